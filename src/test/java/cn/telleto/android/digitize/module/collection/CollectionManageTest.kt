/*
 * Checks the favourites screens reached from home under Robolectric: adding a folder from the
 * footer, deleting ticked words in a folder's edit page, and moving ticked words to another
 * folder. Each test starts from a fresh install with the sample dictionary, consent and a
 * signed-in account 1002, and has its own local back-end. Helpers open the favourites page, open a
 * folder's word page, pick a page from its 管理 popup and tick rows by their word text. Every word
 * page opened is kept and destroyed after the test, and the assertions check both the shown rows
 * and the repository.
 */
package cn.telleto.android.digitize.module.collection

import android.app.Activity
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.shownDialog
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.collection.ui.CollectionWordActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogMoveCollectionSubstance
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import welderex.hub.CollectionRepository

/** Managing favourites from home → 我的收藏: new folder, multi-select delete and move in a folder's word page. */
@RunWith(RobolectricTestRunner::class)
class CollectionManageTest {
    /**
     * Created with each test instance and stopped in stop().
     */
    private val server = AppDriver.backend()

    @Before
    fun signedIn() {
        AppDriver.freshInstall()
        // The sample dictionary is installed so the folders' uwids resolve to the words that the
        // rows show.
        AppDriver.installLexicons()
        AppDriver.consent()
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
    }

    /** The word pages opened, closed after the test so their favourite listeners don't outlive it. */
    private val wordPages = mutableListOf<ActivityController<CollectionWordActivity>>()

    @After
    fun stop() {
        // Each word page is driven through pause, stop and destroy, in lifecycle order, before the
        // back-end stops.
        wordPages.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /**
     * Only the attached children, in on-screen order.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /**
     * mapNotNull skips rows without a view of that id, such as a footer, so texts lists only the
     * rows that carry it.
     */
    private fun RecyclerView.texts(id: Int) = rows().mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    private fun favourites(): Activity {
        val home = start<MainActivity>(homeIntent()).get()
        // Clears the intents started so far, so that single() below sees only the one from the
        // favourites button.
        started()
        home.findViewById<View>(R.id.ll_home_collection).performClick()
        return start<Activity>(started().single()).get()
    }

    private fun openFolder(favourites: Activity, name: String): CollectionWordActivity {
        val folders = favourites.findViewById<RecyclerView>(R.id.recycle_view)
        waitUntil("the folder $name") { name in folders.texts(R.id.info_name) }
        // Taps the first row whose name matches; the page it starts is the only intent recorded
        // since the last started() call.
        folders.rows().first { it.findViewById<TextView>(R.id.info_name)?.text == name }.performClick()
        // The controller is recorded in wordPages before get(), so stop() destroys it even if a
        // later wait fails.
        val words = start<CollectionWordActivity>(started().single()).also { wordPages += it }.get()
        // The toolbar's right button becoming visible is taken as the sign that the folder's words
        // have loaded.
        waitUntil("the words of $name") { words.findViewById<View>(R.id.tv_toolbar_right1).visibility == View.VISIBLE }
        return words
    }

    /** The folder's 管理 menu, then its entry [label]; gives the view of the page it shows. */
    private fun manage(words: CollectionWordActivity, label: Int, page: () -> Fragment?): View {
        words.findViewById<View>(R.id.tv_toolbar_right1).performClick()
        // Robolectric keeps the latest popup window shown by the app; its content view holds one
        // TextView per menu entry, and the one matching label is tapped.
        val menu = shadowOf(words.application).latestPopupWindow.contentView as ViewGroup
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == words.getString(label) }.performClick()
        AppDriver.idle()
        // page() returns the fragment that the entry showed; requireView() fails if that fragment
        // has no view yet.
        return page()!!.requireView()
    }

    private fun View.tick(word: String) {
        val list = findViewById<RecyclerView>(R.id.content_rv)
        waitUntil("the row $word") { word in list.texts(R.id.content_word) }
        // A tap on a row toggles its selection in the edit and move pages.
        list.rows().first { it.findViewById<TextView>(R.id.content_word)?.text?.toString() == word }.performClick()
    }

    private fun shownWords(words: CollectionWordActivity): List<String> {
        // Idles first so that a list refresh posted by an earlier change is shown before the rows
        // are read.
        AppDriver.idle()
        return words.mainFragment!!.requireView().findViewById<RecyclerView>(R.id.content_rv).texts(R.id.word_tv)
    }

