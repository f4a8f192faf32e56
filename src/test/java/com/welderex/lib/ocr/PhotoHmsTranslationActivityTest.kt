/*
 * Runs photo translation as it is reached from TextRecognitionActivity, with the manufacturer set
 * to HUAWEI and the UMENG_CHANNEL meta-data set to zhy. On that path the camera page starts
 * PhotoHmsTranslationActivity. AppDriver.cameraApp answers each capture with an image from the
 * test resources. The test reads progress from OcrHistoryDao, polling the current user's history
 * until a record's translated text contains the phrase. It then checks that record's exact value,
 * that loading is hidden, and which screen the history button starts.
 */
package com.welderex.lib.ocr

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.cameraApp
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.camera.ui.TextRecognitionActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.lib.ocr.db.OcrHistoryDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild

/**
 * C1: on a Huawei device of the Huawei channel, the camera page's photo translation (ML Kit) takes
 * a photo, reads its text from the camera frame, has the back-end translate it and keeps both in
 * the OCR history, which its button opens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoHmsTranslationActivityTest {
    private val server = AppDriver.backend()

    @After
    fun stop() = server.stop()

    @Test
    fun photoIsTranslatedAndKept() {
        AppDriver.freshInstall()
        consent()
        ShadowBuild.setManufacturer("HUAWEI")
        // Edits the installed package's application info in place so that code reading the
        // meta-data sees the channel; a missing bundle is replaced with a new one.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.apply {
            metaData = (metaData ?: Bundle()).apply { putString("UMENG_CHANNEL", "zhy") }
        }
        val camera = start<TextRecognitionActivity>(Intent(context, TextRecognitionActivity::class.java)).get()
        cameraApp(camera, "/media/photo_hao.png")
        // Drops the intents recorded so far, so single() below sees only the page's start.
        started()
        camera.findViewById<View>(R.id.tv_photo_translation).performClick()
        val page = start<PhotoHmsTranslationActivity>(started().single()).get()

        page.findViewById<View>(R.id.btn_capture).performClick()
        cameraApp(page, "/media/frame_good_morning.png")
        val dao = OcrHistoryDao()
        // The same query, by current uid with an empty second argument, is repeated below to fetch
        // the matching record.
        waitUntil("the translated photo in the history") {
            dao.queryInfos(WelderexAppAccountApi.getCurrentLoginUserUid(), "").any { it.translated?.contains("good morning") == true }
        }
        val saved = dao.queryInfos(WelderexAppAccountApi.getCurrentLoginUserUid(), "").first { it.translated?.contains("good morning") == true }
        // translated holds a JSON object that maps each recognised text to its translation.
        assertEquals("{\"good morning\":\"好早上\"}", saved.translated)
        assertEquals(View.GONE, page.findViewById<View>(R.id.loading_view).visibility)

        // Drops the intents recorded so far, so that the history button's start is the only one
        // checked.
        started()
        page.findViewById<View>(R.id.btn_history).performClick()
        assertEquals(OcrHistoryActivity::class.java.name, started().single().component?.className)
    }
}
