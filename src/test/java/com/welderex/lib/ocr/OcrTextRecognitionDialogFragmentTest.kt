package com.welderex.lib.ocr

import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.cameraApp
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * C1: the OCR dialog photographs text and hands the recognised text to its listener, then closes.
 * Nothing in the app shows the dialog yet, so the test hosts it as a screen would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrTextRecognitionDialogFragmentTest {

    @Test
    fun photoTextGoesToTheListener() {
        AppDriver.freshInstall()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val texts = mutableListOf<String>()
        val dialog = OcrTextRecognitionDialogFragment().apply {
            resultListener = welderex.app.OCRResultListener { text -> texts += text.blocks.map { it.stringValue } }
        }
        dialog.show(host.supportFragmentManager, "ocr")
        AppDriver.idle()
        dialog.requireView().findViewById<View>(R.id.btn_shutter).performClick()
        cameraApp(host, "/media/frame_good_morning.png")
        waitUntil("the recognised text") { texts.isNotEmpty() }
        assertEquals(listOf("good morning"), texts)
        AppDriver.idle()
        assertEquals(null, host.supportFragmentManager.findFragmentByTag("ocr"))
    }
}
