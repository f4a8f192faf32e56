/*
 * On a chosen channel, turns that channel's share link into a QR code in the result view, then
 * captures the share card with a channel-specific callback.
 */
package welderex.app

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.telleto.android.digitize.module.lesson.popup.ShareChannelBottomDialog
import cn.telleto.android.digitize.module.lesson.ui.ExamResultShareActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.google.android.material.card.MaterialCardView
import com.welderex.log.api.WelderexLogApi

class ShareQrCodeListener(
    private val activity: ExamResultShareActivity,
) : ShareChannelBottomDialog.OnShareChannelListener {
    override fun onShareChannel(channel: String) {
        try {
            val url = ShareLinkBuilder.buildLink("", channel, activity.shareUrl)
            // Kept on the activity, where the image view below reads it.
            activity.qrBitmap = QrCodeHelper.createQrBitmap(url, 140, 140, 4)
            if (activity.findCachedViewById(R.id.iv_review_QR) as ImageView? != null) {
                (activity.findCachedViewById(R.id.iv_review_QR) as ImageView).setImageBitmap(activity.qrBitmap)
            }
            (activity.findCachedViewById(R.id.ll_review_result_qr) as LinearLayout).visibility = View.VISIBLE
            // Runs only after the QR row is made visible, so the capture includes the code.
            QrCodeHelper.captureView(
                activity.window,
                activity.findCachedViewById(R.id.cv_share_content) as MaterialCardView,
                ShareContentCallback(activity, channel),
            )
        } catch (e: Exception) {
            // Any exception in these steps is logged under the activity's tag, and the share stops
            // there.
            WelderexLogApi.exception(activity.getLogTag(), e)
        }
    }
}
