package com.welderex.framework.ui.activity

import android.widget.ImageView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseActivity
import com.welderex.image.zoom.ui.WelderexZoomImageView
import welderex.app.ScaleChangeListener
import welderex.app.ZoomInClickListener
import welderex.app.ZoomOutClickListener

/**
 * Shows a picture (the file of extra_image_path) full screen, zoomable, with zoom-in and zoom-out
 * buttons that step the zoom within its bounds and are disabled at them.
 */
class AppImageShowActivity : AppBaseActivity() {

    /** The zoom range of the picture and the step of the zoom buttons. */
    class ScaleBounds(@JvmField val minScale: Float, @JvmField val maxScale: Float, @JvmField val scaleStep: Float)

    private val scaleBounds = ScaleBounds(1f, 3f, 0.5f)

    fun getTag(): String = logTag()

    override fun getLayoutId(): Int = R.layout.activity_app_image_show

    override fun initView() {
        val zoomView = findViewById<WelderexZoomImageView>(R.id.iv_zoom_image)
        val zoomIn = findViewById<ImageView>(R.id.iv_zoom_in)
        val zoomOut = findViewById<ImageView>(R.id.iv_zoom_out)
        zoomView.setScaleLevels(scaleBounds.minScale, scaleBounds.maxScale)
        zoomView.setOnScaleChangeListener(ScaleChangeListener(zoomIn, zoomOut, scaleBounds, this, zoomView))
        zoomIn.setOnClickListener(ZoomInClickListener(zoomIn, zoomOut, scaleBounds, this, zoomView))
        zoomOut.setOnClickListener(ZoomOutClickListener(zoomIn, zoomOut, scaleBounds, this, zoomView))
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        zoomOut.isEnabled = false
    }

    override fun initData2() {
        WelderexAppUiApi.loadFileImage(
            findViewById(R.id.iv_zoom_image),
            intent.getStringExtra("extra_image_path"),
            R.drawable.retry_btn_default
        )
    }
}
