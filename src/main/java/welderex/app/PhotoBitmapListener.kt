package welderex.app

import android.graphics.Bitmap

/** Where a taken photo goes: [onBitmapReady] with the picture, [onRetry] to finish without one. */
interface PhotoBitmapListener {
    fun onBitmapReady(bitmap: Bitmap)
    fun onRetry()
}
