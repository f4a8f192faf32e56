/*
 * Shows a dialog that lists book categories in a three-column grid and marks the book passed in as
 * selected. onCreate reads tabType and bookId from the arguments. initViews sets up the adapter,
 * the grid and the click handling. initData starts the view model load and observes its item data,
 * and each update passes the selected id, refreshes the list and expands every item.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.home.adapter.MemorizeColumnAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import welderex.app.ColumnSpanSizeLookup
import welderex.app.FragmentItemClickListener
import welderex.app.MemorizeColumnViewModel
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.SpacingItemDecoration

import kotlinx.android.synthetic.main.layout_dialog_index_book_sort.*

class DialogIndexBookSelect : BaseDialogFragment() {

    var bookId: String? = null
    var tabType: Int? = null

    var adapter: MemorizeColumnAdapter? = null

    // Scoped to this dialog fragment through ViewModelProvider(this), so it is created on first
    // access and then reused.
    val viewModelLazy = lazy { ViewModelProvider(this).get(MemorizeColumnViewModel::class.java) }

    val viewModel: MemorizeColumnViewModel
        get() = viewModelLazy.value

    override fun initData() {
        // Loads only when both bookId and tabType are set, which makes tabType!! below safe. If
        // either is missing, nothing is requested, but the observer is still registered.
        bookId?.takeIf { tabType != null }?.also { id ->
            BaseApplication.instance.isTablet()
            viewModel.loadCategory(tabType!!, true, 3, id)
        }
        viewModel.itemData.observe(viewLifecycleOwner, Observer { data ->
            adapter?.selectedBookId = bookId
            adapter?.setNewData(data)
            adapter?.expandAll()
        })
    }

    override fun getWindowParams(): Triple<Int, Int, Float>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_index_book_sort
    }

    override fun initViews() {
        adapter = MemorizeColumnAdapter(ArrayList())
        recycle_view.adapter = adapter

        BaseApplication.instance.isTablet()
        // The grid has three columns, and ColumnSpanSizeLookup decides how many of them each item
        // takes.
        val lm = GridLayoutManager(context, 3)
        lm.spanSizeLookup = ColumnSpanSizeLookup(this)

        recycle_view.layoutManager = lm
        recycle_view.addItemDecoration(SpacingItemDecoration(WelderexAppUiApi.dip2px(12f), WelderexAppUiApi.dip2px(12f)))

        adapter?.setOnItemClickListener(FragmentItemClickListener(this, 2))
        fab_close.setOnClickListener { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // getInt returns 0 when the key is absent, so tabType becomes non-null whenever
            // arguments exist. Whether data loads then depends only on bookId.
            tabType = getInt("tabType")
            bookId = getString("bookId")
        }
    }
}
