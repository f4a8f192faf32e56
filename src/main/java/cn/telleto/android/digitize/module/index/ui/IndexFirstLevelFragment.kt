/*
 * Shows a four-column grid of first-level index entries beside a QuickIndexBar and keeps the two
 * in step. onCreate reads the key and category from the arguments, and initData starts
 * loadIndexFirstLevel with them. When a scroll comes to rest, the bar is moved to the first
 * visible grid item. Dragging the bar updates a floating label and schedules hideIndicatorTask and
 * scrollSyncTask on one handler. Any other letter event selects the item directly through
 * updateSelectedPosition.
 */
package cn.telleto.android.digitize.module.index.ui

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.index.adapter.BookIndexFirstLevelAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar
import com.welderex.log.api.WelderexLogApi
import welderex.app.BookIndexBody
import welderex.app.BookIndexItemClickListener
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.HideIndicatorRunnable
import welderex.app.loadIndexFirstLevel
import welderex.app.IndexViewModel
import welderex.app.LabelInfo
import welderex.app.ScrollSyncRunnable
import welderex.app.SpacingItemDecoration
import kotlinx.coroutines.launch

class IndexFirstLevelFragment : BaseFragment() {

    lateinit var layoutManager: GridLayoutManager

    val viewModel: IndexViewModel by activityViewModels()

    /**
     * Index of the selected adapter item. -1 means nothing has been selected yet.
     */
    var selectedPosition = -1
    var scrollPosition = -1
    var targetPosition = 0
    /**
     * Both delayed tasks are posted on this handler, so onDestroyView can cancel them all with one
     * call.
     */
    private val handler = Handler()
    lateinit var adapter: BookIndexFirstLevelAdapter
    var listener: OnIndexSelectedListener? = null
    private var indexKey: String? = null
    private var category: String? = null


    private val hideIndicatorTask = HideIndicatorRunnable(this)
    private val scrollSyncTask = ScrollSyncRunnable(this)
    override fun initData() {
        // A missing argument is passed as an empty string rather than null.
        launch { loadIndexFirstLevel(category ?: "", indexKey ?: "") }
    }

    override fun getLayoutId(): Int = R.layout.fragment_book_index

    override fun initView() {
        layoutManager = GridLayoutManager(context, 4)

        requireView().findViewById<RecyclerView>(R.id.recycle_view).apply {
            layoutManager = this@IndexFirstLevelFragment.layoutManager
            val horizontalSpacing = WelderexAppUiApi.dip2px(1f)
            val verticalSpacing = WelderexAppUiApi.dip2px(2f)
            addItemDecoration(SpacingItemDecoration(horizontalSpacing, verticalSpacing))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 在 IDLE 状态下，可见的第一个项可以认为是稳定状态的
                        val firstVisibleItemPosition =
                            this@IndexFirstLevelFragment.layoutManager.findFirstVisibleItemPosition()
                        // This only runs on IDLE, so the bar follows the settled position and not
                        // every frame of a fling.
                        requireView().findViewById<QuickIndexBar>(R.id.sliding_view)
                            .setmTouchIndex(firstVisibleItemPosition)
                    }
                }

            })
            this@IndexFirstLevelFragment.adapter =
                BookIndexFirstLevelAdapter()
            // The click listener gets the fragment itself, so clicks can reach fragment state such
            // as listener.
            this@IndexFirstLevelFragment.adapter.setOnItemClickListener(BookIndexItemClickListener(this@IndexFirstLevelFragment))

            this.adapter = this@IndexFirstLevelFragment.adapter
        }

        requireView().findViewById<QuickIndexBar>(R.id.sliding_view)
            .setOnLetterUpdateListener(object :
                QuickIndexBar.LetterUpdateListener {
                override fun onTouchReleased() {
                }

                override fun onLetterSelected(
                    indicatorInfo: LabelInfo,
                    offset: Float,
                    isTouching: Boolean
                ) {
                    // The else branch below handles letter events that arrive while not touching.
                    if (isTouching) {
                        // 只有在滑动时才设置标签内容和更新偏移量
                        requireView().findViewById<TextView>(R.id.tv_index_indicator).apply {
                            text = indicatorInfo.title
                            visibility = View.VISIBLE
                            (layoutParams as RelativeLayout.LayoutParams).apply {
                                val contentTop =
                                    requireView().findViewById<FrameLayout>(R.id.indexBar_content).top
                                // The label is placed relative to the bar's container, lifted by
                                // the value dip2px returns for 25. For example, contentTop 100 and
                                // offset 340.7 with dip2px(25) = 75 give 100 + 340 - 75 = 365.
                                topMargin =
                                    contentTop + offset.toInt() - WelderexAppUiApi.dip2px(
                                        25f
                                    )
                            }
                            requestLayout()
                        }

                        // Each move removes the pending task before posting it again. The task
                        // therefore runs only 800 ms after the last move.
                        handler.apply {
                            removeCallbacks(hideIndicatorTask)
                            postDelayed(hideIndicatorTask, 800)
                        }

                        // 设置目标位置，延迟执行同步任务
                        targetPosition = indicatorInfo.height
                        handler.removeCallbacks(scrollSyncTask)
                        handler.postDelayed(scrollSyncTask, 200)
                    } else {
                        // 非滑动状态下直接更新选中的项
                        updateSelectedPosition(indicatorInfo.height)
                    }
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The type is read only when the index key is present; otherwise category stays null.
        arguments?.let { arg ->
            if (arg.containsKey("extra_key_index_key")) {
                indexKey = arg.getString("extra_key_index_key")
                category = arg.getString("extra_key_index_type")
            }
        }
    }

    override fun onDestroyView() {
        // Passing null removes every pending callback, so neither delayed task runs after the view
        // is gone.
        handler.removeCallbacksAndMessages(null)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).clearOnScrollListeners()
        super.onDestroyView()
    }

    /**
     * Deselects the previous item and selects the new one, refreshing both rows. For example, with
     * the header at 3 selected, a call with 7 clears 3, marks 7 and stores 7.
     */
    fun updateSelectedPosition(position: Int) {
        try {
            val data = adapter.data
            if (data.isNotEmpty()) {
                val currentItem = data[position]
                // The previous item is cleared only when it is a header.
                if (selectedPosition >= 0) {
                    val previousItem = data[selectedPosition]
                    if (previousItem.isHeader) {
                        previousItem.isSelected = false
                        adapter.notifyItemChanged(selectedPosition)
                    }
                }
                currentItem.isSelected = true
                adapter.notifyItemChanged(position)
                selectedPosition = position
            }
        } catch (e: Exception) {
            // An out-of-range position throws at data[position] before any state changes, so
            // selectedPosition keeps its old value.
            WelderexLogApi.exception(TAG, e)
        }

    }

    /**
     * Receives a BookIndexBody when an index entry is chosen.
     */
    interface OnIndexSelectedListener {

        fun onIndexSelected(body: BookIndexBody)
    }

}
