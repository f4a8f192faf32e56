/*
 * Contract through which a host drives an attached DrawingView.
 */
package welderex.app

import com.welderex.lib.ocr.photoeditor.DrawingView

interface DrawingCallback {
    fun attachView(drawingView: DrawingView)
    fun reset()
    fun setEraseMode(isErase: Boolean)
    fun commit()
}
