/*
 * Shows OCR history records in a three-column grid and switches between browsing and a
 * multi-select edit mode. onCreate inflates the binding, registers LiveData observers on the view
 * model for the history list and the edit flag, wires the views in initView, and finally starts a
 * background cache refresh in initData2. The list observer swaps the adapter data and toggles an
 * empty placeholder. The edit-mode observer flags the adapter and swaps the toolbar controls. The
 * auto-save switch is seeded from a preference-backed delegate.
 */
package com.welderex.lib.ocr

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.welderex.framework.base.AppBaseActivity
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityOcrHistoryBinding
import com.welderex.lib.ocr.api.OcrSharedPreferenceApi
import com.welderex.lib.ocr.vm.OcrHistoryViewModel
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.ActionClickListener
import welderex.app.ActionFlowActivity2
import welderex.app.AutoSaveCheckedChangeListener
import welderex.app.DispatchingClickListener2
import welderex.app.HistoryClickListener
import welderex.app.refreshCache
import welderex.app.OcrHistoryAdapter
import welderex.app.ViewClickHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OcrHistoryActivity : AppBaseActivity() {

    var detailFragment: OcrHistoryDetailFragment? = null

    private val autoSavePref = OcrSharedPreferenceApi("00002", true)

    /**
     * Delegated to autoSavePref, so each read goes through its getValue; initView reads it once to
     * seed the switch.
     */
    private val autoSave: Boolean by autoSavePref

    val viewModel: OcrHistoryViewModel by viewModels<OcrHistoryViewModel>()

    val adapter by lazy {
        OcrHistoryAdapter(this).apply {
            itemClickHandler = HistoryItemClickHandler(this, this@OcrHistoryActivity)
        }
    }

    /**
     * The content view is set from the binding in onCreate, not from this id.
     */
    override fun getLayoutId(): Int = 0

    override fun initData2() {
        viewModel.viewModelScope.launch(Dispatchers.IO) { refreshCache(viewModel) }
    }

    /**
     * Assigned in onCreate before initView runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mDataBinding: ActivityOcrHistoryBinding

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        mDataBinding.btnBack.setOnClickListener(ViewClickHandler(this, 4))
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Type-0 items span all three columns and others take one cell, so a type-0 item
                // fills its row and the next three type-1 items share the following row.
                return when (adapter.getItemViewType(position)) {
                    0 -> 3  // 类型为 0 的项占满三列
                    else -> 1
                }
            }
        }
        mDataBinding.recyclerView.layoutManager = layoutManager
        mDataBinding.recyclerView.adapter = adapter
        mDataBinding.ivEdit.setOnClickListener(ActionFlowActivity2(this, 6))
        mDataBinding.switchAutoSave.isChecked = autoSave
        mDataBinding.switchAutoSave.setOnCheckedChangeListener(AutoSaveCheckedChangeListener(this))
        mDataBinding.btnEditAction.setOnClickListener(ActionClickListener(this, 6))
        mDataBinding.tvSelectAll.setOnClickListener(DispatchingClickListener2(this, 5))
        mDataBinding.btnAction.setOnClickListener(HistoryClickListener(this, 5))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = ActivityOcrHistoryBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@OcrHistoryActivity
        }
        setContentView(mDataBinding.root)

        // Each emission replaces the whole adapter list; a null or empty list hides the grid and
        // shows the empty layout.
        viewModel.historyList.observe(this) {
            adapter.dataList = it
            adapter.notifyDataSetChanged()
            if (it.isNullOrEmpty()) {
                mDataBinding.layoutEmpty.visibility = View.VISIBLE
                mDataBinding.recyclerView.visibility = View.GONE
            } else {
                mDataBinding.layoutEmpty.visibility = View.GONE
                mDataBinding.recyclerView.visibility = View.VISIBLE
            }
        }

        viewModel.editMode.observe(this) {
            adapter.isEditMode = it;
            adapter.notifyDataSetChanged()

            mDataBinding.apply {
                if(it) {
                    layoutEditBar.visibility = View.VISIBLE
                    ivEdit.visibility = View.GONE
                    btnEditAction.visibility = View.VISIBLE
                } else {
                    layoutEditBar.visibility = View.GONE
                    ivEdit.visibility = View.VISIBLE
                    btnEditAction.visibility = View.GONE
                }
            }
        }

        // initView needs mDataBinding, so it must follow the inflation above.
        initView()
        initData2()
    }

    fun updateSelectButton() {
        // all returns true for an empty list, so an empty non-null list shows the select-none
        // title, while a null list shows select-all.
        if(adapter.dataList?.all { it.checked }== true) {
            val title = getString(R.string.title_select_none)
            mDataBinding.tvSelectAll.setText(title)
        } else {
            val title = getString(R.string.title_select_all)
            mDataBinding.tvSelectAll.setText(title)
        }
    }

}
