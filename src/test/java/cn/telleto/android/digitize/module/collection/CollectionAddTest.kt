/*
 * Drives the app under Robolectric to check that favouriting from an entry page files words into
 * the folders of the folder dialog, and that a guest's favourite stays with the account after
 * sign-up. The base class gives each test a fresh install with the sample dictionary and a local
 * back-end whose users gain 1002. Tests either sign in by saving that account locally or stay
 * guests. Helpers open an entry through home search, close the offer that follows, then find the
 * folder dialog fragment and lay out its list so rows exist. Assertions check both the star's
 * drawable and the folders' rows in CollectionRepository.
 */
package cn.telleto.android.digitize.module.collection

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver.chooseSuggestion
import cn.telleto.android.digitize.AppDriver.entryOffer
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.searchFromHome
import cn.telleto.android.digitize.AppDriver.shownDialog
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.collection.ui.CollectionActivity
import cn.telleto.android.digitize.module.dict.NewUserOnBackend
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection
import cn.telleto.android.digitize.widgets.dialog.DialogWordShow
import com.welderex.account.ui.AccountTestSupport
import com.welderex.account.ui.WelderexSignOnActivity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import welderex.hub.CollectionRepository

/**
 * Favouriting from an entry page (home → search → an entry → its star) into the folders of the
 * folder dialog; the signed-in user is the back-end's account 1002 (not a member).
 */
