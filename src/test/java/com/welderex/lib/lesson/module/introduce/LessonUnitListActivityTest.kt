/*
 * Drives the lesson outline screen under Robolectric against the local back-end from AppDriver.
 * open builds LessonUnitListActivity with the dtype and grant extras, waits until the outline list
 * holds the expected number of sequence rows, and then drops the intents recorded so far. laidOut
 * gives a RecyclerView a fixed size so its rows exist as child views, and unitRow then finds a
 * lesson row by title. Each test clicks a row, takes the single intent recorded by started() and
 * builds the target screen from it. This relies on started() returning only the intents recorded
 * since its previous call. The download test keeps outlineController so it can pause and resume
 * the outline after the membership changes.
 */
package com.welderex.lib.lesson.module.introduce

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.media.AppMediaClient
import com.welderex.lib.lesson.repo.media.LessonImageTextActivity
import com.welderex.lib.lesson.repo.media.LessonMediaPlayActivity
import com.welderex.lib.lesson.repo.media.LessonPdfShowActivity
import com.welderex.lib.lesson.repo.media.LessonQuizActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import welderex.app.HomeModuleViewModel
import welderex.app.MediaDownloadManager

/** K1-K4: a course's outline from the back-end, a lesson opened from it, its quiz answered and kept, its media downloaded. */
@RunWith(RobolectricTestRunner::class)
class LessonUnitListActivityTest {
    /**
     * Set by open so the download test can pause and resume the same outline after saving
     * membership; each test's open replaces it.
     */
    private lateinit var outlineController: ActivityController<LessonUnitListActivity>

    /** The outline of [dtype] as the course list opens it, once its [rows] sequences show. */
    private fun open(dtype: String, grant: String?, rows: Int): LessonUnitListActivity {
        // The back-end and consent are set up before the activity is built, because setup() runs
        // onCreate and with it the outline's first load.
        AppDriver.backend()
        AppDriver.consent()
        val intent = Intent(context, LessonUnitListActivity::class.java)
            .putExtra("extra_key_dtype", dtype).putExtra("extra_key_grant", grant)
        outlineController = Robolectric.buildActivity(LessonUnitListActivity::class.java, intent).setup()
        val outline = outlineController.get()
        // The load finishes asynchronously, so the test polls until itemCount equals rows, the
        // sequence count expected for the course (2 for 5101, 1 for 5102).
        waitUntil("the outline") { outline.findViewById<RecyclerView?>(R.id.rv_lesson)?.adapter?.itemCount == rows }
        // Drops the intents recorded while opening, so that a later started().single() sees only
        // the one a click produces.
        started()
        return outline
    }

    /**
     * Without a measure and layout pass a RecyclerView has no child views, so there would be
     * nothing to search or click.
     */
    private fun laidOut(activity: android.app.Activity, id: Int): RecyclerView {
        val list = activity.findViewById<RecyclerView>(id)
        // The 3000 px height must cover every row a test looks up; a row laid out below it would
        // not be a child, and unitRow would not find it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        list.itemAnimator?.endAnimations() // a changed row's old view goes at once
        return list
    }

    /**
     * Searches the lesson views inside each visible sequence row's ll_units by exact title. first
     * throws NoSuchElementException when nothing matches, for example when that sequence is
     * folded.
     */
    private fun unitRow(list: RecyclerView, title: String): View {
        val rows = (0 until list.childCount).flatMap { i ->
            val lessons = list.getChildAt(i).findViewById<ViewGroup>(R.id.ll_units)
            (0 until lessons.childCount).map { lessons.getChildAt(it) }
        }
        return rows.first { it.findViewById<TextView>(R.id.tv_unit_title).text == title }
    }

