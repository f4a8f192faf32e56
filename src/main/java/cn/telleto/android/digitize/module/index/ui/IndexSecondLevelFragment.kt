/*
 * Shows a second-level index for one WordSectionItem as a list of header and body rows, next to a
 * side quick-index bar. loadLevelData builds the rows on an IO coroutine from either the item's
 * entries or its groupedEntries, then hands the same list to the adapter and the bar. Picking a
 * label on the bar shows a floating indicator and posts delayed hide and scroll tasks on one
 * Handler. currentHeaderPosition tracks which header row is drawn as selected. levelInfo must be
 * set before initData runs, and initView creates the adapter and layout manager that later calls
 * depend on.
 */
package cn.telleto.android.digitize.module.index.ui

import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.index.adapter.BookIndexSecondLevelAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar
import com.welderex.log.api.WelderexLogApi
import welderex.app.BookIndexBody
import welderex.app.BookIndexInfo
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.HideIndicatorRunnable
import welderex.app.IndexViewModel
import welderex.app.ItemClickHandler
import welderex.app.LabelInfo
import welderex.app.FontManager
import welderex.app.ScrollSyncRunnable
import welderex.app.WordSectionItem
import kotlinx.android.synthetic.main.fragment_book_index.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class IndexSecondLevelFragment : BaseFragment() {

    /**
     * Read once by initData, so it has to be assigned before the fragment's data phase.
     */
    var levelInfo: WordSectionItem? = null
    var adapter: BookIndexSecondLevelAdapter? = null
    var listener: IndexItemListener? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * Index of the header row currently marked selected, or -1 for none; reset on every load
     * because the old index refers to the previous list.
     */
    var currentHeaderPosition: Int = -1
    /**
     * Reset to -1 at the start of each load.
     */
    var highlightedPosition: Int = -1
    /**
     * Runs the delayed indicator-hide and scroll tasks; all of its pending work is dropped in
     * onDestroyView.
     */
    val handler = Handler()
    /**
     * Rebuilt after each load from the uwid of every row that carries a body.
     */
    var indexKeys: MutableList<String> = mutableListOf()
    /**
     * Written from the selected label just before scrollTask is posted; scrollTask is built with
     * this fragment.
     */
    var targetPosition: Int = 0

    val viewModel: IndexViewModel by activityViewModels()

    /**
     * These are fixed instances, so removeCallbacks can cancel an earlier post of the same task
     * before it is posted again.
     */
    val hideIndicatorTask = HideIndicatorRunnable(this)
    val scrollTask = ScrollSyncRunnable(this)

    interface IndexItemListener {
        fun onItemSelected(bookIndexBody: BookIndexBody)
    }

    override fun getLayoutId(): Int = R.layout.fragment_book_index

    override fun initData() {
        loadLevelData(levelInfo)
    }

    override fun initView() {
        layoutManager = LinearLayoutManager(requireContext())
        recycle_view.layoutManager = layoutManager
        recycle_view.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // When scrolling stops, the bar is told the first visible position so its highlight
        // follows the list.
        recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                    sliding_view.setmTouchIndex(firstItemPosition)
                }
            }
        })

        // The adapter shares the activity-scoped view model with this fragment.
        adapter = BookIndexSecondLevelAdapter(viewModel)
        adapter!!.setOnItemClickListener(ItemClickHandler(this, 1))
        recycle_view.adapter = adapter

        sliding_view.setOnLetterUpdateListener(
            object : QuickIndexBar.LetterUpdateListener {

                override fun onLetterSelected(title: LabelInfo, top: Float, isTitle: Boolean) {
                    // Title labels move the floating indicator and schedule a scroll; other labels
                    // only move the header highlight.
                    if (isTitle) {
                        tv_index_indicator.text = title.title
                        tv_index_indicator.visibility = View.VISIBLE

                        val params = tv_index_indicator.layoutParams as RelativeLayout.LayoutParams
                        // Aligns the indicator with the touched label: bar top 100 plus touch
                        // offset 40 gives 140, minus 25 dp converted to pixels.
                        params.topMargin = indexBar_content.top + top.toInt() -
                            WelderexAppUiApi.dip2px(25f)
                        tv_index_indicator.requestLayout()

                        // Cancelling before posting keeps the indicator visible until 800 ms after
                        // the most recent selection.
                        handler.removeCallbacks(hideIndicatorTask)
                        handler.postDelayed(hideIndicatorTask, 800L)

                        // The label's height field is used as a list position, the same way the
                        // non-title branch below uses it.
                        targetPosition = title.height

                        // A 200 ms debounce, so a fast drag across labels scrolls only once it
                        // pauses.
                        handler.removeCallbacks(scrollTask)
                        handler.postDelayed(scrollTask, 200L)
                    } else {

                        updateHeaderSelection(title.height)
                    }
                }

                // Nothing happens on release; the indicator goes away through the hide timer.
                override fun onTouchReleased() {
                }
            }
        )
    }

    /**
     * 加载二级数据 - 支持多种分组格式
     */
    fun loadLevelData(level: WordSectionItem?) {
        // With no level there is nothing to show, so both the list and the bar are hidden.
        if (level == null) {
            recycle_view?.visibility = View.GONE
            indexBar_content?.visibility = View.GONE
            return
        }

        // The loader is shown and the bar hidden before the background build, and highlight state
        // is cleared because row indices are about to change.
        launch {
            recycle_view?.visibility = View.VISIBLE
            loading_view?.visibility = View.VISIBLE
            indexBar_content?.visibility = View.GONE
            highlightedPosition = -1
            currentHeaderPosition = -1

            // Any exception is logged and the rows built up to that point are still returned and
            // shown.
            val data = async(Dispatchers.IO) {
                val model = viewModel
                val list = ArrayList<BookIndexInfo>()
                try {
                    WelderexLogApi.error(
                        IndexViewModel.Tags.tag,
                        "loadBookIndexSecondLevelData start: " + System.currentTimeMillis()
                    )
                    val note = level.note
                    val code = level.subtitle
                    // The entries format takes precedence: when it is non-empty the method returns
                    // after it and groupedEntries is never read.
                    if (!level.entries.isNullOrEmpty()) {
                        for (key in level.entries!!) {
                            // With code "A" and key "k1" this gives "sw_gjgdhycd-A_k1".
                            val indexKey = "sw_gjgdhycd-${code}_$key"
                            // The per-key list wins over the list stored under the code-only key.
                            // If neither exists, loading stops and returns only the entries
                            // already built, skipping the remaining keys.
                            val uwIds = model.getUwidListByKey(indexKey, ".index")
                                ?: model.getUwidListByKey("sw_gjgdhycd-$code", ".index")
                                ?: return@async list

                            var title = FontManager.instance.lookupText(key)
                            // a lone key without a label gets no header
                            if (title != "\u65e0" || level.entries!!.size > 1) {
                                val index: String?
                                if (key.startsWith("bsc")) {
                                    if (title == "\u65e0") {
                                        title = "\u52690\u753b"
                                        index = "0"
                                    } else {
                                        // Built from the unmodified title, so the displayed header
                                        // keeps the full text while the index gets the shortened
                                        // form.
                                        val remaining = "\u5269" + title
                                        if (title != null) {
                                            title = if (title.endsWith("\u753b")) {
                                                title.replace("\u753b", "")
                                            } else {
                                                "#"
                                            }
                                        }
                                        index = title
                                        title = remaining
                                    }
                                } else if (key.startsWith("pyb")) {
                                    // For "pyb" keys the letter is looked up by the title without
                                    // its separator dot, keeping only the text after the last
                                    // underscore: "x_b" yields "b", and text with no underscore is
                                    // kept whole.
                                    val letterKey = title?.replace("\u00b7", "")
                                    var letter = model.getCikuDataByUwid(letterKey, ".letter")
                                    if (!letter.isNullOrEmpty()) {
                                        val separator = letter.lastIndexOf("_")
                                        if (separator >= 0) {
                                            letter = letter.substring(separator + 1)
                                        }
                                    }
                                    index = letter
                                } else {
                                    index = title
                                }
                                val header = BookIndexInfo(title)
                                // The header count is the number of body rows that follow it.
                                header.count = uwIds.size
                                header.index = index
                                list.add(header)
                            }

                            for (uwId in uwIds) {
                                val body = BookIndexBody()
                                body.uwid = uwId
                                // Here the body key is the full index key; the grouped format
                                // below stores the group name instead.
                                body.key = indexKey
                                body.note = note
                                body.code = code
                                list.add(BookIndexInfo(body))
                            }
                        }
                        return@async list
                    }

                    // Grouped format: every value gets its own header, titled through the bh_start
                    // string resource.
                    if (!level.groupedEntries.isNullOrEmpty()) {
                        for (group in level.groupedEntries?.keys!!) {
                            val values = level.groupedEntries?.get(group) ?: return@async list
                            for (value in values) {
                                val levelLabel = FontManager.instance.lookupText(level.title)
                                val entryLabel = FontManager.instance.lookupText(value)
                                levelLabel?.replace("\u65e0", "")
                                val entryTitle = entryLabel?.replace("\u65e0", "")
                                val headerTitle = BaseApplication.instance
                                    .getString(R.string.bh_start, entryTitle)
                                val header = BookIndexInfo(headerTitle)
                                header.index = entryTitle
                                list.add(header)

                                // With code "A", group "g" and value "v" the key is
                                // "sw_gjgdhycd-A_g_v".
                                val uwIds = model.getUwidListByKey(
                                    "sw_gjgdhycd-${code}_${group}_$value",
                                    ".index"
                                )
                                // A header is added even when no ids are found, keeping its
                                // initial count.
                                if (!uwIds.isNullOrEmpty()) {
                                    header.count += uwIds.size
                                    for (uwId in uwIds) {
                                        val body = BookIndexBody()
                                        body.uwid = uwId
                                        body.key = group
                                        body.note = note
                                        body.code = code
                                        list.add(BookIndexInfo(body))
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(IndexViewModel.Tags.tag, e)
                }
                list
            }.await()

            // Only rows with a non-null t contribute a uwid.
            val keys = data.mapNotNull { indexInfo -> indexInfo.t?.uwid }.toMutableList()
            indexKeys = keys

            loading_view?.visibility = View.GONE
            if (data.isNotEmpty()) {

                // Both branches show the bar; the "bs" note additionally sets the bar font size to
                // 12.
                if (level.note == "bs") {

                    sliding_view?.setFontSize(12)
                    indexBar_content?.visibility = View.VISIBLE
                } else {
                    indexBar_content?.visibility = View.VISIBLE
                }

                // The bar gets the same list as the adapter, so its positions match adapter
                // positions.
                sliding_view?.setIndexEntries(viewModel, data)

                adapter?.setNewData(data)

                // Highlights the first row and scrolls to the top of the new list.
                updateHeaderSelection(0)

                layoutManager?.scrollToPositionWithOffset(0, 0)
            } else {

                // An empty result clears the list and leaves the bar hidden.
                adapter?.setNewData(ArrayList())
            }
        }
    }

    /**
     * 更新头部选中状态
     */
    fun updateHeaderSelection(position: Int) {
        // An out-of-range position or missing adapter is logged rather than allowed to crash.
        try {
            if (currentHeaderPosition >= 0) {
                val oldItem = adapter!!.data[currentHeaderPosition] as BookIndexInfo
                if (oldItem.isHeader) {
                    oldItem.isSelected = false
                    adapter!!.notifyItemChanged(currentHeaderPosition)
                }
            }

            val newItem = adapter!!.data[position] as BookIndexInfo
            // Only header rows become selected; for a body row the old header is already cleared
            // but currentHeaderPosition keeps its value.
            if (newItem.isHeader) {
                newItem.isSelected = true
                adapter!!.notifyItemChanged(position)
                currentHeaderPosition = position
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    override fun onDestroyView() {
        // Removes scroll listeners and every pending Handler task before the view is gone, so the
        // delayed tasks cannot run against a destroyed view.
        recycle_view!!.clearOnScrollListeners()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
