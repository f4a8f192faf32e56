/*
 * A multi-select edit screen for English lookup history. The list adapter holds a selection map
 * from each item to its checked state: this fragment resets the map on load, fills it all at once
 * on select-all or clear, and reads it on delete. initData wires the adapter and posts loadData,
 * which fetches recent entries for the shared view model's gtype on the IO dispatcher and hands
 * them to the adapter on the main thread. Delete collects the checked keys and passes them to a
 * confirm dialog through a DeleteHistoryCallback.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.dict.adapter.LookupEnglishHistoryAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.log.api.WelderexLogApi
import welderex.app.CommonUtils
import welderex.app.DeleteHistoryCallback
import welderex.app.AppNavigator
import welderex.app.SelectAllLabelUpdater
import welderex.app.WordSearchViewModel
import kotlinx.android.synthetic.main.lookup_history_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class LookupEnglishHistoryEditFragment : BaseFragment(), View.OnClickListener {
    /**
     * Scoped to the activity, so the gtype read here is whatever the activity and its other
     * fragments last set.
     */
    private val viewModel: WordSearchViewModel by activityViewModels()
    private var adapter: LookupEnglishHistoryAdapter? = null
    override fun getLayoutId(): Int = R.layout.lookup_history_fragment

    override fun initView() {
        updateToolbar(getString(R.string.select_all))
    }

    override fun initData() {
        // The Elvis keeps an existing adapter if initData runs again, so its selection state and
        // select-all callback are not rebuilt.
        adapter = adapter ?: LookupEnglishHistoryAdapter("edit_fragment", viewModel).apply {
            onSelectAllChanged = SelectAllLabelUpdater(this@LookupEnglishHistoryEditFragment)
        }
        content_rv.adapter = adapter
        content_rv.layoutManager = LinearLayoutManager(context)
        // The list is loaded once it is shown: posted to the list, which runs it when attached.
        content_rv.post { loadData() }
    }

    fun loadData() {
        // A hidden fragment does not load, so the call posted from initData does nothing then and
        // loadData must be called again later.
        if (!isVisible) {
            return
        }
        WelderexLogApi.info(TAG, "getData() gtype = ${viewModel.gtype}")
        launch(Dispatchers.Main) {
            val items = async(Dispatchers.IO) {
                val gtype: String = viewModel.gtype.toString()
                CommonUtils.listRecentUwids(0, 200, gtype)
            }.await()
            adapter?.apply {
                // Stale keys from the previous list are dropped before new data arrives, so they
                // cannot count as checked when deleting.
                if (selectionMap == null || selectionMap!!.isEmpty()) {
                    selectionMap = HashMap()
                } else {
                    selectionMap!!.clear()
                }
                setNewData(items)
                notifyDataSetChanged()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_toolbar_left1 -> {
                (activity as LookupHistoryActivity).exitEditMode()
            }
            //全选/取消全选
            R.id.tv_toolbar_right1 -> {
                // The label's current text is the only record of which mode is active: if it reads
                // select_all, every item is marked; otherwise every item is unmarked.
                if (tv_toolbar_right1.text == getString(R.string.select_all)) {
                    val map = HashMap<String, Boolean>()
                    adapter?.data?.forEach { item ->
                        map[item] = true
                    }
                    adapter?.apply {
                        selectionMap = map
                        notifyDataSetChanged()
                    }
                    updateToolbar(getString(R.string.cancel_select_all))
                } else {
                    // Clearing maps each non-null item to false instead of emptying the map;
                    // delete counts only true values, so both give zero.
                    val map = HashMap<String, Boolean>()
                    adapter?.data?.forEach { item ->
                        if (item != null) {
                            map[item] = false
                        }
                    }
                    adapter?.apply {
                        selectionMap = map
                        notifyDataSetChanged()
                    }
                    updateToolbar(getString(R.string.select_all))
                }
            }
            //删除
            R.id.tv_toolbar_right2 -> {
                // The count always equals the size of determineUwords; for example, two true
                // entries give 2 and a two-word list for the callback.
                var determineCount = 0
                val determineUwords = ArrayList<String>()
                adapter?.selectionMap?.forEach { (key, value) ->
                    if (value) {
                        determineCount += 1
                        determineUwords.add(key)
                    }
                }
                // With nothing checked, a hint toast is shown and no dialog opens.
                if (determineCount == 0) {
                    showToast(getString(R.string.delete_history_hint))
                } else {
                    AppNavigator.showConfirmDialog(
                        context, null, R.string.is_delete_search_history, R.string.title_confirm,
                        DeleteHistoryCallback(determineUwords, this)
                    )
                }
            }
        }
    }

    /**
     * Called from initView and on each select toggle; it resets every toolbar view and listener
     * each time, and only the right label's text varies.
     */
    fun updateToolbar(selectAllOrCancelSelectAll: String) {
        tv_toolbar_title.text = getString(R.string.search_history_english)
        iv_back.visibility = View.GONE
        tv_toolbar_left1.visibility = View.VISIBLE
        tv_toolbar_left1.text = getString(R.string.title_cancel)
        tv_toolbar_right1.visibility = View.VISIBLE
        tv_toolbar_right1.text = selectAllOrCancelSelectAll
        tv_toolbar_right2.visibility = View.VISIBLE
        tv_toolbar_right2.text = getString(R.string.title_delete)
        tv_toolbar_right2.setTextColor(getThemeColor(R.color.theme_color))
        tv_toolbar_left1.setOnClickListener(this)
        tv_toolbar_right1.setOnClickListener(this)
        tv_toolbar_right2.setOnClickListener(this)
    }
}
