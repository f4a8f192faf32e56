/*
 * Covers the camera shortcut's recognition path and the OCR history. The test plays the camera app
 * by writing a bundled PNG into the Uri from the capture intent and returning RESULT_OK. The page
 * then shows a look-up prompt for the recognised text, and a tap on it starts WordSearchActivity.
 * A translation comes from the per-test back-end. The history list's first row opens a detail
 * fragment, and its action button starts the compare screen, whose copy icon must put the
 * translation on the clipboard.
 */
package cn.telleto.android.digitize.module.camera

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.camera.ui.TextRecognitionActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.lib.ocr.OcrHistoryActivity
import com.welderex.lib.ocr.OcrTextCompareActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * C1, C2: the camera shortcut's page recognises the text of a photo, looks it up, has the back-end
 * translate it and keeps both in the OCR history, whose detail opens the text beside its
 * translation, where it can be copied.
 */
@RunWith(RobolectricTestRunner::class)
class TextRecognitionActivityTest {
    private val server = AppDriver.backend()

    @After
    fun stop() = server.stop()

    @Test
    fun photoTextIsLookedUpAndKeptInHistory() {
        AppDriver.freshInstall()
        consent()
        val page = start<TextRecognitionActivity>(Intent(context, TextRecognitionActivity::class.java)).get()
        // the camera app: writes its photo (a picture of "好", which the PNG's description carries) where asked
        val camera = shadowOf(page).nextStartedActivityForResult.intent
        // The page must ask for a capture as soon as it starts; its request names the output Uri
        // to write to.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        context.contentResolver.openOutputStream(output)!!.use { out ->
            javaClass.getResourceAsStream("/media/photo_hao.png")!!.use { it.copyTo(out) }
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null)
        started()

        val result = page.findViewById<TextView>(R.id.tv_recognition_result)
        // The prompt is the formatted string resource with "好" as its argument, so this checks
        // both the recognition and the wording.
        assertEquals(context.getString(R.string.text_recognition_look_up, "好"), result.text.toString())
        result.performClick()
        // single requires the tap to start exactly one activity, which must be the word search
        // keyed by the recognised text.
        val search = started().single()
        assertEquals(WordSearchActivity::class.java.name, search.component?.className)
        assertEquals("好", search.getStringExtra("extra_search_key"))
        val translation = page.findViewById<TextView>(R.id.tv_recognition_translation)
        // The translation arrives asynchronously from the back-end, so the text is awaited before
        // it is compared.
        waitUntil("the translation") { translation.text.isNotEmpty() }
        assertEquals("good", translation.text.toString())

        page.findViewById<View>(R.id.tv_recognition_history).performClick()
        val history = start<OcrHistoryActivity>(started().single()).get()
        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        // The history list fills after a load, so a view holder at position 0 is awaited before it
        // is clicked.
        waitUntil("the OCR history") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Extra idle time lets the click's detail fragment be shown before its resumed state is
        // checked.
        AppDriver.idle(400)
        assertTrue(history.detailFragment!!.isResumed)

        history.detailFragment!!.requireView().findViewById<View>(R.id.btn_action).performClick()
        // The compare screen is started from the intent the history activity issued, read through
        // that activity's shadow.
        val compare = start<OcrTextCompareActivity>(shadowOf(history).nextStartedActivity).get()
        AppDriver.idle()
        val row = compare.findViewById<RecyclerView>(R.id.rv_compare).findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("好", row.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("good", row.findViewById<TextView>(R.id.tv_translation).text.toString())
        row.findViewById<View>(R.id.iv_copy).performClick()
        // The clipboard must hold the translation, not the recognised text.
        assertEquals("good", context.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }
}
