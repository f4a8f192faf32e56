/*
 * Shows a two-pane category index for the intent's type, prefixed with "fl_": a left list of
 * expandable category headers with sub items, and a right list of headers and words. The load runs
 * viewModel.loadCategoryIndex on Dispatchers.IO, fills both adapters, collects every word id into
 * wordIdQueue, expands the first left header and then attaches scrollListener. A left click goes
 * through scrollToSubItem, which scrolls the right list to the header whose key starts with the
 * item's pinyin. When the right list settles, expandAndScrollToHeader selects the matching left
 * item. Each direction mutes the other path while it moves so the two do not trigger each other.
 */
package cn.telleto.android.digitize.module.index.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.index.adapter.VocabularyCategoryLeftAdapter
import cn.telleto.android.digitize.module.index.adapter.VocabularyCategoryRightAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.welderex.framework.api.WelderexAppResApi
import welderex.app.ActionDispatcher
import welderex.app.FontManager
import welderex.app.IndexViewModel
import welderex.app.ShufaHeaderItem
import welderex.app.ViewModelFactory
import welderex.app.WordExpandableItem
import kotlinx.android.synthetic.main.activity_dict_category.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VocabularyListActivity : BaseActivity(), VocabularyCategoryLeftAdapter.CategoryListener {

    /**
     * Holds the raw intent extra at first, then the "fl_"-prefixed key used for loading.
     */
    var indexType: String? = null
    private val viewModel: IndexViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(IndexViewModel::class.java)
    }

    var leftAdapter: VocabularyCategoryLeftAdapter? = null
    var rightAdapter: VocabularyCategoryRightAdapter? = null
    var leftLayoutManager: LinearLayoutManager? = null
    var rightLayoutManager: LinearLayoutManager? = null

    var loadJob: Job? = null
    var pendingKeyword: String? = null

    /**
     * Filled in display order, header by header and word by word, with duplicates kept, so indexOf
     * finds the first occurrence.
     */
    val wordIdQueue = ArrayList<String>()
    /**
     * Stays -1 until a left row is clicked.
     */
    var selectedPosition = -1

    override fun getLayoutId() = R.layout.activity_dict_category

    override fun initData2() {}

    override fun initView() {
        indexType = intent.getStringExtra("extra_index_type")
        // The title uses the unprefixed value; an extra "x" shows as "x" but loads "fl_x".
        tv_toolbar_title.text = FontManager.instance.convertText(indexType)
        indexType = "fl_" + indexType!!
        val type = indexType!!

        // Cancels a load still running from an earlier call before a new one starts.
        loadJob?.cancel()
        loadJob = launch {
            val (headers, items) = withContext(Dispatchers.IO) { viewModel.loadCategoryIndex(type) }
            leftAdapter!!.setNewData(headers.toMutableList<MultiItemEntity>())
            rightAdapter!!.setNewData(items.toMutableList<MultiItemEntity>())
            items.forEach { header -> header.subItems?.forEach { word -> word.word?.let { wordIdQueue.add(it) } } }
            // Checked so that index 0 is only expanded when the result actually has a header.
            if (headers.isNotEmpty()) leftAdapter!!.expand(0)
            // Attached only after both adapters hold data, so syncing never runs against empty
            // lists.
            word_intro_list.addOnScrollListener(scrollListener)
        }

        leftAdapter = VocabularyCategoryLeftAdapter(this)
        word_index_list!!.adapter = leftAdapter
        word_index_list!!.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        leftLayoutManager = LinearLayoutManager(activeActivity)
        word_index_list!!.layoutManager = leftLayoutManager
        leftAdapter!!.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                selectedPosition = position
                val entity = leftAdapter!!.getItem(position)
                if (entity is WordExpandableItem) {
                    scrollToSubItem(entity, position)
                } else if (entity is ShufaHeaderItem) {
                    // A header with no sub items has nothing to select, so the click does nothing.
                    if (entity.subItems == null || entity.subItems.isEmpty()) {
                        return@OnItemClickListener
                    }
                    // Once the header is expanded its first sub item sits directly below it, so a
                    // header at 5 targets row 6.
                    val subItemPosition = position + 1
                    scrollToSubItem(entity.getSubItem(0) as? WordExpandableItem, subItemPosition)
                }
            }

        rightAdapter = VocabularyCategoryRightAdapter(viewModel)
        word_intro_list!!.adapter = rightAdapter
        word_intro_list!!.addItemDecoration(
            DividerItemDecoration(
                activeActivity,
                DividerItemDecoration.VERTICAL
            )
        )
        rightLayoutManager = LinearLayoutManager(activeActivity)
        word_intro_list!!.layoutManager = rightLayoutManager
        word_intro_list.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Negative positions, such as a click that missed a row, are ignored.
                if (position < 0) return
                val entity = rightAdapter!!.getItem(position)
                if (entity is WordExpandableItem) {
                    val uwid = entity.word ?: return
                    val queue = wordIdQueue
                    // A found word opens with the whole queue and its index; for queue [a, b, c],
                    // tapping b opens index 1. An unknown word falls back to opening by its id
                    // alone.
                    if (queue.isNotEmpty()) {
                        val uwidPosition = queue.indexOf(uwid)
                        if (uwidPosition >= 0) {
                            WelderexAppResApi.setUwidQueue(queue)
                            openWordPage(null, uwidPosition, false)
                            return
                        }
                    }
                    openWordPageByUwid(this@VocabularyListActivity, uwid)
                }
            }
        })
        rightAdapter!!.setOnItemChildClickListener(itemChildClickListener)
    }

    private val itemChildClickListener = ActionDispatcher(this, 1)

    /** Keeps the left category list in sync with the header at the top of the right list. */
    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Syncing only on idle means a fling updates the left list once, not on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val firstVisibleItem = rightLayoutManager!!.findFirstVisibleItemPosition()
                val parentItem = rightAdapter!!.getItem(firstVisibleItem) as MultiItemEntity?
                if (parentItem == null) {
                    return
                } else {
                    if (parentItem is ShufaHeaderItem) {
                        expandAndScrollToHeader(parentItem)
                    } else {
                        // A word row is mapped to its header; a negative result means no header,
                        // so nothing is synced.
                        val parentPosition = rightAdapter!!.getParentPosition(parentItem)
                        if (parentPosition < 0) return
                        expandAndScrollToHeader(rightAdapter!!.getItem(parentPosition) as ShufaHeaderItem)
                    }
                }
            }
        }
    }

    /** Marks [entity] as selected in the left list and scrolls the right list to its header. */
    private fun scrollToSubItem(entity: WordExpandableItem?, itemPosition: Int) {
        // A null entity, such as a failed cast of a header's first sub item, is ignored.
        if (entity == null) return
        // Clears any selected word at the top level of the left data before a new one is marked.
        var index = 0
        val len = leftAdapter!!.data.size
        while (index < len) {
            (leftAdapter!!.data[index] as? MultiItemEntity?)?.apply {
                if (this is WordExpandableItem && this.isExpanded) {
                    this.isExpanded = false
                    leftAdapter!!.notifyItemChanged(index)
                }
            }
            ++index
        }
        // Removes every scroll listener so the programmatic scroll below does not feed back
        // through scrollListener; it is added again at the end.
        word_intro_list!!.clearOnScrollListeners()
        index = 0
        val len0 = rightAdapter!!.data.size
        while (index < len0) {
            if ((rightAdapter!!.data[index] as? MultiItemEntity?)?.let {
                    if (it !is ShufaHeaderItem) return@let false
                    val shufa = it
                    // Prefix match: pinyin "a" matches a header key "ab". The break makes the
                    // first matching header win.
                    return@let shufa.key.startsWith(entity.pinyin!!)
                } == true
            ) {
                rightAdapter!!.expand(index)
                rightLayoutManager!!.scrollToPositionWithOffset(index, 0)
                break
            }
            ++index
        }
        val parentPosition = leftAdapter!!.getParentPosition(entity)
        // Guards against the entity not being found or its header lying outside the adapter.
        if (parentPosition >= 0 && parentPosition < leftAdapter!!.itemCount) {
            (leftAdapter!!.getItem(parentPosition) as ShufaHeaderItem).subItems?.let {
                var index = 0
                val len = it.size
                while (index < len) {
                    (it[index] as? MultiItemEntity?)?.apply {
                        if (this is WordExpandableItem && this.isExpanded) {
                            this.isExpanded = false
                            // A child's adapter row is the parent's row plus its index plus one; a
                            // parent at 4 puts child index 2 at row 7.
                            val checkItemPosition = parentPosition + index + 1
                            if (checkItemPosition >= 0 && checkItemPosition < leftAdapter!!.itemCount) {
                                leftAdapter?.notifyItemChanged(checkItemPosition)
                            }
                        }
                    }
                    ++index
                }
            }
            entity.isExpanded = true
            // onExpand passes 0, so in that case the first child at parentPosition + 1 is
            // refreshed and the header itself is scrolled to the top.
            if (itemPosition > 0) {
                leftAdapter?.notifyItemChanged(itemPosition)
                leftLayoutManager?.scrollToPositionWithOffset(itemPosition, 0)
            } else {
                leftAdapter?.notifyItemChanged(parentPosition + 1)
                leftLayoutManager?.scrollToPositionWithOffset(parentPosition, 0)
            }
        }
        word_intro_list.addOnScrollListener(scrollListener)
    }

    /** Expands the left category holding the sub item that matches [expandItem] and selects it. */
    private fun expandAndScrollToHeader(expandItem: ShufaHeaderItem?) {
        if (expandItem == null) return
        // The key must equal a sub item's pinyin exactly here, unlike the prefix match in
        // scrollToSubItem.
        val currentPinyin = expandItem.key
        var levelItemIndex = -1
        var subItemIndex = -1
        var expandPosition = -1
        var expandLevelItem: ShufaHeaderItem? = null
        var index = 0
        val len = leftAdapter!!.data.size
        while (index < len) {
            val item = leftAdapter!!.data[index] as MultiItemEntity
            if (item is ShufaHeaderItem) {
                // Re-assigned on every header until a match is found, so it ends on the header
                // that holds the match, or on the last header when there is no match.
                if (levelItemIndex < 0) expandLevelItem = item
                if (!item.hasSubItem()) {
                    ++index
                    continue
                }
                val levContent = item.subItems
                for (i in levContent.indices) {
                    val lcontent = levContent[i]
                    if (lcontent.isExpanded) {
                        lcontent.isExpanded = false
                        // Assumes the header's children are shown directly after it, giving row
                        // index + i + 1.
                        leftAdapter!!.notifyItemChanged(index + i + 1)
                    }
                    // The first category with the same pinyin wins; later matches are ignored, so
                    // levelItemIndex and expandPosition refer to the same match.
                    if (currentPinyin == lcontent.pinyin && levelItemIndex < 0) {
                        levelItemIndex = index
                        subItemIndex = i
                    }
                }
                if (levelItemIndex >= 0 && expandPosition < 0) {
                    // A header at 3 whose matching sub item has index 2 gives row 6.
                    expandPosition = levelItemIndex + subItemIndex + 1
                }
            } else if (item is WordExpandableItem) {
                if (item.isExpanded) {
                    item.isExpanded = false
                    leftAdapter!!.notifyItemChanged(index)
                }
            }
            ++index
        }
        // With no match, nothing is expanded and the adapter listener is left untouched.
        if (levelItemIndex < 0) {
            return
        }
        // Detach the listener so expanding does not trigger onExpand
        leftAdapter!!.listener = null
        leftAdapter!!.expand(levelItemIndex)
        if (expandPosition >= 0) {
            (leftAdapter!!.getItem(expandPosition) as MultiItemEntity?)?.apply {
                if (this is WordExpandableItem) {
                    this.isExpanded = true
                }
            }
        }
        // Brings the selected sub item to the top of the left list.
        leftLayoutManager!!.scrollToPositionWithOffset(expandPosition, 0)
        // Refreshes the header row plus all its children; a header with 4 children refreshes 5
        // rows starting at the header.
        leftAdapter!!.notifyItemRangeChanged(levelItemIndex, expandLevelItem!!.subItems.size + 1)
        // Restores the listener so later user expands reach onExpand again.
        leftAdapter!!.listener = this
    }

    override fun onExpand(position: Int) {
        // Left expands select the header's first sub item, which also scrolls the right list to
        // match.
        if (position < 0) return
        val entity = leftAdapter?.getItem(position) ?: return
        if (entity is ShufaHeaderItem && entity.hasSubItem()) {
            scrollToSubItem(entity.getSubItem(0), 0)
        }
    }

    override fun onCollapse(position: Int) {
        if (position < 0) {
            return
        }
        val entity1 = leftAdapter!!.getItem(position) as MultiItemEntity?
            ?: return
        if (entity1 !is ShufaHeaderItem) {
            return
        }
        // Collapsing a header clears the selection flag of each of its children, so a hidden child
        // is not left marked.
        entity1.subItems?.forEach { it.isExpanded = false }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops scrollListener so it no longer fires once the activity is destroyed.
        word_intro_list?.clearOnScrollListeners()
    }

}
