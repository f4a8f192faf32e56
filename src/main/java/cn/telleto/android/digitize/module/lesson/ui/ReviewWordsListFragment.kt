/*
 * Shows a filtered list of review words grouped under index headers, with a side letter bar for
 * jumping through them. initView builds the RecyclerView, adapter, empty view and footer, and
 * wires the bar both ways: picking a letter scrolls the list, and a settled scroll highlights the
 * letter of the visible group. initData then reads the filter mode, picks the matching id set from
 * the activity-shared cache, builds the index on the IO dispatcher and renders the headers and
 * items the view model publishes. The per-mode empty message in initData is set through emptyText,
 * which initView assigns.
 */
package cn.telleto.android.digitize.module.lesson.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.lesson.adapter.WordIndexAdapter
import cn.telleto.android.digitize.pojo.WordIndexHeaderInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar
import com.chad.library.adapter.base.entity.MultiItemEntity
import welderex.app.IndexItemClickListener
import welderex.app.LabelInfo
import welderex.app.ReviewWordChildClickListener
import welderex.app.ReviewWordsViewModel
import welderex.app.WordCacheViewModel
import welderex.app.WordIndexBuildTask
import kotlinx.android.synthetic.main.fragment_dict_index.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReviewWordsListFragment() : BaseFragment() {

    val reviewViewModel : ReviewWordsViewModel by viewModels()
    /**
     * Activity-scoped, so the word cache and id sets are shared with other screens of the same
     * activity, while reviewViewModel belongs to this fragment alone.
     */
    private val wordCacheViewModel : WordCacheViewModel by activityViewModels()
    private var layoutManager : LinearLayoutManager? = null
    private var adapter : WordIndexAdapter? = null
    private var emptyText : TextView? = null

    override fun getLayoutId(): Int = R.layout.fragment_dict_index

    override fun initView() {

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        //通过LayoutManager设置RecyclerView的布局方式
        recycle_view.layoutManager = layoutManager
        //设置分割线
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.list_sep_line_e3e3e3)
        drawable?.let {
            decoration.setDrawable(it)
        }
        recycle_view.addItemDecoration(decoration)
        //设置适配器
        adapter = WordIndexAdapter(ArrayList(), reviewViewModel, false)

        adapter?.setOnItemClickListener(IndexItemClickListener(this))
        // Copied once at setup, so later changes to the view model's flag do not reach the
        // adapter.
        adapter?.categoryActionEnabled = reviewViewModel.categoryActionEnabled
        adapter?.setOnItemChildClickListener(ReviewWordChildClickListener(this))
        adapter?.bindToRecyclerView(recycle_view)
        // Inflated without a parent. The adapter shows it only when its data is empty, and
        // emptyText keeps a handle so initData can set the message for the filter mode.
        var emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null)
        emptyText = emptyView.findViewById(R.id.tv_empty)
        emptyView.findViewById<ImageView>(R.id.iv_empty)?.setImageResource(R.drawable.ic_words_empty_copy)
        adapter?.setEmptyView(emptyView)
        // The same variable is reused for the footer, an end-of-list marker shown after the rows.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_end, null)
        adapter?.setFooterView(emptyView)

        qib_index_scroller.setOnLetterUpdateListener(object: QuickIndexBar.LetterUpdateListener {
            override fun onLetterSelected(indexIndicatorInfo: LabelInfo, offsetY: Float, fromTouch: Boolean) {
                val index = indexIndicatorInfo.title.toString()
                tv_index_scroller_tip.visibility = View.VISIBLE
                tv_index_scroller_tip.text = index
                //直接跳转至指定项;
                if ("↑".equals(index, true)) {
                    layoutManager?.scrollToPosition(0)
                }
                if ("#".equals(index, true)) {
                    // Scans backwards so the last header in the list is reached. With 5 items, i
                    // runs 4, 3, 2, 1, 0. With no data the range is -1 downTo 0, which is empty,
                    // so nothing scrolls.
                    for (i in ((adapter?.data?.size ?: 1) - 1 downTo 0)) {
                        val item = adapter?.getItem(i) as MultiItemEntity?
                        if (item is WordIndexHeaderInfo) {//名字匹配项的起点
                            layoutManager?.scrollToPositionWithOffset(i, 0)
                            break
                        }
                    }
                }
                else {
                    for (i in 0 until (adapter?.data?.size ?: 0)) {
                        val item = adapter?.getItem(i) as MultiItemEntity?
                        if ((item is WordIndexHeaderInfo) && item.name!!.contains(index, false)) {//名字匹配项的起点
                            layoutManager?.scrollToPositionWithOffset(i, 0)
                            break
                        }
                    }
                }
            }

            override fun onTouchReleased() {
                tv_index_scroller_tip.visibility = View.GONE
            }
        })

        // Runs only when the scroll state changes, not on every scrolled pixel.
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滑动的时候动态改变右侧索引条的高亮位置
                layoutManager?.let { manager ->
                    val position = manager.findFirstVisibleItemPosition()
                    // A header row highlights its own name. A word row asks the adapter for its
                    // parent position and highlights that header's name instead.
                    adapter?.let { ad ->
                        (ad.getItem(position) as MultiItemEntity?)?.let {item ->
                            if (item is WordIndexHeaderInfo) {
                                qib_index_scroller?.setmTouchIndexSimple(item.name.toString())
                            }
                            else {
                                (ad.getItem(ad.getParentPosition(item)) as MultiItemEntity?)?.let {parent ->
                                    qib_index_scroller?.setmTouchIndexSimple((parent as WordIndexHeaderInfo).name.toString())
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        // Removes the listener that refers to this view's index bar before the view is destroyed.
        recycle_view.clearOnScrollListeners()
        super.onDestroyView()
    }

    override fun initData() {
        arguments?.let {args ->
            // the search key is read but not kept
            args.getString("argument_search_key")
            // A missing key reads as 0, which selects the pending words.
            reviewViewModel.filterMode = args.getInt("argument_filter_mode")
        }
        when (reviewViewModel.filterMode) {
            1 -> {
                emptyText?.setText(R.string.filter_empty_unmasted)
            }
            2 -> {
                emptyText?.setText(R.string.filter_empty_learning)
            }
            3 -> {
                emptyText?.setText(R.string.filter_empty_masted)
            }
            else -> {
                // Mode 0 and unknown modes show the loading text.
                emptyText?.setText(R.string.loading)
            }
        }
        // Modes 0 to 3 each pick an id set. Any other mode, or a null set, returns here, so no
        // index is built and no observers are registered.
        val uwids = when(reviewViewModel.filterMode) {
            0-> wordCacheViewModel.pendingWordUwids
            1-> wordCacheViewModel.recentUwids
            2-> wordCacheViewModel.favoriteUwids
            3-> wordCacheViewModel.markedUwids
            else-> null
        } ?: return
        val wordCacheMap = wordCacheViewModel.wordCacheMap
        // Stored as a new ArrayList, so later changes to this list do not reach the cache's
        // collection.
        reviewViewModel.uwidList = ArrayList(uwids)
        // the index is built on the IO dispatcher
        @Suppress("UNCHECKED_CAST")
        val buildTask = WordIndexBuildTask(uwids, wordCacheMap, reviewViewModel) as suspend CoroutineScope.() -> Unit
        // Launched in the view model's scope, so the build ends with the view model rather than
        // with the view. Its results come back through indexHeaders and wordItems.
        reviewViewModel.viewModelScope.launch(Dispatchers.IO, block = buildTask)


        /**
         * 观察索引值的变化、更新索引条
         */
        reviewViewModel.indexHeaders.observe(this@ReviewWordsListFragment, { headers ->
            qib_index_scroller.setBookIndexHeadersForList(headers)
        })

        reviewViewModel.wordItems.observe(this@ReviewWordsListFragment, { items ->
            adapter?.setNewData(items)
            // Expands every header so its word rows are visible after each new data set.
            adapter?.expandAll()
        })
    }
}
