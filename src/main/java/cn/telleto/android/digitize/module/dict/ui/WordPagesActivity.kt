/*
 * Shows a word's dictionary pages in a ViewPager2, one page per uwid, with a toolbar and a word
 * menu for collecting, moving to the previous or next page, sharing, settings, full-text search
 * and showing or hiding content. The uwid list comes from the intent, or from showWord, which
 * fills the adapter from RecentPagesLoader or from given pages and then moves the pager to the
 * word. currentUwid is the shared state: the page callback and showWord set it, and collect,
 * share, search and refresh use it to find the page's fragment in the adapter's fragmentCacheMap.
 * The word menu lives in a ViewStub, so its buttons exist only after initView has inflated it.
 * Button tints follow englishWordThemeZici, where 0 gives grey colours and any other value gives
 * green.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogEnglishWordDetailSetting
import cn.telleto.android.digitize.widgets.dialog.DialogShareContent

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppResApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi

import welderex.app.AppNavigator
import welderex.app.ClearDataConfirmListener
import welderex.app.CollectionDismissListener
import welderex.app.DebugLog
import welderex.hub.CollectionRepository
import welderex.app.InnerSearchClickListener
import welderex.app.PreferenceDelegate
import welderex.app.ShareContentData
import welderex.app.ShowSettingsAction
import welderex.app.ShowSwipeTargetAction
import welderex.app.StatusBarUtils
import welderex.app.ViewModelFactory
import welderex.app.ViewUtils2
import welderex.app.WordPagerAdapter
import welderex.app.WordSearchViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/** 多历史浏览界面 */
class WordPagesActivity : BaseActivity(), View.OnClickListener {

    private var wordThemeZici: Int by PreferenceDelegate("043_01", 0)
    /**
     * Theme value read by every tint choice below: 0 picks the grey colour resources and any other
     * value picks the green ones.
     */
    var englishWordThemeZici: Int by PreferenceDelegate("043_02", 0)
    /**
     * Content toggle stored in preferences: 1 shows the content icon and 0 the hidden icon, and
     * the default is 1.
     */
    private var showContent by PreferenceDelegate("053", 1)
    private var showImageGuidePage: Boolean by PreferenceDelegate("033_1", false)
    var showImageGuideEnglishPage: Boolean by PreferenceDelegate("033_2", true)

    private var wordUwids: List<String>? = null;
    private var pagerAdapter: WordPagerAdapter? = null;
    private var wordSourceId: String? = null;
    private var wordSourceName: String? = null;
    private var wordSourceTitle: String? = null;

    /**
     * The uwid of the page in view, used as the key into fragmentCacheMap by collect, share,
     * search and refresh.
     */
    private var currentUwid: String? = null;

    /** The uwids of the list the word was opened from; a page's neighbours come from it when set. */
    var indexUwidListCache: List<String>? = null

    /** Sense and sub-entry to open on the next page shown for this uwid, handed on once. */
    var pendingWordUwid: String? = null
    var pendingSenseIndex: Int? = null
    var pendingAutoUwid: String? = null

    /** Enables or disables the toolbar (back button included) while a dialog covers the page. */
    fun setToolbarEnabled(enabled: Boolean) {
        findViewById<Toolbar>(R.id.tool_bar).isEnabled = enabled
        // Disabling the Toolbar does not disable its child views, so the back icon is disabled on
        // its own.
        findViewById<ImageView>(R.id.iv_back).isEnabled = enabled
    }

    /** Enables or disables every button of the word menu; enabled, previous/next still follow the page's place. */
    fun setWordMenuEnabled(enabled: Boolean) {
        // Returns quietly when the menu is absent, for example before initView has inflated its
        // ViewStub.
        val menu = findViewById<LinearLayout>(R.id.word_page_menu) ?: return
        for (i in 0 until menu.childCount) {
            // Each child is set one by one, because setEnabled on a LinearLayout does not pass
            // down to its children.
            menu.getChildAt(i).isEnabled = enabled
        }
        // Re-enabling everything would also turn on previous or next at the ends of the list, so
        // their state is worked out again; on the first of 3 pages, previous goes back to
        // disabled.
        if (enabled) updatePreOrNextButtons()
    }

