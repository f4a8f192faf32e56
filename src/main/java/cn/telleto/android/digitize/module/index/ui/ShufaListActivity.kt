/*
 * Shows a two-pane calligraphy index: the left list holds expandable headers with word sub-items,
 * and the right grid shows the same headers, each spanning both columns, with their words beneath.
 * initView builds both lists and loads the default category, and the tab group reloads through
 * loadCategoryData. Choosing a word on the left, through onExpand and scrollToWord, expands and
 * scrolls the matching right header. When the right list comes to rest, scrollListener goes the
 * other way and calls expandAndScrollTo to move the left selection. Both directions share the
 * selected flags on WordExpandableItem, so each path clears the old flags before setting new ones.
 */
package cn.telleto.android.digitize.module.index.ui

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.index.adapter.ShufaListRightAdapter
import cn.telleto.android.digitize.module.index.adapter.VocabularyCategoryLeftAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welderex.framework.api.WelderexAppResApi
import com.welderex.log.api.WelderexLogApi

import welderex.app.ShufaHeaderItem
import welderex.app.PreferenceDelegate
import welderex.app.HomeItemClickListener
import welderex.app.ShufaListLoadCoroutine
import welderex.app.ShufaTabCheckedListener
import welderex.app.IndexViewModel
import welderex.app.ViewModelFactory
import welderex.app.WordExpandableItem

