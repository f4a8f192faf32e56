/*
 * Checks the menu of one favourite word in a folder's word list: it marks the word mastered, then
 * deletes it after a confirm. The test seeds folder Verbs with 100001, taps from home to
 * favourites to the folder under Robolectric, opens the word's setting popup and checks the
 * repository after each action. The word page's controller is kept and destroyed after the test
 * together with the back-end.
 */
package cn.telleto.android.digitize.module.collection

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.shownDialog
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.collection.ui.CollectionWordActivity
import cn.telleto.android.digitize.module.collection.ui.CollectionWordMainFragment
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import welderex.hub.CollectionRepository

/** A favourite word's menu in a folder's word list (home → favourites → the folder → the word's setting button). */
@RunWith(RobolectricTestRunner::class)
class CollectionWordPopupTest {
    /**
     * Created with the test instance; stopped in stop().
     */
    private val server = AppDriver.backend()

    /** The folder's word page, closed after the test, so that it no longer follows favourites changes. */
    private var wordPage: ActivityController<CollectionWordActivity>? = null

    @After
    fun stop() {
        // Safe calls, since wordPage stays null if the test fails before the word page opens.
        wordPage?.pause()?.stop()?.destroy()
        server.stop()
    }

    // FAV4: the word's menu marks it mastered, then deletes it from the folder after the confirm
    @Test
    fun wordMenuMarksMasteredAndDeletes() {
        AppDriver.freshInstall()
        AppDriver.installLexicons()
        AppDriver.consent()
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        val folder = CollectionRepository.findOrCreateCategory(1, "Verbs")!!
        CollectionRepository.addCollectionWord2(1, folder.fid, "100001")
        val home = start<MainActivity>(homeIntent()).get()
        // Clears the intents started so far, so that single() below sees only the one from the
        // favourites button.
        started()
        home.findViewById<View>(R.id.ll_home_collection).performClick()
        val favourites = start<android.app.Activity>(started().single()).get()
        val folders = favourites.findViewById<RecyclerView>(R.id.recycle_view)
        waitUntil("the folders") { (0 until folders.childCount).any { folders.getChildAt(it).findViewById<TextView>(R.id.info_name)?.text == "Verbs" } }
        (0 until folders.childCount).map { folders.getChildAt(it) }.first { it.findViewById<TextView>(R.id.info_name)?.text == "Verbs" }.performClick()
        // Assigned before get() so that stop() can destroy the page even if a later step fails.
        val words = start<CollectionWordActivity>(started().single()).also { wordPage = it }.get()
        val fragment = words.supportFragmentManager.fragments.filterIsInstance<CollectionWordMainFragment>().single()
        val list = words.findViewById<RecyclerView>(R.id.content_rv)
        // The list is searched again on each call, because its rows are rebuilt after each change;
        // it gives null once no row has a setting button.
        fun settingButton() = (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View>(R.id.word_setting) }

        waitUntil("the word") { settingButton() != null }
        settingButton()!!.performClick()
        // settingPopup is the fragment's popup opened by the tap; its content holds the
        // mark-mastered and delete entries.
        val menu = fragment.settingPopup!!.contentView
        // Before marking, the entry reads as the mark-mastered text.
        assertEquals(words.getString(R.string.mark_master), menu.findViewById<TextView>(R.id.collect_master_tv).text.toString())
        menu.findViewById<View>(R.id.collect_master_ll).performClick()
        assertEquals(4, CollectionRepository.getFamiliarLevel("100001"))

        // Waits again because marking can rebuild the rows, and the earlier button may no longer
        // be attached.
        waitUntil("the word again") { settingButton() != null }
        settingButton()!!.performClick()
        fragment.settingPopup!!.contentView.findViewById<View>(R.id.collect_delete_ll).performClick()
        shownDialog()!!.getButton(BUTTON_POSITIVE).performClick()
        // Deleting the only word leaves no row with a setting button, so null means it has gone.
        waitUntil("the word deleted") { settingButton() == null }
        assertFalse(CollectionRepository.isWordInCollection("100001"))
    }
}
