/*
 * Shows a book's third-level index as a list with a side index bar and a tab strip. initData
 * passes bookData to loadIndex, which asks the shared IndexViewModel for the uwids stored under
 * the item's subtitle, builds one header row followed by one row per word, and gives that list to
 * both the adapter and the sliding index bar. A hover touch on the bar shows a floating indicator,
 * and two debounced runnables on the shared handler hide it after 800 ms and highlight the touched
 * row after 200 ms; a non-hover touch highlights the row at once. highlightedPosition carries the
 * last selected row between calls so it can be cleared, and onDestroyView cancels pending
 * runnables and removes listeners.
 */
package cn.telleto.android.digitize.module.index.ui

import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.index.adapter.BookIndexThirdLevelAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar
import com.google.android.material.tabs.TabLayout
import com.welderex.log.api.WelderexLogApi
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.FontManager
import welderex.app.WordSectionInfo
import welderex.app.WordHolder
import welderex.app.WordSectionItemClickListener
import welderex.app.LabelInfo
import welderex.app.IndexViewModel
import welderex.app.WordSectionItem
import kotlinx.android.synthetic.main.fragment_book_index.*
import kotlinx.coroutines.launch

/**
 * 三级索引列表界面，触摸索引条时显示指示器并高亮对应条目
 */
class IndexThirdLevelFragment : BaseFragment() {

    /**
     * Must be set before initData runs, since initData passes it straight to loadIndex; null hides
     * the list, the bar and the tabs.
     */
    var bookData: WordSectionItem? = null

    /**
     * Row that scrollToTargetRunnable highlights; each hover event overwrites it, so only the
     * latest value survives the 200 ms delay.
     */
    var targetPosition = 0
    var layoutManager: LinearLayoutManager? = null
    var adapter: BookIndexThirdLevelAdapter? = null
    val viewModel by activityViewModels<IndexViewModel>()

    /**
     * -1 means no row has been selected yet; highlightItem reads it to clear the prior selection
     * and then stores the new position.
     */
    var highlightedPosition: Int = -1

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the fragment; both runnables share it.
     */
    val handler = Handler()

    override fun initData() {
        loadIndex(bookData)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_index
    }

