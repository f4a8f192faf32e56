package cn.telleto.android.digitize.widgets.dialog

import android.app.Dialog
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.SvgSelectViewModel

/**
 * Shows how the character "extra_key" is written: its stroke picture (an SVG of the lexicon's
 * ".svg" store, animated by the picture itself), or a note that there is none.
 */
class DialogStrokeShow : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val key = arguments?.getString("extra_key").orEmpty()
        val svg = SvgSelectViewModel.lookupSvgForWord(key)
        val builder = AlertDialog.Builder(requireContext()).setTitle(key)
        if (svg.isNullOrEmpty()) {
            builder.setMessage(R.string.no_svg_err)
        } else {
            val webView = WebView(requireContext())
            webView.loadDataWithBaseURL(null, svg, "image/svg+xml", "UTF-8", null)
            builder.setView(webView)
        }
        return builder.setNegativeButton(R.string.title_cancel, null).create()
    }

    companion object {
        /** Opens the dialog for [key] over [fragment]. */
        fun show(fragment: Fragment, key: String): DialogStrokeShow {
            return DialogStrokeShow().apply {
                arguments = bundleOf("extra_key" to key)
                show(fragment.childFragmentManager, "DialogStrokeShow")
            }
        }
    }
}
