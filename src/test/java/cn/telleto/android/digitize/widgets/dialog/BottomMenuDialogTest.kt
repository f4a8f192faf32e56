/*
 * Opens two dialog fragments on a lesson activity built by Robolectric and checks each one after
 * idling. The bottom menu's dialog must be a BottomSheetDialog that is showing. The voice recorder
 * must hide its tv_dialog_itfk text and call onWaveformClick when the waveform is clicked, which
 * the test sees through the ended flag.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welderex.lib.lesson.repo.media.LessonImageTextActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** W5: the bottom menu opens as a transparent sheet; the voice recorder dialog ends on a tap of its waveform. */
@RunWith(RobolectricTestRunner::class)
class BottomMenuDialogTest {

    @Test
    fun bottomMenuAndVoiceRecorderOpen() {
        // setup() takes the activity through create, start and resume, so fragments can be shown
        // on it.
        val activity: FragmentActivity = Robolectric.buildActivity(LessonImageTextActivity::class.java).setup().get()

        val menu = BottomMenuDialog()
        menu.show(activity.supportFragmentManager, "BottomMenuDialog")
        idle()
        assertTrue((menu.dialog as BottomSheetDialog).isShowing)

        var ended = false
        val recorder = DialogVoiceRecoder().apply { onWaveformClick = { ended = true } }
        recorder.show(activity.supportFragmentManager, "DialogVoiceRecoder")
        idle()
        assertEquals(View.GONE, recorder.rootView.findViewById<TextView>(R.id.tv_dialog_itfk).visibility)
        recorder.rootView.findViewById<View>(R.id.waveform_view).performClick()
        assertTrue(ended)
    }
}