    // FAV2: the footer's new-folder button asks a name, and the folder is listed
    @Test
    fun newFolderIsListed() {
        val favourites = favourites()
        val folders = favourites.findViewById<RecyclerView>(R.id.recycle_view)
        // The footer with the add button is polled for because the folders list fills in after the
        // page starts.
        waitUntil("the footer") { folders.rows().any { it.findViewById<View>(R.id.add_collection_btn) != null } }
        folders.rows().firstNotNullOf { it.findViewById<View>(R.id.add_collection_btn) }.performClick()
        val dialog = shownDialog()!!
        (dialog.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText("Idioms")
        dialog.getButton(BUTTON_POSITIVE).performClick()
        waitUntil("the new folder") { "Idioms" in folders.texts(R.id.info_name) }
    }

    // FAV5: in the folder's edit page, tick a word and delete it; the other word stays
    @Test
    fun multiSelectDeleteKeepsTheRest() {
        val folder = CollectionRepository.findOrCreateCategory(1, "Verbs")!!
        CollectionRepository.addCollectionWord2(1, folder.fid, "100001")
        CollectionRepository.addCollectionWord2(1, folder.fid, "100002")
        val words = openFolder(favourites(), "Verbs")
        val edit = manage(words, R.string.title_edit) { words.editFragment }
        // The row shown as 好 is uwid 100001; the repository check below expects only 100002, shown
        // as 你好, to remain.
        edit.tick("好")
        edit.findViewById<View>(R.id.tv_toolbar_right2).performClick()
        shownDialog()!!.getButton(BUTTON_POSITIVE).performClick()
        // Polls the edit list until only 你好 remains after the confirm.
        waitUntil("the edit list without 好") { edit.findViewById<RecyclerView>(R.id.content_rv).texts(R.id.content_word) == listOf("你好") }
        // The left toolbar button leaves the edit page for the folder's main list, which must also
        // have dropped 好.
        edit.findViewById<View>(R.id.tv_toolbar_left1).performClick()
        waitUntil("the folder without 好") { shownWords(words) == listOf("你好") }
        assertEquals(listOf("100002"), CollectionRepository.getWordUwidsByFid(folder.fid))
    }

    // FAV6: in the folder's move page, tick a word and move it to another folder; it leaves this one
    @Test
    fun moveToAnotherFolder() {
        val verbs = CollectionRepository.findOrCreateCategory(1, "Verbs")!!
        val nouns = CollectionRepository.findOrCreateCategory(1, "Nouns")!!
        CollectionRepository.addCollectionWord2(1, verbs.fid, "100001")
        CollectionRepository.addCollectionWord2(1, verbs.fid, "100002")
        val favourites = favourites()
        val words = openFolder(favourites, "Verbs")
        val move = manage(words, R.string.title_move) { words.moveFragment }
        move.tick("好")
        move.findViewById<View>(R.id.tv_toolbar_right2).performClick()
        AppDriver.idle()
        // The move dialog is found by its fragment tag once the idle has committed it.
        val dialog = words.supportFragmentManager.findFragmentByTag("DialogMoveCollectionSubstance") as DialogMoveCollectionSubstance
        val targets = dialog.requireView().findViewById<RecyclerView>(R.id.collection_list)
        waitUntil("the target folders") { "Nouns" in targets.texts(R.id.collection_name) }
        // The folder being moved from is not offered as a target.
        assertFalse("Verbs" in targets.texts(R.id.collection_name))
        // Selecting Nouns and then pressing the confirm button moves the ticked word.
        targets.rows().first { it.findViewById<TextView>(R.id.collection_name).text == "Nouns" }.performClick()
        AppDriver.idle()
        dialog.requireView().findViewById<View>(R.id.sure_btn).performClick()
        waitUntil("the move list without 好") { move.findViewById<RecyclerView>(R.id.content_rv).texts(R.id.content_word) == listOf("你好") }
        move.findViewById<View>(R.id.tv_toolbar_left1).performClick()
        waitUntil("Verbs without 好") { shownWords(words) == listOf("你好") }
        // The same favourites page is reused to open Nouns; the new word page is added to
        // wordPages for cleanup.
        val nounsPage = openFolder(favourites, "Nouns")
        waitUntil("Nouns with 好") { shownWords(nounsPage) == listOf("好") }
        assertEquals(listOf("100001"), CollectionRepository.getWordUwidsByFid(nouns.fid))
    }
}