    @Test
    fun outlineOpensTheQuizWhichKeepsItsAnswers() {
        val outline = open("5101", null, 2)
        assertEquals("汉字启蒙课", outline.binding.tvLessonName.text.toString())
        assertEquals(2, outline.binding.tabLayout.tabCount)

        // click_area is the clickable part of a lesson row; single() also checks that the click
        // started exactly one activity.
        unitRow(laidOut(outline, R.id.rv_lesson), "小测验：日月").findViewById<View>(R.id.click_area).performClick()
        val quizIntent = started().single()
        assertEquals(LessonQuizActivity::class.java.name, quizIntent.component?.className)

        // Robolectric only records started intents and does not create their activities, so the
        // test builds the quiz itself from the recorded intent.
        val quiz = Robolectric.buildActivity(LessonQuizActivity::class.java, quizIntent).setup().get()
        waitUntil("the questions") { quiz.quizAdapter.data.size == 2 }
        val questions = laidOut(quiz, R.id.rv_quiz)
        // Both questions get option B; the later check expects each myAnswer to be 日, so that is
        // the text behind rb_b in both questions.
        questions.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RadioGroup>(R.id.rg_options).check(R.id.rb_b)
        questions.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RadioGroup>(R.id.rg_options).check(R.id.rb_b)
        quiz.findViewById<View>(R.id.btn_submit).performClick()
        idle()
        // Gives the work started by the submit time to finish before the same intent builds a
        // fresh quiz that must read the answers back.
        Thread.sleep(300)

        // A new activity from the same intent has none of the first screen's memory, so what it
        // shows must come from what the submit stored.
        val again = Robolectric.buildActivity(LessonQuizActivity::class.java, quizIntent).setup().get()
        waitUntil("the kept answers") { again.quizAdapter.data.size == 2 }
        // Mode 2 is the value the other quiz test sees right after a submit, so the reopened
        // screen opens in the submitted state.
        assertEquals(listOf("日", "日"), again.quizAdapter.data.map { it.myAnswer })
        assertEquals(listOf(2, 2), again.quizAdapter.data.map { it.mode })
    }

