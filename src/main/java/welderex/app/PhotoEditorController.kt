/*
 * Connects a photo editor's zoomable image view, drawing layer and editor view behind
 * PhotoEditorContract. The constructor takes the three views from the config and shares one
 * ViewRecycleState between ShapeController and EditorHelper. It registers the listeners: zoom
 * changes go to ScaleChangeListener, brush changes go to shapeController, and touches the drawing
 * view passes on go to the zoom view's attacher.
 */
package welderex.app

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.welderex.image.zoom.ui.WelderexZoomImageView
import com.welderex.lib.ocr.photoeditor.DrawingView
import com.welderex.lib.ocr.photoeditor.PhotoEditorView

/**
 * 编辑器具体实现类
 */
@SuppressLint("ClickableViewAccessibility")
class PhotoEditorController(config: PhotoEditorContract.Config) : PhotoEditorContract {

    private val editorView: PhotoEditorView = config.photoEditorView
    val zoomImageView: WelderexZoomImageView = config.zoomImageView
    val drawingView: DrawingView = config.drawingView
    /**
     * One instance shared by shapeController and editorHelper, so both see the same view state.
     */
    private val viewRecycleState: ViewRecycleState = ViewRecycleState()
    /**
     * Built before the init block runs, because init registers it as the brush listener.
     */
    val shapeController = ShapeController(editorView, viewRecycleState)
    val editorHelper = EditorHelper(editorView, viewRecycleState)
    private val handler = Handler(Looper.getMainLooper())

    private val refreshPaintScaleTask = {
        refreshPaintScale()
    }

    init {
        zoomImageView.setOnScaleChangeListener(ScaleChangeListener(this))
        drawingView.setBrushViewChangeListener(shapeController)
        drawingView.setOnTouchEventPassed { event ->
            zoomImageView.attacher.onTouch(zoomImageView, event)
        }
        editorView.setClipSourceImage(false)
    }

    /**
     * Copies the current zoom into the brush scale; at zoom 2.0 the paint factor becomes 2.0. It
     * also turns drawing on.
     */
    override fun refreshPaintScale() {
        val scale = zoomImageView.scale
        drawingView.setPaintScaleFactor(scale)
        drawingView.enableDrawing(true)
    }

    override fun setStateListener(onPhotoEditorListener: StateListener) {
        // The state listener is held by shapeController, which also receives brush changes.
        shapeController.listener = onPhotoEditorListener
    }

    override fun setShapeBuilder(shapeBuilder: ShapeBuilder) {
        drawingView.setCurrentShapeBuilder(shapeBuilder)
    }

}
