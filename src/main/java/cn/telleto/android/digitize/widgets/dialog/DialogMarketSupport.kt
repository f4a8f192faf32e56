/*
 * Builds a plain AlertDialog whose rate button sends a market: URI carrying the app's own package
 * name; cancel only closes the dialog.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/** Asks the user to rate the app in the app market; agreeing opens the app's market page. */
class DialogMarketSupport : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The message, rate and cancel buttons all close the dialog when tapped, so no dismiss
        // call is needed.
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.market_support_message)
            .setPositiveButton(R.string.market_support_rate) { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireContext().packageName))
                // On a device with no app that handles market: URIs, startActivity throws
                // ActivityNotFoundException; it is caught and ignored, so the tap opens nothing
                // instead of crashing.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
            .setNegativeButton(R.string.title_cancel, null)
            .create()
    }
}
