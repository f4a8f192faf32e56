/*
 * Shows an incoming photo bitmap and hides the capture control behind a loading indicator. It then
 * either ends translation at once when the network is down, or runs the HMS text analyzer on the
 * bitmap asynchronously. From there, the success and failure listeners take over. A retry also
 * ends translation.
 */
package welderex.app

import android.graphics.Bitmap
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.lib.ocr.PhotoHmsTranslationActivity
import com.welderex.lib.ocr.api.WelderexOcrPpModule
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLTextAnalyzer

class BitmapTranslationHandler(private val activity: PhotoHmsTranslationActivity) : PhotoBitmapListener {
    override fun onBitmapReady(bitmap: Bitmap) {
        activity.binding.photoImage.setImageBitmap(bitmap)
        activity.viewModel.captureVisible.postValue(false)
        activity.viewModel.loadingVisible.postValue(true)
        activity.photoBitmap = bitmap
        if (!WelderexAppRequestApi.isNetworkAvailable(activity)) {
            WelderexOcrPpModule.translationListener
            activity.viewModel.loadingVisible.postValue(false)
            activity.finishTranslation()
        } else {
            // The bitmap is read back as a nullable property. If it is null, the loading indicator
            // is hidden and no analysis starts.
            val bmp = activity.photoBitmap ?: run {
                activity.viewModel.loadingVisible.postValue(false)
                return
            }
            val frame = MLFrame.fromBitmap(bmp)
            // The cast throws if the activity's textAnalyzer value is not an MLTextAnalyzer.
            val task = (activity.textAnalyzer.value as MLTextAnalyzer).asyncAnalyseFrame(frame)
            task.addOnSuccessListener(AnalyseSuccessListener(activity))
            task.addOnFailureListener(AnalyseFailureListener(activity))
        }
    }

    override fun onRetry() {
        activity.finishTranslation()
    }
}
