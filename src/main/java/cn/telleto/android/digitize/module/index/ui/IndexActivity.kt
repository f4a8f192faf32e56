/*
 * Hosts the book index screen, where a segmented tab picks the index type and a view pager under a
 * tab indicator shows at most two level pages. onTabSelect resets the pager to a single
 * first-level page for the chosen type, and addThirdLevelTab grows the pager to a second page or
 * replaces that page. Both rebuild the pager data from tabItems and tabFragments, which must stay
 * the same length and in the same order. The second-level fragment is created once and only
 * reloaded afterwards. Its listener either builds a deeper section item or hands a queue of word
 * ids to the word page.
 */
package cn.telleto.android.digitize.module.index.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppResApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.BookIndexBody
import welderex.app.ClickDispatcher
import welderex.app.FirstLevelItemListener
import com.flyco.tablayout.listener.OnTabSelectListener
import welderex.app.IndexViewModel
import welderex.app.TabPagerAdapter
import welderex.app.loadIndexFirstLevel
import welderex.app.ViewModelFactory
import welderex.app.WordSectionItem
import kotlinx.android.synthetic.main.activity_book_index.*
import kotlinx.android.synthetic.main.fragment_book_index.tabs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class IndexActivity : BaseActivity(), OnTabSelectListener {
    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * With one page, this appends a second page; with two, it replaces the second, so the
         * pager never goes beyond two pages. If pagerAdapter is null, size is null and both lists
         * stay unchanged.
         */
        fun addThirdLevelTab(activity: IndexActivity, item: WordSectionItem) {
            // Any existing third-level fragment is handed null before the second page changes.
            activity.thirdLevelFragment?.let { it.loadIndex(null) }
            val size = activity.pagerAdapter?.count
            val fragments = activity.tabFragments
            val items = activity.tabItems
            if (size == 1) {
                items.add(item)
                // getSecondLevelFragment gives back the single shared second-level fragment,
                // reloaded with item if it already exists, so page 1 always holds that same
                // instance.
                fragments.add(activity.getSecondLevelFragment(item))
            } else if (size == 2) {
                items[1] = item
                fragments[1] = activity.getSecondLevelFragment(item)
            }

            activity.pagerAdapter?.setPagerData(items, fragments)
            activity.tab_indicator.notifyDataSetChanged()
            activity.view_pager.currentItem = 1
            // This is the two-page layout: the left and middle spacers and the first indicator
            // image are shown, and onTabSelect hides them again.
            activity.space_left.visibility = View.VISIBLE
            activity.space_middle.visibility = View.VISIBLE
            activity.space_right.visibility = View.GONE
            activity.iv_tab_indicator01.visibility = View.VISIBLE
            activity.iv_tab_indicator02.visibility = View.GONE
        }
    }

    /**
     * Loaded from array_index_type; its order must match array_index, whose entry at the same
     * position gives the level-0 tab label.
     */
    private var indexTypes: Array<String>? = null
    var currentIndexType: String? = null
    var pagerAdapter: TabPagerAdapter? = null
    var indexJson: JSONObject? = null
    private val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(IndexViewModel::class.java)
    }
    /**
     * tabItems and tabFragments are parallel lists: entry n of each describes pager page n, and
     * the two are always passed to setPagerData together.
     */
    val tabItems = ArrayList<WordSectionItem>()
    var firstLevelFragment: IndexFirstLevelFragment? = null
    var secondLevelFragment: IndexSecondLevelFragment? = null
    var thirdLevelFragment: IndexThirdLevelFragment? = null
    val tabFragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_book_index
    }

    override fun initView() {
        indexTypes = resources.getStringArray(R.array.array_index_type)
        // An absent or empty extra falls back to the first index type. A value equal to one of the
        // first three types selects that middle tab, and any other value leaves the tab as it was.
        currentIndexType = intent.getStringExtra("extra_index_type")
        if (indexTypes != null && indexTypes!!.isNotEmpty()) {
            if (currentIndexType == null || currentIndexType!!.isEmpty()) {
                currentIndexType = indexTypes!![DEFAULT_INDEX]
                st_middle_tab.currentTab = 0
            } else {
                if (currentIndexType == indexTypes!![0]) {
                    st_middle_tab.currentTab = 0
                } else if (currentIndexType == indexTypes!![1]) {
                    st_middle_tab.currentTab = 1
                } else if (currentIndexType == indexTypes!![2]) {
                    st_middle_tab.currentTab = 2
                }
            }

            pagerAdapter = TabPagerAdapter(supportFragmentManager)
            // A limit of three keeps every level page alive while the user moves between them.
            view_pager.offscreenPageLimit = 3
            view_pager.adapter = pagerAdapter
            tab_indicator.setViewPager(view_pager)
            st_middle_tab.setTabData(resources.getStringArray(R.array.array_index))
            st_middle_tab.setOnTabSelectListener(this)
        }
        iv_back.setOnClickListener(ClickDispatcher(this, 1))
    }

    override fun initData2() {

        // Selecting position 0 makes onTabSelect set currentIndexType to the first type and build
        // the first page.
        onTabSelect(DEFAULT_INDEX)
    }

    override fun onTabReselect(position: Int) {

    }

    override fun onTabSelect(i: Int) {
        if (indexTypes == null) {
            return
        }
        // A position with no matching entry in array_index_type, for example when the segmented
        // tabs list more entries than there are types, is logged and ignored.
        if (indexTypes!!.size <= i) {
            WelderexLogApi.error(logTag(), "index data is error, please config!")

            return
        }

        currentIndexType = indexTypes!![i]

        if (currentIndexType != null) {
            // The level-0 tab shows the index's name; the type string serves as its key and type.
            val firstLevel =
                WordSectionItem(0, resources.getStringArray(R.array.array_index)[i], currentIndexType!!, currentIndexType!!)
            // Any existing deeper fragments are handed null before the page lists are cut back to
            // one.
            secondLevelFragment?.let {
                it.loadLevelData(null)
            }
            thirdLevelFragment?.let {
                it.loadIndex(null)
            }
            tabItems.clear()
            tabFragments.clear()
            // The first-level fragment is created once, with the type string as both its index key
            // and its index type, and with FirstLevelItemListener wired to this activity. Later
            // selections reuse it and reload it in a coroutine launched on the fragment.
            if (firstLevelFragment == null) {
                firstLevelFragment = IndexFirstLevelFragment()
                val bundle = Bundle()
                bundle.putString("extra_key_index_key", currentIndexType)
                bundle.putString("extra_key_index_type", currentIndexType)
                firstLevelFragment!!.arguments = bundle
                firstLevelFragment!!.listener = FirstLevelItemListener(this)
            } else {
                firstLevelFragment?.let { f ->
                    val indexType = currentIndexType!!
                    // reload the existing first-level list for the newly selected index type
                    f.launch {
                        f.loadIndexFirstLevel(indexType, indexType)
                    }
                }

            }

            // The pager is rebuilt with one page; selecting position 1, for example, leaves
            // tabItems holding only the level-0 item for indexTypes[1].
            tabFragments.add(firstLevelFragment!!)
            tabItems.add(firstLevel)
            pagerAdapter?.setPagerData(tabItems, tabFragments)
            tab_indicator.notifyDataSetChanged()
            view_pager.currentItem = 0
            // With a single page, every spacer and both indicator images are hidden.
            space_left.visibility = View.GONE
            space_middle.visibility = View.GONE
            space_right.visibility = View.GONE
            iv_tab_indicator01.visibility = View.GONE
            iv_tab_indicator02.visibility = View.GONE

        }
    }

    /**
     * The first call creates the fragment with sectionItem as its levelInfo and installs the
     * listener below, and later calls only pass the new item to loadLevelData. The listener is
     * therefore installed once and reads currentIndexType at the moment it fires.
     */
    fun getSecondLevelFragment(sectionItem: WordSectionItem): IndexSecondLevelFragment {
        if (secondLevelFragment == null) {
            secondLevelFragment = IndexSecondLevelFragment()
            secondLevelFragment!!.levelInfo = sectionItem
            secondLevelFragment!!.listener = object : IndexSecondLevelFragment.IndexItemListener {
                override fun onItemSelected(item: BookIndexBody) {
                    // An entry with a non-empty map builds a level-2 section item; an entry
                    // without one opens the word page from a queue of uwids.
                    if (!item.map.isNullOrEmpty()) {
                        val dictWord = item.dictWord
                        val title = item.title
                        // The key joins the entry's key and title; for example, key "k7" and title
                        // "river" give "k7_river".
                        val thirdLevel = WordSectionItem(
                            2,
                            title,
                            "${item.key}_$title",
                            currentIndexType
                        )
                        thirdLevel.dictWord = dictWord
                        // Nothing further happens when the entry has no dictWord.
                        if (null != thirdLevel.dictWord) {
                            this@IndexActivity.launch(Dispatchers.Main) {
                                val fragment = IndexThirdLevelFragment()
                                fragment.bookData = thirdLevel
                                // If the new fragment's adapter already has data, the second tab
                                // item becomes a level-1 section-title item; otherwise any second
                                // tab item is dropped from tabItems.
                                if (fragment.adapter?.data?.isNotEmpty() == true) {
                                    if (thirdLevel.itemType == 2) {
                                        fragment.tabs.getTabAt(1)?.select()
                                    }
                                    if (tabItems.size == 2) {
                                        tabItems[1] = WordSectionItem(
                                            1,
                                            getString(R.string.index_section_title_tab),
                                            getString(R.string.index_section_title_tab),
                                            currentIndexType
                                        )
                                    }

                                } else {
                                    if (tabItems.size == 2) {
                                        tabItems.removeAt(1)
                                    }
                                }
                            }
                        }

                    } else {
                        val activity = this@IndexActivity
                        val tempList = ArrayList<String>()
                        // The queue comes from the entry's own uwids, or else from the
                        // second-level fragment's indexKeys; if neither exists, or the entry has
                        // no uwid, nothing opens.
                        val uwids = item.uwids ?: activity.secondLevelFragment?.indexKeys ?: return
                        tempList.addAll(uwids)
                        val selectedUwid = item.uwid ?: return
                        //查询当前选中条目的位置
                        var currentIndex = tempList.indexOf(selectedUwid)
                        // An id that is missing from the queue opens from the start: with the
                        // queue [a, b, c], uwid b gives 1 and uwid d gives 0.
                        if (currentIndex < 0) {
                            currentIndex = 0
                        }
                        // The queue is stored before the page opens, so currentIndex points into
                        // this same list.
                        WelderexAppResApi.setUwidQueue(tempList)
                        openWordPageByIndex(activity, currentIndex)
                    }
                }
            }
        } else {
            secondLevelFragment!!.loadLevelData(sectionItem)
        }

        return secondLevelFragment!!
    }
}
