/*
 * Checks renaming and deleting favourite categories on the edit page, reached by tapping through
 * home and the favourites page under Robolectric. Each test gets a fresh install, consent and a
 * signed-in account 1002, plus a local back-end created with the instance and stopped after the
 * test. The rename helper taps a row's button, types into the first text field of the prompt and
 * confirms. The test compares the visible row names before and after each step, then checks the
 * repository after a delete.
 */
package cn.telleto.android.digitize.module.collection

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.shownDialog
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.collection.ui.CollectionEditActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import welderex.hub.CollectionRepository

/** Favourites edit page, reached from home → favourites → 编辑: rename and delete categories. */
@RunWith(RobolectricTestRunner::class)
class CollectionEditActivityTest {
    /**
     * One back-end per test instance, since JUnit makes a new instance for each test; stop() shuts
     * it down afterwards.
     */
    private val server = AppDriver.backend()

    @Before
    fun signedIn() {
        // The order matters: the install is reset, consent is given, then the account is saved,
        // all before any activity starts.
        AppDriver.freshInstall()
        AppDriver.consent()
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
    }

    @After
    fun stop() = server.stop()

    /**
     * Reads only the attached child views, so it lists the rows currently laid out in their
     * on-screen order, not the whole adapter.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.collection_name).text.toString() }

    /**
     * Idles after confirming so that the list has refreshed before the caller reads the names.
     */
    private fun rename(row: View, name: String) {
        row.findViewById<View>(R.id.rename_btn).performClick()
        val dialog = shownDialog()!!
        findEdit(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        AppDriver.idle()
    }

    /**
     * Depth-first search in child order; returns the first EditText found under v, or null if
     * there is none.
     */
    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }

    // FAV8: rename a category (an empty name is ignored, a name in use refused), then delete one
    @Test
    fun renameAndDeleteCategories() {
        CollectionRepository.findOrCreateCategory(1, "Verbs")
        CollectionRepository.findOrCreateCategory(1, "Nouns")
        val home = start<MainActivity>(homeIntent()).get()
        // Called with its result unused, so that the later started().single() sees only the intent
        // from the favourites button.
        started()
        home.findViewById<View>(R.id.ll_home_collection).performClick()
        val favourites = start<android.app.Activity>(started().single()).get()
        // The first right toolbar button of the favourites page opens the edit page.
        favourites.findViewById<View>(R.id.tv_toolbar_right1).performClick()
        val edit = start<CollectionEditActivity>(started().single()).get()
        val list = edit.findViewById<RecyclerView>(R.id.substance_rv)
        waitUntil("the categories") { list.childCount > 0 && "Verbs" in list.names() }
        val before = list.names()
        // The same row view is reused for all three renames, and the checks compare the names
        // position by position against before.
        val verbs = list.getChildAt(before.indexOf("Verbs"))

        rename(verbs, "")
        assertEquals(before, list.names())
        // A name already used by another category shows the existing-name toast and leaves the
        // list unchanged.
        rename(verbs, "Nouns")
        assertEquals(edit.getString(R.string.category_add_cateName_is_existing), ShadowToast.getTextOfLatestToast())
        assertEquals(before, list.names())
        rename(verbs, "Adjectives")
        assertEquals(before.map { if (it == "Verbs") "Adjectives" else it }, list.names())

        // Nouns is looked up again by name, because the list was redrawn by the renames; the check
        // box selects it for deletion.
        list.getChildAt(list.names().indexOf("Nouns")).findViewById<CheckBox>(R.id.collection_select_cb).performClick()
        edit.findViewById<View>(R.id.tv_toolbar_right2).performClick()
        shownDialog()!!.getButton(BUTTON_POSITIVE).performClick()
        // Polls until the row is gone and exactly one row fewer is shown.
        waitUntil("the list without Nouns") { "Nouns" !in list.names() && list.childCount == before.size - 1 }
        // The repository's list is filtered to these two names, so other categories it may hold do
        // not affect the check.
        assertEquals(listOf("Adjectives"), CollectionRepository.getCategoryList(1, "10032").map { it.name }.filter { it == "Adjectives" || it == "Nouns" })
    }
}
