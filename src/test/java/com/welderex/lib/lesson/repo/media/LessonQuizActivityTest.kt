/*
 * Builds LessonQuizActivity from an intent that carries a one-question lesson. The test answers
 * the question, submits, and then builds a second activity from the same lesson to check that the
 * answer and the result mode come back. Because the looper is paused, open idles the main looper
 * itself, up to 50 times with a 20 ms sleep each, about one second in all, until the adapter has
 * data. If nothing loads in that time it still returns the activity and leaves the failure to the
 * assertions.
 */
package com.welderex.lib.lesson.repo.media

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** K3: the lesson quiz is answered, submitted, and shown again with its results when reopened. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LessonQuizActivityTest {

    private fun lesson() = LessonChapterInfo.BaseInfo().apply {
        id = "lesson-7"
        title = "Colours"
        data = LessonChapterInfo.LessonData().apply {
            quiz = listOf(LessonChapterInfo.QuizData().apply {
                title = "Choose"
                datas = listOf(LessonChapterInfo.QuizQuestion().apply {
                    // There are two options; rb_b picks the second one, "blue", whose index is
                    // what answer holds as the string "1".
                    id = "q1"; type = 1; title = "The sky is"; option = listOf("red", "blue"); answer = "1"
                })
            })
        }
    }

    private fun open(): LessonQuizActivity {
        // Both opens pass a lesson with the same id, lesson-7, so the reopened quiz finds what the
        // first submit stored.
        val intent = Intent().putExtra("key_lesson_info", lesson())
        val activity = Robolectric.buildActivity(LessonQuizActivity::class.java, intent).setup().get()
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.quizAdapter.data.isNotEmpty()) return activity
            Thread.sleep(20)
        }
        return activity
    }

    @Test
    fun submittedAnswersComeBackAsResults() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rv_quiz)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioGroup>(R.id.rg_options).check(R.id.rb_b)
        assertEquals("blue", activity.quizAdapter.data[0].myAnswer)

        activity.findViewById<Button>(R.id.btn_submit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The submit switches the item to mode 2, and the reopened quiz must show that same mode.
        assertEquals(2, activity.quizAdapter.data[0].mode)
        // Gives the work the submit started time to finish before open builds a new activity that
        // reads the answers back.
        Thread.sleep(300)

        val reopened = open()
        assertEquals("blue", reopened.quizAdapter.data[0].myAnswer)
        assertEquals(2, reopened.quizAdapter.data[0].mode)
    }
}