import kotlinx.android.synthetic.main.activity_shufa_category.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ShufaListActivity : BaseActivity(), VocabularyCategoryLeftAdapter.CategoryListener {

    companion object {
        /**
         *  根据右列表的头部同步左列表的选中项
         *
         * @param activity  当前页面
         * @param header  右列表的头部
         */
        fun expandAndScrollTo(activity: ShufaListActivity, header: ShufaHeaderItem?) {
            // With no header there is nothing to match, so the left list stays as it is.
            header?:return
            val key = header.key

            // Holds the adapter position of the first header whose sub-item pinyin equals the key,
            // or -1 if none matches.
            var needScrollIndex = -1

            // Holds the adapter row of the matched sub-item, which is the header row plus the sub
            // index plus one.
            var parentIndex = -1

            // Holds the index of the matched sub-item inside its header's subItems.
            var lastParentIndex = -1
            var parent:ShufaHeaderItem? = null
            // 左侧全部折叠

            val itemCount = activity.leftAdapter!!.data.size

            // One pass clears every selected flag in the left data, whether it sits on a header's
            // sub-item or on a word row of its own, and finds the match on the way.
            for(position in 0 until itemCount){
                val entity = activity.leftAdapter!!.data[position]


                if(entity is ShufaHeaderItem){
                    parent = entity
                    if(parent.hasSubItem()) {

                            val subItemCount = parent.subItems.size

                            for(subPosition in 0 until subItemCount){
                                val sub = parent.subItems[subPosition]
                                if (sub.selected) {
                                    sub.selected = false
                                    // position + subPosition + 1 is the row the sub-item occupies
                                    // when its header is expanded directly above it.
                                    activity.leftAdapter!!.notifyItemChanged(position + subPosition + 1)
                                }

                                // Only the first match counts. For example, a header at row 4
                                // whose sub-item 2 matches gives needScrollIndex 4 and
                                // lastParentIndex 2.
                                if (key == sub.pinyin && needScrollIndex < 0) {
                                    needScrollIndex = position
                                    lastParentIndex = subPosition
                                }

                            }


                            if (needScrollIndex >= 0 && parentIndex < 0) {
                                // Continuing the example, 4 + 2 + 1 = 7. The guard fixes this
                                // value at the first matching header.
                                parentIndex = needScrollIndex + lastParentIndex + 1
                            }
                    }

                }else if(entity is WordExpandableItem){
                    if (entity.selected) {
                        entity.selected = false
                        activity.leftAdapter!!.notifyItemChanged(position)
                    }
                }
            }


            if (needScrollIndex >= 0) {
                // 展开期间移除监听器
                activity.leftAdapter!!.listener = null
                // The activity is the adapter's CategoryListener. Detaching it before this expand
                // keeps the expand from reaching onExpand, which would pull the right list back to
                // the header's first word.
                activity.leftAdapter!!.expand(needScrollIndex)

                if(parentIndex >= 0){
                    // The matched row is marked only if it really is a word item. Any other row
                    // type leaves nothing selected.
                    val lastParent = activity.leftAdapter!!.getItem(parentIndex) as? WordExpandableItem
                    if(lastParent != null){
                        lastParent.selected = true
                    }
                }

                // parentIndex is set together with needScrollIndex, so here it is a real row, and
                // the matched word is scrolled to the top.
                activity.leftLayoutManager!!.scrollToPositionWithOffset(parentIndex, 0)
                // Redraws the header and all its sub-item rows, which is subItems.size + 1 rows
                // starting at the header.
                activity.leftAdapter!!.notifyItemRangeChanged(needScrollIndex, (activity.leftAdapter!!.getItem(needScrollIndex) as ShufaHeaderItem).subItems.size + 1)
                // 重新设置监听器
                activity.leftAdapter!!.listener = activity
            }
        }
    }

    /**
     *  左列表data
     */
    var leftAdapter: VocabularyCategoryLeftAdapter? = null

    /**
     *  右 字列表data
     */
    var rightAdapter: ShufaListRightAdapter? = null

    /**
     *  左列表 滚动  左 头部
     */
    private var leftLayoutManager: LinearLayoutManager? = null

    /**
     *  右 字列表 滚动  右 头部
     */
    var rightLayoutManager: GridLayoutManager? = null

    /**
     *  加载左列表数据的任务
     */
    private var loadJob: Job? = null

    /**
     *  当前选中的tab
     */
    var categoryTag: String? = null

    /**
     * Filled after each load from the stored preference for the current categoryTag.
     */
    var indexTag: String? = null

    /**
     * Created once on first use and given to the right adapter. loadCategoryData also calls it on
     * the IO dispatcher.
     */
    val viewModel : IndexViewModel  by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(IndexViewModel::class.java)
    }

    /**
     * Read when a right-hand word is tapped. If it holds the word, the whole queue is handed on so
     * the word page opens at that word's place in it.
     */
    val wordQueue = ArrayList<String>()

    var selectedIndex = -1

    override fun getLayoutId(): Int {
        return R.layout.activity_shufa_category
    }

    /**
     * Sets up the left list, then the right grid and its taps, then the tab listener. The tab
     * listener is what reloads data when the tab changes.
     */
    override fun initView() {
        // 设置 tittle
        findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.title_shufa)


        // 设置左列表
        categoryTag = "yt"
        // The default tab is "yt". The same value becomes part of the preference key read in
        // loadCategoryData.
        loadCategoryData(categoryTag!!)

        leftAdapter = VocabularyCategoryLeftAdapter(this)
        word_index_list.adapter = leftAdapter


        word_index_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Kept as a field so that expandAndScrollTo and scrollToWord can scroll the left list to
        // an exact row.
        leftLayoutManager = LinearLayoutManager(activeActivity)
        word_index_list.layoutManager = leftLayoutManager
        leftAdapter!!.setOnItemClickListener(HomeItemClickListener(this@ShufaListActivity, 1))

        // 设置右列表
        rightAdapter = ShufaListRightAdapter(viewModel)
        word_intro_list.adapter = rightAdapter

        word_intro_list.addItemDecoration(DividerItemDecoration(activeActivity, DividerItemDecoration.VERTICAL))

        // 设置那个整个头部封面占两列的item
        rightLayoutManager = GridLayoutManager(this, 2).apply {
            // A header takes both columns and a word takes one, so words appear two per row under
            // each full-width header.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (rightAdapter?.getItem(position) is ShufaHeaderItem) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        word_intro_list.layoutManager = rightLayoutManager

        // 设置点击事件
        word_intro_list.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int,
            ) {
                // A negative position means the touch hit no item.
                if (position < 0) return
                val rightAdapter = rightAdapter!!

                if (rightAdapter.getItem(position) is WordExpandableItem) {
                    // A word item without a word is ignored.
                    val uwid = (rightAdapter.getItem(position) as WordExpandableItem).word?:return
                    // For example, with queue [a, b, c] and a tap on b, the queue is stored and
                    // the page opens at index 1. A word not in the queue opens by its uwid alone.
                    if(wordQueue.isNotEmpty()) {
                        val index = wordQueue.indexOf(uwid)
                        if(index >= 0) {
                            WelderexAppResApi.setUwidQueue(wordQueue)
                            openWordPage(null, index, false)

                            return
                        }
                    }

                    BaseActivity.openWordPageByUwid(this@ShufaListActivity, uwid)
                }
            }
        })

        // 设置左列表 tag
        findViewById<RadioGroup>(R.id.rg_shufa_tab).setOnCheckedChangeListener(ShufaTabCheckedListener(this@ShufaListActivity))
    }

    /**
     *  加载左 Item Data
     */
    fun loadCategoryData(category: String) {

        // Cancels the previous load, so a fast tab switch cannot let an older result overwrite the
        // newer list.
        loadJob?.cancel()
        loadJob = launch {
            // Builds the headers off the main thread. await resumes in the outer launch, where the
            // adapter is updated.
            val data = async(Dispatchers.IO) {
                viewModel.buildIndexHeaders(category)
            }
            leftAdapter!!.setNewData(data.await().toMutableList<MultiItemEntity>())

            WelderexLogApi.error(logTag(), "loadDictRightIndexData start: " + System.currentTimeMillis())

            // The key is built from categoryTag, not from the category argument, and the value is
            // read once into indexTag.
            val tagVocabularyIndex by PreferenceDelegate("tag_index_category_vocabulary_$categoryTag", String())
            indexTag = tagVocabularyIndex
            // The right-hand load starts as its own coroutine, only after the left data has been
            // set.
            this@ShufaListActivity.launch { ShufaListLoadCoroutine(this@ShufaListActivity) }
        }

    }

    /**
     * When the user expands a left header, the right list moves to that header's first word. A
     * headerIndex of 0 makes scrollToWord use the word's parent row for the left scroll.
     */
    override fun onExpand(position: Int) {
        if(position < 0) return

        val header = leftAdapter?.getItem(position) as? ShufaHeaderItem
        if(header?.hasSubItem() == true) {
            scrollToWord(header.getSubItem(0) as? WordExpandableItem, 0)
        }
    }

    /**
     * 滚动到指定字
     * @param item 字对象
     * @param headerIndex 头索引
     */
    fun scrollToWord(item: WordExpandableItem?, headerIndex: Int) {

        if (item == null) return

        // 折叠之前展开的字
        val leftAdapter = leftAdapter!!
        // Clears the selection on every word row now in the left data before the new word is
        // marked.
        var leftItem: WordExpandableItem?
            for(i in leftAdapter.data.indices) {

               leftItem = leftAdapter.data[i] as? WordExpandableItem
                if (leftItem != null) {
                    if (leftItem.selected) {
                        leftItem.selected = false
                        leftAdapter.notifyItemChanged(i)
                    }
                }
            }

        // 清除滚动监听器
        word_intro_list.clearOnScrollListeners()

            val rightAdapter = rightAdapter!!
            // Finds the first right header whose key starts with the word's pinyin. Because it is
            // a prefix match, the earliest header that begins with the pinyin wins.
            for(position in rightAdapter.data.indices) {
                val header = rightAdapter.data[position] as? MultiItemEntity
                if (header is ShufaHeaderItem) {
                    if(header.key.startsWith(item.pinyin!!)) {
                        // 展开对应的字
                        rightAdapter.expand(position)
                        rightLayoutManager!!.scrollToPositionWithOffset(position, 0)
                        break
                    }
                }
            }

        // A parent row outside the adapter's range skips both the re-selection and the left
        // scroll.
        val wordParentPosition = leftAdapter.getParentPosition(item)
        if (wordParentPosition >= 0 && wordParentPosition < leftAdapter.itemCount) {
            // 折叠当前展开的字
            val header = leftAdapter.getItem(wordParentPosition) as ShufaHeaderItem
            if(header.subItems != null) {
                for(i in header.subItems!!.indices) {
                    if (header.subItems!![i].selected) {
                        header.subItems!![i].selected = false

                        // For example, a parent at row 3 with sub-item i = 0 gives row 4.
                        val index = wordParentPosition + i + 1
                        if (index >= 0 && index < leftAdapter.itemCount) {
                            this.leftAdapter?.notifyItemChanged(index)
                        }
                    }
                }
            }

            // 展开当前字
            item.selected = true
            // A positive headerIndex means the caller names the row to refresh and scroll to.
            // Otherwise, for a parent at row 5, row 6 (its first sub-item) is refreshed and the
            // list scrolls to row 5.
            if(headerIndex > 0) {
                leftAdapter?.notifyItemChanged(headerIndex)
                leftLayoutManager?.scrollToPositionWithOffset(headerIndex, 0)
            }else {
                // 滚动左侧
                leftAdapter?.notifyItemChanged(wordParentPosition+1)
                leftLayoutManager?.scrollToPositionWithOffset(wordParentPosition, 0)
            }
        }

        // 重新设置滚动监听器
        word_intro_list.addOnScrollListener(scrollListener)
    }

    /**
     * Runs only when scrolling stops. It takes the right list's first visible row, or that row's
     * parent header, and syncs the left list to it.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // If no item is found at that position, the null result ends the check.
                val firstVisiblePosition = rightLayoutManager!!.findFirstVisibleItemPosition()
                val firstVisibleItem = rightAdapter!!.getItem(firstVisiblePosition) as? MultiItemEntity
                    ?: return

                if (firstVisibleItem is ShufaHeaderItem) {
                    // 同步左列表的选中字
                    expandAndScrollTo(this@ShufaListActivity, firstVisibleItem)
                } else {
                    // A word row is mapped to its header, and a negative parent position means
                    // there is no header to sync.
                    val headerPosition = rightAdapter!!.getParentPosition(firstVisibleItem)
                    if (headerPosition >= 0) {
                        expandAndScrollTo(this@ShufaListActivity, rightAdapter!!.getItem(headerPosition) as ShufaHeaderItem)
                    }
                }
            }
        }
    }

    /**
     * When a header collapses, the selected flags of its sub-items are cleared. No row refresh is
     * issued here.
     */
    override fun onCollapse(position: Int) {
        if(position < 0) return

        val header = leftAdapter!!.getItem(position) as? ShufaHeaderItem

        if(header?.subItems != null) {
            for(item in header.subItems!!) {
                if (item.selected) {
                    item.selected = false
                }
            }
        }
    }

    override fun initData2() {

    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes scrollListener from the right list when the activity is destroyed.
        if (word_intro_list != null) {
            word_intro_list.clearOnScrollListeners()
        }
    }
}