@RunWith(RobolectricTestRunner::class)
class CollectionAddTest : NewUserOnBackend({ getJSONObject("users").put("1002", JSONObject().put("auth", "a1002")) }) {
    // Saves the same id and auth that the constructor added to the back-end's users, so the local
    // account and the back-end's record agree.
    private fun signIn() = WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))

    /** The entry [uwid] chosen among the suggestions for [key]; shown, with the non-member's offer that follows closed. */
    private fun openEntry(key: String, uwid: String): WordPagesActivity {
        // searchFromHome gives the suggestions page for key, and chooseSuggestion picks uwid among
        // them; start launches the result as the entry page and get() returns the running
        // activity.
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome(key), uwid)).get()
        // entryOffer returns the offer shown when the entry opens; its close button dismisses it
        // before the test touches the page.
        entryOffer(pages).rootView.findViewById<View>(R.id.iv_close).performClick()
        // Runs the pending main-thread work so the dismissal has finished when the page is
        // returned.
        idle()
        return pages
    }

    // Robolectric's shadow records which resource the star's drawable came from; only the
    // selected-star drawable counts as collected.
    private fun starred(pages: WordPagesActivity) =
        shadowOf(pages.findViewById<ImageView>(R.id.iv_collect).drawable).createdFromResId == R.drawable.ic_star_selected

    private fun WordPagesActivity.folderDialog(): DialogAddCollection {
        // Idles first so that the fragment added by the star's click is committed; single() fails
        // if there is no folder dialog or more than one.
        idle()
        return supportFragmentManager.fragments.filterIsInstance<DialogAddCollection>().single()
    }

    /** The row of the folder [name] in the dialog. */
    private fun DialogAddCollection.row(name: String): View {
        // The folders may load after the dialog appears, so this polls the adapter's data until
        // one has that name.
        waitUntil("the folder $name") { adapter!!.data.any { it.name == name } }
        val rows = rootView.findViewById<RecyclerView>(R.id.dialog_recycle_view)
        // Robolectric does no real layout pass, so the list is measured and laid out in a 1000 by
        // 2000 area; without this, findViewHolderForAdapterPosition finds no holder and returns
        // null.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // Adapter positions count header rows first, so the folder's data index is shifted by
        // headerLayoutCount; for example, one header and the folder at data index 2 give position
        // 3.
        return rows.findViewHolderForAdapterPosition(adapter!!.headerLayoutCount + adapter!!.data.indexOfFirst { it.name == name })!!.itemView
    }

    private fun DialogAddCollection.close() {
        // The close button is the only way the tests leave the dialog, and star and repository
        // checks come after it.
        rootView.findViewById<View>(R.id.iv_dialog_close).performClick()
        idle()
    }

    // A signed-in user with no folder: the star opens the folder dialog, whose new folder takes the shown word; closed, the star shows it collected
    @Test
    fun starFilesTheShownWord() {
        signIn()
        val pages = openEntry("好", "100001")
        // A fresh install has no favourites, so the star starts unselected.
        assertFalse(starred(pages))
        pages.findViewById<View>(R.id.iv_collect).performClick()
        val dialog = pages.folderDialog()
        val rows = dialog.rootView.findViewById<RecyclerView>(R.id.dialog_recycle_view)
        // The list is laid out as in row(); the item at the last adapter position comes after the
        // folders, and its first child opens the name prompt.
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        (rows.findViewHolderForAdapterPosition(dialog.adapter!!.itemCount - 1)!!.itemView as ViewGroup).getChildAt(0).performClick()
        // shownDialog returns the latest platform dialog, here the name prompt; the text field is
        // the first child of its custom view.
        val name = shownDialog()!!
        name.findViewById<ViewGroup>(androidx.appcompat.R.id.custom)!!.getChildAt(0).let { it as EditText }.setText("Verbs")
        // Confirming creates the folder, and row() then waits for it to appear in the dialog's
        // data.
        name.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Ticking the new folder's selection control files the shown word in it.
        dialog.row("Verbs").findViewById<View>(R.id.iv_selected).performClick()
        dialog.close()
        assertTrue(starred(pages))
        // The default type-1 folder is expected to be the one just made, holding only 100001.
        assertEquals(listOf("100001"), CollectionRepository.getWordUwidsByFid(CollectionRepository.getDefaultFid(1, true)))
    }

    // FAV7: the dialog files a collected word in a second folder and takes it out of the first; the folder made default takes the next star's word at once
    @Test
    fun folderDialogTogglesFoldersAndSetsTheDefault() {
        signIn()
        // Both folders are made in the repository before any page opens; Verbs is made first.
        val verbs = CollectionRepository.findOrCreateCategory(1, "Verbs")!!
        val greetings = CollectionRepository.findOrCreateCategory(1, "Greetings")!!
        // 100002 starts in Verbs, so the dialog that the star opens already has the word filed
        // there.
        CollectionRepository.addCollectionWord2(1, verbs.fid, "100002")
        var pages = openEntry("你", "100002")
        pages.findViewById<View>(R.id.iv_collect).performClick()
        val dialog = pages.folderDialog()
        // The order matters: Greetings is ticked, Verbs is unticked, then Greetings is made the
        // default; the two checks below expect the word only in Greetings.
        dialog.row("Greetings").findViewById<View>(R.id.iv_selected).performClick()
        dialog.row("Verbs").findViewById<View>(R.id.iv_selected).performClick()
        dialog.row("Greetings").findViewById<View>(R.id.iv_default_fid).performClick()
        dialog.close()
        assertEquals(listOf("100002"), CollectionRepository.getWordUwidsByFid(greetings.fid))
        assertEquals(emptyList<String>(), CollectionRepository.getWordUwidsByFid(verbs.fid))

        // The second entry is not collected yet; because Greetings is now the default, its star
        // files the word without showing the dialog.
        pages = openEntry("好", "100001")
        pages.findViewById<View>(R.id.iv_collect).performClick()
        idle()
        assertTrue(pages.supportFragmentManager.fragments.none { it is DialogAddCollection })
        assertTrue(starred(pages))
        // Compared as sets, so the order of words within the folder is not checked.
        assertEquals(setOf("100002", "100001"), CollectionRepository.getWordUwidsByFid(greetings.fid).toSet())
    }

    // FAV9: a guest's favourite (the word popup's star) becomes the account's once signed in: its favourites page lists the folder with the word
    @Test
    fun guestFavouritesJoinTheAccount() {
        // There is no signIn in this test: the folder and the favourite are made as a guest.
        CollectionRepository.findOrCreateCategory(1, "Guest")
        val pages = openEntry("你", "100002")
        // first() takes the first entry page fragment; calling showDialog on its JS interface with
        // a uwid and a key opens the word popup.
        val page = pages.supportFragmentManager.fragments.filterIsInstance<WordPageFragment>().first()
        page.jsInterface!!.showDialog("""{"uwid":"100002","key":"好"}""")
        idle()
        val popup = pages.supportFragmentManager.fragments.filterIsInstance<DialogWordShow>().single()
        val words = popup.rootView.findViewById<RecyclerView>(R.id.recycle_view)
        // Laid out so that row 0 has a view holder; the star of that row is the one tapped.
        words.measure(0, 0); words.layout(0, 0, 1000, 1000)
        words.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_collect).performClick()
        val dialog = pages.folderDialog()
        dialog.row("Guest").findViewById<View>(R.id.iv_selected).performClick()
        dialog.close()

        // The account is made from home: the member centre's account row opens the sign-on page,
        // where the test enters a mobile number and a password.
        val home = start<MainActivity>(homeIntent()).get()
        AccountTestSupport.openMemberCentre<Activity>(home).findViewById<View>(R.id.rl_account_info).performClick()
        val signOn = AccountTestSupport.next<WelderexSignOnActivity>()
        signOn.findViewById<EditText>(R.id.et_mobile).setText("13800000001")
        signOn.findViewById<EditText>(R.id.et_password).setText("secret1")
        signOn.findViewById<View>(R.id.btn_sign_on).performClick()
        // The sign-on activity finishing is taken as the end of the sign-up exchange with the
        // back-end.
        waitUntil("signed up") { signOn.isFinishing }

        home.findViewById<View>(R.id.ll_home_collection).performClick()
        // started().last() is the latest intent the app fired, the one from the home favourites
        // button.
        val favourites = start<CollectionActivity>(started().last()).get()
        // Polls because the account's folder list can arrive after the page starts.
        waitUntil("the account's folders") { favourites.firstTabFragment?.adapter?.data?.any { it.name == "Guest" } == true }
        // num is the folder's word count; 1 means the guest's word came along to the signed-in
        // account.
        assertEquals(1, favourites.firstTabFragment!!.adapter!!.data.single { it.name == "Guest" }.num)
        assertTrue(CollectionRepository.isWordInCollection("100001"))
    }
}