    /** While the guide covers the page, the toolbar and the word menu take no taps. */
    fun setGuideShowing(showing: Boolean) {
        setToolbarEnabled(!showing)
        setWordMenuEnabled(!showing)
    }

    /**
     * Activity-scoped ViewModel made by ViewModelFactory on first use; RecentPagesLoader reads its
     * gtype, and the pages and buttons use its gtypeLive.
     */
    val viewModel: WordSearchViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(WordSearchViewModel::class.java)
    }

    /**
     * Sets up the pager before any list arrives: the adapter and the page callback come first,
     * then the intent is read inside a coroutine, and the data listeners and gtype observer are
     * registered.
     */
    override fun initData2() {
        pagerAdapter = WordPagerAdapter(this)
        findViewById<ViewPager2>(R.id.view_pager).adapter = pagerAdapter;
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(pageChangeListener)
        intent?.let { i ->
            launch {
                // Loading runs inside launch so that it can suspend; onNewIntent repeats the same
                // call for a new intent.
                loadWordUwidsFromIntent(i, this@WordPagesActivity)
            }

        }

        // subKind 1 only redraws the star; subKind 5 while the activity is not resumed asks the
        // current page's JS interface to reload the collection states for its own wordUwid.
        addFavoriteDataChangeListener { kind, subKind ->
            if (subKind == 1) {
                updateCollectButton()
            }
            if (subKind == 5 && !resumed) {
                pagerAdapter?.fragmentCacheMap?.get(currentUwid)?.jsInterface?.reloadCollectionStautes(pagerAdapter?.fragmentCacheMap?.get(currentUwid)?.wordUwid)
            }
        }
        addCommonDataSyncCompleteListener {
            // After a data sync, the shown page reloads and the toolbar is reset as outside a
            // search result.
            refreshCurrentPage(this)
        }
        // Tints the inner search icon: gtype 1 gives main_red, and any other gtype gives the
        // theme's grey or green icon colour.
        viewModel.gtypeLive.observe(
            this,
            Observer { gtype ->
                WelderexAppUiApi.setTint(
                    findViewById<ImageView>(R.id.iv_inner_search),
                    ContextCompat.getColor(
                        this, when (gtype) {
                            1 -> R.color.main_red
                            else -> when (englishWordThemeZici) {
                                0 -> R.color.english_font_color_title_theme_grey_icon_enable
                                else -> R.color.english_font_color_title_theme_green_icon_enable
                            }
                        })
                )
            }
        )
    }

    override fun getLayoutId() = R.layout.activity_word_viewpage

    override fun initView() {
        // Inflating the stub first is needed: until then the menu buttons are not in the view
        // tree, and the findViewById calls below would find nothing.
        findViewById<ViewStub>(R.id.wordMenuViewStub).inflate()

        // Only 0 and 1 set an icon; any other stored value leaves the layout's own icon.
        when (showContent) {
            0 -> {
                findViewById<ImageView>(R.id.iv_content_show).setImageResource(R.drawable.ic_content_hide)
            }
            1 -> {
                findViewById<ImageView>(R.id.iv_content_show).setImageResource(R.drawable.ic_content_display)
            }
        }
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_title_close)
        findViewById<ImageView>(R.id.iv_collect).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_pre_word).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_next_word).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_word_share).setOnClickListener(this)
        // Enabled here because onClick disables this button while its settings dialog is open.
        findViewById<ImageView>(R.id.iv_word_setting).isEnabled = true
        findViewById<ImageView>(R.id.iv_word_setting).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_full_text_search).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_content_show).setOnClickListener(this)
        // The inner search button has its own listener, built with argument 0, rather than going
        // through this activity's onClick.
        findViewById<ImageView>(R.id.iv_inner_search).setOnClickListener(InnerSearchClickListener(this, 0))
    }

    /**
     * Sets the status bar colour from the half flag and the theme; for example, isHalf true with
     * theme 0 gives color_toolbar_wordpage_half, and false with theme 1 gives
     * color_toolbar_wordpage_green.
     */
    fun updateToolbarColor(isHalf: Boolean) {
        StatusBarUtils.setColor(
            this@WordPagesActivity,
            ContextCompat.getColor(
                this@WordPagesActivity, if (isHalf) {
                    when (englishWordThemeZici) {
                        0 -> R.color.color_toolbar_wordpage_half
                        else -> R.color.color_toolbar_wordpage_green_half
                    }
                } else {
                    when (englishWordThemeZici) {
                        0 -> R.color.color_toolbar_wordpage
                        else -> R.color.color_toolbar_wordpage_green
                    }
                }
            )
        )
    }

    /**
     * Tracks the selected page: a position inside the adapter's list becomes currentUwid and
     * refreshes the previous/next and star buttons, and a position past the list leaves
     * currentUwid unchanged.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            DebugLog.log("onPageSelected() position=", position.toString(), WelderexLogApi, logTag())
            // Counts 0 when the adapter or its list is null, so the guard below skips the update
            // and the !! that follows cannot fail.
            val uwidNumber = pagerAdapter?.uwids?.size ?: 0
            if (position < uwidNumber) {
                val uwid = pagerAdapter!!.uwids!![position]
                WelderexLogApi.info(logTag(), "onPageSelected() uwid=" + uwid)
                currentUwid = uwid
                updatePreOrNextButtons()
                updateCollectButton()
            }
            // Runs for every selection; posting 0 makes the gtype observer tint the inner search
            // icon with the theme colour rather than red.
            viewModel.gtypeLive.postValue(0)
        }
    }

    /** Loads the recent word list (or takes [pages] when given) in the background and moves the pager to [uwid]. */
    fun showWord(uwid: String?, pages: List<String>? = null) {
        // Without a uwid there is no page to move to, so nothing is loaded.
        if (uwid == null) {
            return
        }
        // Runs in a coroutine; with no adapter yet, the list is not replaced, but currentUwid is
        // still set below.
        launch {
            pagerAdapter?.let { adapter ->
                val uwids = pages ?: async(Dispatchers.IO) {
                    RecentPagesLoader(this@WordPagesActivity, uwid).load()
                }.await()
                val cacheMap = adapter.fragmentCacheMap
                // keep only the fragment that is still shown
                val iterator = cacheMap.keys.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    if (key != adapter.currentUwid) {
                        iterator.remove()
                    }
                }
                WelderexLogApi.error(adapter.tag, "fragmentCacheMap = " + cacheMap.keys)
                // The new list is assigned before notifyDataSetChanged so that the pager rebuilds
                // from it.
                adapter.uwids = uwids
                adapter.notifyDataSetChanged()
            }
            // Set before moving the pager, so a refresh on an unchanged page already uses the new
            // word.
            currentUwid = uwid
            // From RecentPagesLoader the word is last, so with 5 uwids the index is 4. If the
            // pager already shows that index, setCurrentItem would not call onPageSelected, so the
            // page is refreshed directly; otherwise it jumps there without animation.
            if (pagerAdapter?.uwids?.contains(uwid) == true) {
                val index = pagerAdapter?.uwids?.indexOf(uwid) ?: 0
                if (index == findViewById<ViewPager2>(R.id.view_pager).currentItem) {
                    refreshCurrentPage(this@WordPagesActivity)
                } else {
                    findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(index, false)
                }
            }
        }
    }


    /**
     * GONE also removes the menu's space from the layout, unlike INVISIBLE.
     */
    fun setMenuVisible(visible: Boolean) {
        findViewById<LinearLayout>(R.id.word_page_menu).visibility =
            if (visible) View.VISIBLE else View.GONE

    }


    /**
     * Moves by a relative offset; with fewer than two pages, or a target outside the list, nothing
     * happens. For example, offset -1 on page 0 gives -1 and is ignored. The move itself scrolls
     * smoothly.
     */
    fun swipeWordHistory(offest: Int) {
        DebugLog.log("swipWordHistory() offset=", offest.toString(), WelderexLogApi, logTag())
        val uwidNumber = pagerAdapter?.itemCount ?: 0
        if (uwidNumber < 2) {
            return
        }
        val toPosition = findViewById<ViewPager2>(R.id.view_pager).currentItem + offest
        if (toPosition < 0 || toPosition >= uwidNumber) {
            return
        }
        findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(toPosition)
    }

    /**
     * Always re-enables the star, then shows the filled star with the collect colour when
     * currentUwid is in a collection, and otherwise the outline star with the theme icon colour.
     */
    fun updateCollectButton() {
        findViewById<ImageView>(R.id.iv_collect).isEnabled = true;
        val inCollection = CollectionRepository.isWordInCollection(currentUwid)
        findViewById<ImageView>(R.id.iv_collect).setImageResource(
            if (inCollection) {
                R.drawable.ic_star_selected
            } else {
                R.drawable.ic_star_unselected
            }
        )
        WelderexAppUiApi.setTint(
            findViewById<ImageView>(R.id.iv_collect),
            ContextCompat.getColor(
                this, when (inCollection) {
                    true -> R.color.font_color_collect
                    false -> when (englishWordThemeZici) {
                        0 -> R.color.english_font_color_title_theme_grey_icon_enable
                        else -> R.color.english_font_color_title_theme_green_icon_enable
                    }
                }
            )
        )
    }

    /**
     * Previous is enabled past the first page and next before the last; with 3 pages on item 2,
     * previous is on and next is off. With fewer than two pages, both are off. Tints are then
     * chosen from the resulting enabled states.
     */
    fun updatePreOrNextButtons() {
        WelderexLogApi.error(logTag(), "updatePreOrNextStatus()")
        val uwidNumber = if (pagerAdapter != null) pagerAdapter!!.itemCount else 0
        if (uwidNumber < 2) {
            findViewById<ImageView>(R.id.iv_pre_word)?.isEnabled = false
            findViewById<ImageView>(R.id.iv_next_word)?.isEnabled = false
        } else {
            findViewById<ImageView>(R.id.iv_pre_word)?.isEnabled =
                findViewById<ViewPager2>(R.id.view_pager).currentItem > 0
            findViewById<ImageView>(R.id.iv_next_word)?.isEnabled =
                findViewById<ViewPager2>(R.id.view_pager).currentItem != uwidNumber - 1
        }
        val color = ContextCompat.getColor(
            this, when (englishWordThemeZici) {
                0 -> R.color.english_font_color_title_theme_grey_icon_enable
                else -> R.color.english_font_color_title_theme_green_icon_enable
            }
        )
        val colorDisable = ContextCompat.getColor(
            this, when (englishWordThemeZici) {
                0 -> R.color.english_font_color_title_theme_grey_icon_disable
                else -> R.color.english_font_color_title_theme_green_icon_disable
            }
        )
        WelderexAppUiApi.setTint(
            findViewById<ImageView>(R.id.iv_pre_word),
            if (findViewById<ImageView>(R.id.iv_pre_word).isEnabled) color else colorDisable
        )
        WelderexAppUiApi.setTint(
            findViewById<ImageView>(R.id.iv_next_word),
            if (findViewById<ImageView>(R.id.iv_next_word).isEnabled) color else colorDisable
        )
    }

    /**
     * Restyles the toolbar and menu in the theme colours: back icon, toolbar background and status
     * bar. It then disables full-text search and the content toggle inside a search result,
     * refreshes the star and previous/next, and tints the other buttons by their enabled state.
     */
    fun updateToolbarMenuStatus2(isInSearchResult: Boolean) {
        WelderexLogApi.error(logTag(), "updateToolbarMenuStatus() isLock=$isInSearchResult")
        val color = ContextCompat.getColor(
            this, when (englishWordThemeZici) {
                0 -> R.color.english_font_color_title_theme_grey_icon_enable
                else -> R.color.english_font_color_title_theme_green_icon_enable
            }
        )
        val colorDisable = ContextCompat.getColor(
            this, when (englishWordThemeZici) {
                0 -> R.color.english_font_color_title_theme_grey_icon_disable
                else -> R.color.english_font_color_title_theme_green_icon_disable
            }
        )
        val colorBackground = ContextCompat.getColor(
            this@WordPagesActivity, when (englishWordThemeZici) {
                0 -> R.color.color_english_toolbar_wordpage
                else -> R.color.color_english_toolbar_wordpage_green
            }
        )
        WelderexAppUiApi.setTint(
            findViewById<ImageView>(R.id.iv_back),
            color
        )
        findViewById<Toolbar>(R.id.tool_bar).setBackgroundColor(colorBackground)
        // SDK_INT greater than LOLLIPOP means API 22 or newer, so the status bar keeps its colour
        // on API 21 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtils.setColor(this@WordPagesActivity, colorBackground)
        }
        // Calling this always makes the word menu visible again, even after setMenuVisible(false).
        findViewById<LinearLayout>(R.id.word_page_menu).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_full_text_search).isEnabled = !isInSearchResult
        findViewById<ImageView>(R.id.iv_content_show).isEnabled = !isInSearchResult
        updateCollectButton()
        updatePreOrNextButtons()
        WelderexAppUiApi.setTint(
            findViewById<ImageView>(R.id.iv_word_share),
            if (findViewById<ImageView>(R.id.iv_word_share).isEnabled) color else colorDisable
        )
        WelderexAppUiApi.setTint(
            findViewById<ImageView>(R.id.iv_full_text_search),
            if (findViewById<ImageView>(R.id.iv_full_text_search).isEnabled) color else colorDisable
        )
        WelderexAppUiApi.setTint(
            findViewById<ImageView>(R.id.iv_content_show),
            if (findViewById<ImageView>(R.id.iv_content_show).isEnabled) color else colorDisable
        )
        WelderexAppUiApi.setTint(
            findViewById<ImageView>(R.id.iv_word_setting),
            color
        )
    }

    /**
     * Every cached page, not only the shown one, gets the new settings through its JS interface,
     * together with the dict type of that page's word.
     */
    fun applyContentSettings() {
        pagerAdapter?.fragmentCacheMap?.apply {
            for (fragment in values) {
                fragment.jsInterface?.settingDone(WordSearchViewModel.queryDictType(fragment.wordUwid))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_collect -> {
                // With no current word there is nothing to collect.
                if (currentUwid.isNullOrEmpty()) {
                    return
                }
                // Collecting needs a signed-in account, unless the app runs as the educational
                // devices free app; otherwise a confirm dialog offers sign-on.
                if (WelderexAppAccountApi.isLogin() || WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                    val inCollection = CollectionRepository.isWordInCollection(currentUwid)
                    // An entry with a parent is an example sentence (type 5), as the other stars file it.
                    val itemType = if (viewModel.getDictWordByUwid(currentUwid)?.parentUwid.isNullOrEmpty()) 1 else 5
                    // When getDefaultFid returns 99999, the word is not added directly and the
                    // collection dialog opens instead.
                    val defaultCollectionFid = CollectionRepository.getDefaultFid(itemType, false)
                    if (inCollection) {
                        // A word already collected opens the collection dialog;
                        // CollectionDismissListener is attached for when that dialog is dismissed.
                        AppNavigator.showCollectionDialog(activeActivity, itemType, currentUwid!!)
                            ?.dismissCallback = CollectionDismissListener(this)
                    } else {
                        if (defaultCollectionFid != 99999) {
                            // Added straight to the default collection, then the star is redrawn
                            // at once.
                            CollectionRepository.addCollectionWord2(itemType, defaultCollectionFid, currentUwid)
                            updateCollectButton()
                        } else {
                            AppNavigator.showCollectionDialog(activeActivity, itemType, currentUwid!!)
                                ?.dismissCallback = CollectionDismissListener(this)
                        }

                    }
                } else {
                    AppNavigator.showConfirmDialog(activeActivity, null, R.string.add_collection_after_sign_on, R.string.sign_on_now, ClearDataConfirmListener(this))
                }
            }
            R.id.iv_pre_word -> {
                swipeWordHistory(-1)
            }
            R.id.iv_next_word -> {
                swipeWordHistory(1)
            }
            R.id.iv_word_share -> {
                pagerAdapter?.fragmentCacheMap?.get(currentUwid)?.let {
                    // A page without a word uwid cannot be shared.
                    if (it.wordUwid.isNullOrEmpty()) {
                        return
                    }
                    val uwid = it.wordUwid!!
                    // The page's swipe_target frame is emptied before the share dialog opens, and
                    // ShowSwipeTargetAction is attached for its dismissal. requireView throws if
                    // the fragment has no view.
                    it.requireView().findViewById<FrameLayout>(R.id.swipe_target).apply {
                        removeAllViews()
                    }
                    val dictType = WordSearchViewModel.queryDictType(it.wordUwid)
                    val dialog = it.activity?.let { activity ->
                        DialogShareContent().apply {
                            param = "1"
                            param2 = ShareContentData(uwid, dictType)
                            show(activity.supportFragmentManager, "DialogShareContent")
                        }
                    }
                    dialog?.dismissCallback = ShowSwipeTargetAction(it)
                }

            }
            R.id.iv_word_setting -> {
                // Disabled so that repeated taps cannot open a second settings dialog while the
                // first is shown.
                findViewById<ImageView>(R.id.iv_word_setting).isEnabled = false;
                val d = activeActivity?.let {
                    DialogEnglishWordDetailSetting().apply {
                        show(it.supportFragmentManager, "DialogEnglishWordDetailSetting")
                    }
                }
                d?.dismissCallback = ShowSettingsAction(this);
            }
            R.id.iv_full_text_search -> {
                pagerAdapter?.fragmentCacheMap?.get(currentUwid)?.let {
                    // Full-text search is handled by the shown page's JS interface.
                    it.jsInterface?.brigeShowMask()
                }
            }
            R.id.iv_content_show -> {
                // Toggles the stored value: 1 becomes 0, and any other value becomes 1. The icon
                // is swapped and every cached page is updated.
                when (showContent) {
                    1 -> {
                        showContent = 0;
                        findViewById<ImageView>(R.id.iv_content_show).setImageResource(R.drawable.ic_content_hide)
                        applyContentSettings()

                    }
                    else -> {
                        showContent = 1;
                        findViewById<ImageView>(R.id.iv_content_show).setImageResource(R.drawable.ic_content_display)
                        applyContentSettings()
                    }
                }
            }
        };
    }

    override fun onDestroy() {
        // Stops page callbacks and clears the uwid queue with null before the activity is torn
        // down.
        findViewById<ViewPager2>(R.id.view_pager).unregisterOnPageChangeCallback(pageChangeListener)
        WelderexAppResApi.setUwidQueue(null)
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the guide is visible, back only hides it and consumes the key; otherwise
            // default back handling runs.
            if (findViewById<LinearLayout>(R.id.ll_word_page_guide).visibility == View.VISIBLE) {
                findViewById<LinearLayout>(R.id.ll_word_page_guide).apply {
                    visibility = View.GONE
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return this new intent instead of the one that
        // started the activity.
        setIntent(intent)
        intent?.let { i ->
            launch {
                loadWordUwidsFromIntent(i, this@WordPagesActivity)
            }

        }

    }

    companion object WordPagesCompanion {
        /**
         * Takes the activity as an argument because a companion has no instance. It reloads the
         * cached fragment of currentUwid, re-enables share and restyles the menu as outside a
         * search result.
         */
        fun refreshCurrentPage(t: WordPagesActivity) {

            t.pagerAdapter?.fragmentCacheMap?.get(t.currentUwid)?.loadWordData()
            t.findViewById<ImageView>(R.id.iv_word_share).isEnabled = true;
            t.updateToolbarMenuStatus2(false)
        }
    }
}
