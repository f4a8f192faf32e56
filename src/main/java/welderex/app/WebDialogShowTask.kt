package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The word page opened (show) or closed its inner dialog: while it is open the toolbar is covered
 * by the mask, a tap on which closes the page's dialog ([hideDialog]), and the word menu takes no
 * taps.
 */
class WebDialogShowTask(
    private val activity: WordPagesActivity,
    private val show: Boolean,
    private val hideDialog: () -> Unit?,
) {
    suspend fun run() {
        val mask = activity.findViewById<View>(R.id.toolbar_mask)
        if (show) {
            mask.visibility = View.VISIBLE
            mask.setOnClickListener { hideDialog() }
        } else {
            mask.setOnClickListener(null)
            mask.visibility = View.GONE
        }
        activity.setWordMenuEnabled(!show)
    }
}
