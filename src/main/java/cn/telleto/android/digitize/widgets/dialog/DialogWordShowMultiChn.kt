/*
 * Shows a data-bound dialog on the same Chinese word layout, spanning the full screen width with a
 * fixed 300 dp height converted to pixels. show falls back to a plain fragment transaction when
 * the normal call throws, and onPause dismisses the dialog.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.databinding.LayoutDialogWordShowChnBinding
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.base.BaseVmDbDialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi

class DialogWordShowMultiChn : BaseVmDbDialogFragment<BaseViewModel, LayoutDialogWordShowChnBinding>(), View.OnClickListener {

    companion object {
        private val TAG by lazy { "DialogWordShowMultiChn" }
    }

    override fun getWindowParams(): Triple<Int, Int?, Float>? {
        val widthPixels = resources.displayMetrics.widthPixels
        BaseApplication.instance.getScreenHeight()
        return Triple(widthPixels, WelderexAppUiApi.dip2px(300f), 0.7f)
    }

    override fun bindLayoutId(): Int {
        return R.layout.layout_dialog_word_show_chn
    }

    override fun initViews() {

    }

    override fun initObservers() {

    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.fab_close -> {
                dismiss()
            }
        }
    }

    /**
     * If super.show throws, for example after the host has saved its state, the fragment is added
     * with commitAllowingStateLoss instead of letting the error reach the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Dismissing here means the dialog does not stay open across a pause and resume of the
     * fragment.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }
}
