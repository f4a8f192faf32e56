/*
 * Handles a captured bitmap on the photo translation screen. It shows the bitmap, switches the
 * view state from camera to photo, stores the bitmap on the activity and starts OCR with a result
 * callback. Cancelling does nothing.
 */
package welderex.app

import android.graphics.Bitmap
import com.welderex.lib.ocr.PhotoTranslationActivity

internal class PhotoOcrCallback(private val activity: PhotoTranslationActivity) : BitmapCallback {
  override fun onBitmap(bitmap: Bitmap) {
    activity.binding.ivImage.setImageBitmap(bitmap)
    activity.viewModel.showCamera.postValue(false)
    activity.viewModel.showPhoto.postValue(true)
    activity.photoBitmap = bitmap
    activity.ocr.recognize(bitmap, OcrResultCallback(activity))
  }

  override fun onCancelled() {
  }
}
