/*
 * Exercises the robot chat and the AI reading page it opens, against a local back-end created per
 * test instance and stopped after each test. The first test goes from home to the robot and checks
 * its numbered word-list answer. It then reads text mixed with Chinese, which raises a toast, and
 * checks the English reading. The second test builds the robot chat directly, reads two sentences
 * and picks one. It checks that sentence's analysis, translation and grammar points, then follows
 * the first point into the PDF viewer at page 3. The reading page's input and sentences are
 * Compose nodes, while the analysis views are found by id.
 */
package com.welderex.lib.ai.ui

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.pdf.PdfViewerActivity
import cn.telleto.android.digitize.module.robot.ui.RobotChatActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The AI reading page, opened from the robot chat, and the grammar analysis of a sentence picked on it. */
@RunWith(RobolectricTestRunner::class)
class AiReadingActivityTest {
    /**
     * A field initializer, so each test instance, and with JUnit each test method, gets its own
     * server.
     */
    private val server = AppDriver.backend()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stop() = server.stop()

    /** The robot chat's "AI reading" button pressed, [text] typed on the reading page and read. */
    private fun read(robot: RobotChatActivity, text: String): AiReadingActivity {
        robot.findViewById<View>(R.id.btn_robot_reading).performClick()
        // The button must start exactly one activity, which is then built from that intent.
        val reading = start<AiReadingActivity>(started().single()).get()
        compose.onNode(hasSetTextAction()).performTextReplacement(text)
        // Presses the "阅读" button once the text is in the field.
        compose.onNodeWithText("阅读").performClick()
        return reading
    }

    /**
     * fetchSemanticsNodes does not assert, so shown can be polled inside waitUntil without
     * throwing while the text is still absent.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    // Home's robot answers with the back-end's word list of the question; its AI reading page
    // reads a typed English text (the Chinese typed with it is dropped)
    @Test
    fun robotAnswersThenTheReadingPageReadsTheText() {
        AppDriver.freshInstall()
        consent()
        val home = start<MainActivity>(homeIntent()).get()
        waitUntil("home's robot") { home.findViewById<View>(R.id.ll_home_robot) != null }
        started()
        home.findViewById<View>(R.id.ll_home_robot).performClick()
        val robot = start<RobotChatActivity>(started().last()).get()
        robot.findViewById<EditText>(R.id.et_robot_input).setText("I like tea")
        robot.findViewById<View>(R.id.btn_robot_send).performClick()
        val messages = robot.findViewById<LinearLayout>(R.id.ll_robot_messages)
        waitUntil("the robot's answer") { (messages.getChildAt(1) as TextView).text.endsWith("tea\n") }
        assertEquals("1. I\n2. like\n3. tea\n", (messages.getChildAt(1) as TextView).text.toString())

        // The typed "早" triggers the 请输入英文内容 toast; the reading and translation that follow list
        // only the three English words.
        read(robot, "Good 早 morning world.")
        assertEquals("请输入英文内容", ShadowToast.getTextOfLatestToast())
        waitUntil("the reading and the translation") {
            // Both the numbered word list with meanings and the joined translation line must be
            // shown.
            shown("1. Good 好\n2. morning 早上\n3. world. 世界\n") && shown("好 早上 世界 ")
        }
    }

    // A sentence picked on the reading page opens its analysis: the back-end's analysis and
    // translation of that sentence, then its grammar points; a point opens the grammar PDF at its page, which shows
    @Test
    fun pickedSentenceIsAnalysedWithItsGrammarPoints() {
        AppDriver.freshInstall()
        consent()
        // The robot chat is built directly with Robolectric, skipping home, and its reading button
        // opens the page.
        val reading = read(Robolectric.buildActivity(RobotChatActivity::class.java).setup().get(), "I like tea. Good morning world.")
        waitUntil("the reading's sentences") { shown("Good morning world.") }
        // performScrollTo brings the second sentence on screen before the click.
        compose.onNodeWithText("Good morning world.").performScrollTo().performClick()
        idle()

        val analysis = reading.findViewById<TextView>(R.id.tv_grammatical_analysis)
        val translation = reading.findViewById<TextView>(R.id.tv_translate)
        val points = reading.findViewById<RecyclerView>(R.id.rv_recommend_tag)
        waitUntil("the analysis, translation and grammar points") {
            // Waits until the analysis and translation are complete and exactly two grammar point
            // rows are laid out.
            analysis.text.endsWith("世界\n") && translation.text.endsWith("世界 ") && points.childCount == 2
        }
        assertEquals("Good morning world.", reading.findViewById<TextView>(R.id.tv_sentence).text.toString())
        assertEquals("1. Good 好\n2. morning 早上\n3. world. 世界\n", analysis.text.toString())
        assertEquals("好 早上 世界 ", translation.text.toString())
        // The first point's tag reads "形容词".
        assertEquals("形容词", points.getChildAt(0).findViewById<TextView>(R.id.tv_tag).text.toString())

        points.getChildAt(0).performClick()
        // Clicking that point must start exactly one intent, with the analysis viewer action and
        // the page list "[3]" as JSON.
        val pdf = started().single()
        assertEquals(reading.packageName + ".action.dict.app.pdf.viewer_analysis", pdf.action)
        assertEquals("[3]", pdf.getStringExtra("extra_pdf_data_json"))
        // The viewer is started by hand from that intent.
        val viewer = start<PdfViewerActivity>(pdf).get()
        // The viewer's page list must hold just "3" before the first page's view is read.
        waitUntil("page 3") { viewer.pageAdapter.pages == mutableListOf("3") }
        idle()
        val page = viewer.binding.recycleView.findViewHolderForAdapterPosition(0)!!.itemView as WebView
        // The page at position 0 is a WebView whose last loaded URL ends with pdf/GA_3.pdf, so
        // page 3 selects the file.
        assertTrue(shadowOf(page).lastLoadedUrl!!.endsWith("pdf/GA_3.pdf"))
    }
}
