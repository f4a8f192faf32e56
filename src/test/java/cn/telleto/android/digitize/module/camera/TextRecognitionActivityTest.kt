package cn.telleto.android.digitize.module.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.camera.ui.TextRecognitionActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.lib.ocr.OcrHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** C1, C2: the camera shortcut's page recognises the text of a photo, looks it up and keeps it in the OCR history. */
@RunWith(RobolectricTestRunner::class)
class TextRecognitionActivityTest {

    @Test
    fun photoTextIsLookedUpAndKeptInHistory() {
        AppDriver.freshInstall()
        val page = start<TextRecognitionActivity>(Intent(context, TextRecognitionActivity::class.java)).get()
        // the camera app: writes its photo (a picture of "好", which the PNG's description carries) where asked
        val camera = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        context.contentResolver.openOutputStream(output)!!.use { out ->
            javaClass.getResourceAsStream("/media/photo_hao.png")!!.use { it.copyTo(out) }
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null)
        started()

        val result = page.findViewById<TextView>(R.id.tv_recognition_result)
        assertEquals(context.getString(R.string.text_recognition_look_up, "好"), result.text.toString())
        result.performClick()
        val search = started().single()
        assertEquals(WordSearchActivity::class.java.name, search.component?.className)
        assertEquals("好", search.getStringExtra("extra_search_key"))

        page.findViewById<View>(R.id.tv_recognition_history).performClick()
        val history = start<OcrHistoryActivity>(started().single()).get()
        val list = history.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil("the OCR history") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppDriver.idle(400)
        assertTrue(history.detailFragment!!.isResumed)
    }
}
