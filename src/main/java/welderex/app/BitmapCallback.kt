package welderex.app

import android.graphics.Bitmap

/** Where a taken photo goes: [onBitmap] with the picture, or [onCancelled] when none was taken. */
interface BitmapCallback {
    fun onBitmap(bitmap: Bitmap)
    fun onCancelled()
}
