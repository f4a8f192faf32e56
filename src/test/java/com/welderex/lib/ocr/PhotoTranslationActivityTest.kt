package com.welderex.lib.ocr

import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.cameraApp
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.camera.ui.TextRecognitionActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * C1: the camera page's photo translation (a device without Huawei's services): on a device
 * without a camera of its own the camera app takes the photo, whose text is recognised, translated
 * by the back-end and shown over it; back returns to camera mode, then closes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTranslationActivityTest {
    private val server = AppDriver.backend()

    @After
    fun stop() = server.stop()

    @Test
    fun photoTextIsTranslatedInPhotoMode() {
        AppDriver.freshInstall()
        consent()
        val camera = start<TextRecognitionActivity>(Intent(context, TextRecognitionActivity::class.java)).get()
        cameraApp(camera, "/media/photo_hao.png")
        started()
        camera.findViewById<View>(R.id.tv_photo_translation).performClick()
        val page = start<PhotoTranslationActivity>(started().single()).get()
        page.findViewById<View>(R.id.btn_take).performClick()
        cameraApp(page, "/media/frame_good_morning.png")
        val overlay = page.findViewById<TextView>(R.id.overlay)
        waitUntil("the translation") { overlay.text.isNotEmpty() }
        assertEquals("好早上", overlay.text.toString())
        page.findViewById<View>(R.id.iv_image).performClick()
        assertEquals(View.GONE, overlay.visibility)

        page.findViewById<View>(R.id.btn_back).performClick()
        AppDriver.idle()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.texture_view).visibility)
        page.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(page.isFinishing)
    }
}