    // An image-text lesson shows its text; an audio lesson opens the player, which plays what the VOD service gives for its id;
    // a PDF lesson shows its page from the picture host
    @Test
    fun outlineOpensTheLessonsMedia() {
        // Collects the shadow of every MediaPlayer created from here on, so the test can see
        // whether the player started.
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // Every data source is reported as 3000 ms long with no preparation delay, so the shadow
        // player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val outline = open("5101", null, 2)
        val list = laidOut(outline, R.id.rv_lesson)

        unitRow(list, "认识“日”和“月”").findViewById<View>(R.id.click_area).performClick()
        val page = AppDriver.start<LessonImageTextActivity>(started().single()).get()
        assertEquals("日：太阳。\n月：月亮。", page.findViewById<TextView>(R.id.tv_content).text.toString())

        unitRow(list, "跟读：日月").findViewById<View>(R.id.click_area).performClick()
        val play = started().single()
        assertEquals(LessonMediaPlayActivity::class.java.name, AppDriver.target(play))
        AppDriver.start<LessonMediaPlayActivity>(play)
        waitUntil("the lesson playing") { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        // The media id the player was given for the audio lesson; the download test uses the same
        // id as its download key and file name.
        assertEquals("a5101u12", AppMediaClient.instance!!.nowMediaInfo!!.mediaId)

        unitRow(list, "字帖：日月").findViewById<View>(R.id.click_area).performClick()
        val pdf = AppDriver.start<LessonPdfShowActivity>(started().single()).get()
        // Robolectric's WebView renders nothing, so the test checks the requested URL and then
        // fetches it for real; PDF files begin with %PDF.
        val url = shadowOf(pdf.binding.webView).lastLoadedUrl!!
        assertTrue(url.endsWith("img/image/lesson/5101_u14.pdf"))
        assertTrue(java.net.URL(url).readBytes().decodeToString().startsWith("%PDF"))
    }

    @Test
    fun memberCourseStaysClosedWithoutMembership() {
        // Course 5102 is opened with a grant id, and no membership has been saved, so the pay bar
        // is expected to show.
        val outline = open("5102", "2568192", 1)
        assertTrue(outline.binding.includePay.root.isShown)
        unitRow(laidOut(outline, R.id.rv_lesson), "守株待兔").findViewById<View>(R.id.click_area).performClick()
        idle()
        // An empty started() list means the locked lesson's click opened nothing.
        assertTrue(started().isEmpty())
    }

    // A unit folds and unfolds its lessons; a non-member's download is refused; a member downloads the media lessons
    // (the one the VOD service has is saved and then shows as downloaded, the other stays to download); in batch delete
    // a unit's check selects its lessons, a lesson is selected alone, and deleting them removes the saved one
    @Test
    fun memberDownloadsLessonsAndDeletesTheSelected() {
        val outline = open("5101", null, 2)
        HomeModuleViewModel.initHomeModuleData2() // as an earlier start left it: the built-in price list, the membership's grant
        // This is a function rather than a value because folding and each layout pass can replace
        // the row views; it finds the sequence row again by name on every call.
        val unit = { laidOut(outline, R.id.rv_lesson).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { it.findViewById<TextView>(R.id.tv_sequence_name).text == "第一单元 日月山川" } }
        unit().findViewById<View>(R.id.tv_sequence_name).performClick()
        // The first click folds the sequence and leaves ll_units with no lesson views; the next
        // click unfolds it, and the unitRow lookups that follow depend on that.
        assertEquals(0, unit().findViewById<ViewGroup>(R.id.ll_units).childCount)
        unit().findViewById<View>(R.id.tv_sequence_name).performClick()
        val download = { title: String -> unitRow(laidOut(outline, R.id.rv_lesson), title).findViewById<View>(R.id.tv_download) }
        val manager = MediaDownloadManager.getInstance(context)
        download("跟读：日月").performClick()
        // Without membership the click only shows this toast and creates no downloader.
        assertEquals(context.getString(R.string.lesson_prompt_download_member_only), ShadowToast.getTextOfLatestToast())
        assertTrue(manager.downloaders.isEmpty())

        val grant = WelderexAppEnvApi.appMembershipGrant
        // Saves order info for the app's membership grant; the pause and resume that follow let
        // the outline read the new membership when it resumes.
        WelderexAppAuthApi.saveOrderInfos(listOf(grant), JSONObject().put(grant, JSONObject().put("state", 1).put("ettl", 0)))
        outlineController.pause().resume()
        download("跟读：日月").performClick()
        download("第二单元 视频：山和川").performClick()
        // Waits for both downloads to end: the audio id is saved, and the downloaders map holds no
        // key but that id.
        waitUntil("the downloads' ends") { manager.isDownloaded("a5101u12") && manager.downloaders.keys == setOf("a5101u12") }
        outlineController.pause().resume()
        // The resume before these checks rebinds the rows, so each download button reflects what
        // the manager has saved.
        assertEquals(View.GONE, download("跟读：日月").visibility)
        assertEquals(View.VISIBLE, download("第二单元 视频：山和川").visibility)

        outline.binding.tvActionSetting.apply { assertEquals(View.VISIBLE, visibility) }.performClick()
        // The settings click opens a popup window; Robolectric's latest popup gives access to its
        // content so the batch-delete item can be clicked.
        shadowOf(context as Application).latestPopupWindow.contentView.findViewById<View>(R.id.tv_menu_batch_delete).performClick()
        // The check below expects both lessons to be selected after the sequence row's check and
        // the separate click on the video lesson.
        unit().findViewById<View>(R.id.iv_check).performClick()
        unitRow(laidOut(outline, R.id.rv_lesson), "第二单元 视频：山和川").findViewById<View>(R.id.iv_select).performClick()
        val selected = { title: String -> unitRow(laidOut(outline, R.id.rv_lesson), title).findViewById<View>(R.id.iv_select).isSelected }
        assertTrue(selected("跟读：日月") && selected("第二单元 视频：山和川"))
        outline.binding.tvActionDelete.performClick()
        // The delete asks for confirmation in a dialog, and its positive button carries the delete
        // out.
        AppDriver.shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the saved lesson deleted") { !manager.isDownloaded("a5101u12") }
        // The saved file is named after the media id with .wav in the manager's saveDir; its
        // absence shows that the delete reached the disk.
        assertFalse(java.io.File(manager.saveDir, "a5101u12.wav").exists())
        assertEquals(View.VISIBLE, download("跟读：日月").visibility)
    }
}