    override fun initView() {
        layoutManager = LinearLayoutManager(context)
        recycle_view.layoutManager = layoutManager
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                // Syncing only when the list goes idle updates the bar once per scroll rather than
                // on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstVisiblePosition = layoutManager!!.findFirstVisibleItemPosition()
                    sliding_view.setmTouchIndex(firstVisiblePosition)
                }
            }
        })
        // The adapter gets the activity-scoped view model, the same instance loadIndex queries.
        adapter = BookIndexThirdLevelAdapter(viewModel).apply {
            setOnItemClickListener(WordSectionItemClickListener(this@IndexThirdLevelFragment))
        }
        recycle_view.adapter = adapter
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView == null) {
                    return
                }
                val title = customView.findViewById<TextView>(R.id.tv_title)
                // The tab title is tested against this string, and every branch clears the bar
                // headers and hands the key to the adapter with null data.
                val WILDCARD_STAR = getString(R.string.ic_wildcard_star)
                val key = title.text.toString()
                val recycleView = recycle_view
                val adapter = recycleView.adapter as BookIndexThirdLevelAdapter?
                if (adapter != null) {
                    if (key.startsWith(WILDCARD_STAR) && key.endsWith(WILDCARD_STAR)) {
                        sliding_view.setBookIndexHeadersForWord(null)
                        adapter.setDataWithKey(key, null)
                    } else if (key.startsWith(WILDCARD_STAR)) {
                        sliding_view.setBookIndexHeadersForWord(null)
                        adapter.setDataWithKey(key, null)
                    } else {
                        sliding_view.setBookIndexHeadersForWord(null)
                        adapter.setDataWithKey(key, null)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        sliding_view.setOnLetterUpdateListener(object : QuickIndexBar.LetterUpdateListener {
            override fun onTouchReleased() {
            }

            override fun onLetterSelected(indexIndicatorInfo: LabelInfo, indexBarYPixel: Float, isHover: Boolean) {
                if (isHover) {
                    tv_index_indicator.text = indexIndicatorInfo.title
                    tv_index_indicator.visibility = View.VISIBLE
                    val layoutParams = tv_index_indicator.layoutParams as RelativeLayout.LayoutParams
                    // Places the indicator beside the touch point: a y of 100, a container top of
                    // 40 and dip2px(25f) returning 50 give a top margin of 90.
                    layoutParams.topMargin = indexBarYPixel.toInt() + indexBar_content.top - WelderexAppUiApi.dip2px(25f)
                    tv_index_indicator.requestLayout()
                    // Cancelling before reposting restarts the 800 ms timer, so the indicator
                    // stays visible while hover events keep arriving.
                    handler.removeCallbacks(hideIndicatorRunnable)
                    handler.postDelayed(hideIndicatorRunnable, 800)

                    //设置目标位置
                    targetPosition = indexIndicatorInfo.height

                    // Same debounce: only the last position touched within 200 ms is highlighted.
                    handler.removeCallbacks(scrollToTargetRunnable)
                    handler.postDelayed(scrollToTargetRunnable, 200)
                } else {
                    // Without hover the row is highlighted at once, with no indicator and no
                    // delay.
                    highlightItem(indexIndicatorInfo.height)
                }
            }

        })
    }

    override fun onDestroyView() {
        // Pending runnables would otherwise reach views after the layout has been torn down.
        handler.removeCallbacks(hideIndicatorRunnable)
        handler.removeCallbacks(scrollToTargetRunnable)
        recycle_view.clearOnScrollListeners()
        tabs.clearOnTabSelectedListeners()
        super.onDestroyView()
    }

    /**
     * 加载索引列表，无数据时隐藏列表
     */
    fun loadIndex(info: WordSectionItem?) {
        // With no item, the views are hidden and no coroutine is started.
        if (info == null) {
            recycle_view.visibility = View.GONE
            indexBar_content.visibility = View.GONE
            tabs.visibility = View.GONE
            return
        }
        launch {
            //显示loading
            loading_view.visibility = View.VISIBLE
            recycle_view.visibility = View.VISIBLE
            indexBar_content.visibility = View.GONE
            // Old tabs are removed first, so the tabCount check at the end sees only what this
            // load leaves.
            tabs.removeAllTabs()

            val key = info.subtitle
            val indexList = ArrayList<WordSectionInfo>()
            if (!key.isNullOrEmpty()) {
                BaseApplication.instance
                // If the subtitle is empty or this lookup returns null or empty, indexList stays
                // empty and the adapter and bar get an empty list.
                val uwidList = viewModel.getUwidListByKey("sw_gjgdhycd-$key", ".index")
                if (!uwidList.isNullOrEmpty()) {
                    // 取最后一个下划线之后的部分作为头部标题
                    val indexKey = key.substring(key.lastIndexOf("_") + 1)
                    val headerTitle = FontManager.instance.convertText(indexKey)
                    val header = WordSectionInfo(headerTitle.toString())
                    // The header's count equals the number of word rows after it; three uwids give
                    // a four-row list with the header at 0.
                    header.count = uwidList.size
                    indexList.add(header)
                    for (uwid in uwidList) {
                        val indexWord = WordHolder()
                        indexWord.text = uwid
                        indexWord.dictWord = viewModel.getDictWordByUwid(uwid)
                        indexList.add(WordSectionInfo(indexWord))
                    }
                }
            }
            sliding_view.setBookIndexHeadersForWord(indexList)
            adapter?.setDataWithKey("", indexList)
            // Selects row 0, the header when data exists; on an empty list the index error is
            // caught and logged inside highlightItem.
            highlightItem(0)
            layoutManager!!.scrollToPositionWithOffset(0, 0)
            // The strip is hidden whenever it holds at most one tab.
            tabs.visibility = if (tabs.tabCount <= 1) View.GONE else View.VISIBLE
            loading_view.visibility = View.GONE
        }
    }

    /**
     * Marks the row at position as selected and refreshes it; the previously selected row is
     * unselected only if it is a header. Any failure, such as a position outside data or a null
     * adapter, is logged instead of thrown.
     */
    fun highlightItem(position: Int) {
        try {
            val currentItem = adapter!!.data[position]

            if (highlightedPosition >= 0) {
                val previousItem = adapter!!.data[highlightedPosition]
                if (previousItem.isHeader) {
                    previousItem.isSelected = false
                    adapter!!.notifyItemChanged(highlightedPosition)
                }
            }

            currentItem.isSelected = true
            adapter!!.notifyItemChanged(position)
            highlightedPosition = position
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    /**
     * Negative targets are skipped; the value comes from the label's height field, set in
     * onLetterSelected.
     */
    val scrollToTargetRunnable = Runnable {
        if (targetPosition >= 0) {
            highlightItem(targetPosition)
        }
    }
    /**
     * Runs 800 ms after the last hover event.
     */
    val hideIndicatorRunnable = Runnable {
        tv_index_indicator.visibility = View.GONE
    }
}
