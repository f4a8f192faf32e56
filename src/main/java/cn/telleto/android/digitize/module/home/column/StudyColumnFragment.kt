/*
 * Builds and shows a two-column grid of study sections, each a title row whose sub-items are
 * column entries, for either a full listing or an edit page chosen by the "extra_type" argument.
 * initData loads entries from the view model's column JSON off the main thread: the edit page
 * keeps only the user's saved dtypes and orders sections by the "home_struct_sort" preference,
 * while the full page shows every entry and marks the added ones. initView wires the adapter,
 * dragging (edit page only) and click and progress listeners. saveStructSort2 writes the dragged
 * section order back to that preference. toggleColumn adds or removes a user dtype in the database
 * and reloads the sibling fragment.
 */
package cn.telleto.android.digitize.module.home.column

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.home.adapter.StudyColumnAdapter
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.pojo.HomeModuleTitleBean
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.ClickActionListener
import welderex.app.ColumnChangeListener
import welderex.app.ColumnSpanSizeLookup
import welderex.app.AppNavigator
import welderex.app.DragDropListener
import welderex.app.DragItemTouchCallback
import welderex.app.ItemChildClickHandler
import welderex.app.ItemClickHandler
import welderex.app.PreferenceDelegate
import welderex.app.preloadHomeResources
import welderex.app.SpacingItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Expects pageType to be set in onCreate before initView or initData use it.
 */
class StudyColumnFragment : BaseFragment() {
    /**
     * Section list produced by the last initData run, made of HomeModuleTitleBean rows carrying
     * HomeModuleColumnBean sub-items; it is replaced wholesale on each reload.
     */
    var columnItems: List<MultiItemEntity>? = null
    /**
     * Either "page_edit" or, by default, "page_all"; every branch tests for these two literals.
     */
    var pageType: String? = null
    private val viewModel: HomeModelViewModel by activityViewModels()
    var adapter: StudyColumnAdapter? = null

    /**
     * Persisted JSON array of section category numbers, the same key initData reads in edit mode;
     * assigning it writes the preference.
     */
    private var homeStructSort by PreferenceDelegate("home_struct_sort", "[2,6,1,5,3]")

    /**
     * Gives the IO block and toggleColumn access to the activity-scoped view model shared with
     * sibling fragments.
     */
    fun getHomeViewModel() = viewModel

    override fun initData() {
        // Runs on Main so the dialog and adapter calls stay on the UI thread, while list building
        // and database reads switch to IO.
        launch(Dispatchers.Main) {
            showLoadingDialogWithText(getString(R.string.loading), true)
            columnItems = withContext(Dispatchers.IO) {
                val columnItems = ArrayList<MultiItemEntity>()
                // Category numbers used as section ids in the saved sort array: 1 daily, 2
                // special, 3 memorizecy, 5 synchro, 6 interpret, and 0 characteristic.
                val column2 = 2
                val column1 = 1
                val column3 = 3
                val column5 = 5
                val column6 = 6

                val viewModel = getHomeViewModel()
                // Edit page: sections follow the saved order and keep only entries whose dtype the
                // user has added.
                if (pageType == "page_edit") {
                    // Only the columns the user has added, grouped in the saved section order
                    val homeStruct by PreferenceDelegate("home_struct_sort", "[2,6,1,5,3]")
                    WelderexLogApi.info(HomeModelViewModel.logTag, "getAddStudyColumns() homeStruct = $homeStruct")
                    val homeStructModuleMap = viewModel.getStudyColumnJsonInfo()
                    val descriptionList = DBStudyBookApi.getUserProductDtypes()
                    WelderexLogApi.info(
                        HomeModelViewModel.logTag,
                        "getAddStudyColumns() dtypeList = $descriptionList"
                    )
                    // With the default "[2,6,1,5,3]" the sections come out as special, interpret,
                    // daily, synchro and then memorizecy. Characteristic (0) appears only if 0 was
                    // saved in the array.
                    val jSONArray = JSONArray(homeStruct)

                    val count = jSONArray.length()

                    for (index in 0 until count) {

                        // A non-Int element yields null here, falls to the else branch and the
                        // section is skipped.
                        val type = jSONArray.get(index) as? Int

                        val item = HomeModuleTitleBean()

                        val infoList = when (type) {
                            column1 -> {
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.daily_study_column)
                                homeStructModuleMap["daily"]
                            }

                            column2 -> {
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.special_column_title)
                                homeStructModuleMap["special"]
                            }

                            column3 -> {
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.home_memorize_title)
                                homeStructModuleMap["memorizecy"]
                            }

                            column5 -> {
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.synchro_cloumns)
                                homeStructModuleMap["synchro"]
                            }

                            column6 -> {
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.interpret_cloumns)
                                homeStructModuleMap["interpret"]
                            }

                            0 -> {
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.characteristics_cloumns)
                                homeStructModuleMap["characteristic"]
                            }
                            else -> {
                                null
                            }
                        }

                        if (!infoList.isNullOrEmpty()) {

                            val columnList = ArrayList<HomeModuleColumnBean>()

                            // The outer loop runs over the user's dtypes, so sub-items follow the
                            // order in which dtypes come from the database, not the JSON order.
                            // The break takes only the first matching entry per dtype. Example:
                            // user dtypes [A, B] against entries [B, A] give sub-items A then B.
                            for (dtype in descriptionList) {
                                for (info in infoList) {
                                    if (info?.dtype != dtype) {
                                        continue
                                    }

                                    val columnInfo = HomeModuleColumnBean()
                                    columnInfo.category = type
                                    columnInfo.columnInfo = info
                                    columnList.add(columnInfo)
                                    break
                                }
                            }

                            // A section with no matching user dtype is left out entirely, so the
                            // edit page shows only sections that have something added.
                            if (columnList.isNotEmpty()) {
                                item.category = type
                                item.subItems = columnList
                                columnItems.add(item)
                            }

                        }
                    }
                } else {

                    // Full page: every entry of every known section is listed unfiltered. Section
                    // order is the map's key iteration order.
                    val homeStructModuleMap = viewModel.getStudyColumnJsonInfo()

                    // Declared outside the loop, so for an unrecognised key it keeps the previous
                    // key's value. That key's infoList is null, though, so nothing uses it.
                    var type: Int? = null
                    for (key in homeStructModuleMap.keys) {

                        val item = HomeModuleTitleBean()

                        val infoList = when (key) {
                            "daily" -> {
                                type = column1
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.daily_study_column)
                                homeStructModuleMap[key]
                            }

                            "characteristic" -> {
                                type = 0
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.characteristics_cloumns)
                                homeStructModuleMap[key]
                            }

                            "interpret" -> {
                                type = column6
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.interpret_cloumns)
                                homeStructModuleMap[key]
                            }

                            "memorizecy",
                            "memorize" -> {
                                type = column3
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.home_memorize_title)
                                homeStructModuleMap[key]
                            }

                            "synchro" -> {
                                type = column5
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.synchro_cloumns)
                                homeStructModuleMap[key]
                            }
                            "special" -> {
                                type = column2
                                item.title =
                                    BaseApplication.instance.resources.getString(R.string.special_column_title)
                                homeStructModuleMap[key]
                            }
                            else -> {
                                null
                            }
                        }

                        if (!infoList.isNullOrEmpty()) {

                            val columnList = ArrayList<HomeModuleColumnBean>()
                            for (info in infoList.indices) {
                                val columnInfo = HomeModuleColumnBean()
                                columnInfo.category = type
                                columnInfo.columnInfo = infoList[info]
                                columnList.add(columnInfo)
                            }

                            item.category = type
                            item.subItems = columnList
                            columnItems.add(item)
                        }
                    }
                }
                columnItems
            }
            refreshActivity()
            // The adapter's pageMode tells it which page it is rendering.
            adapter?.pageMode = pageType
            // Only the full page needs to know which dtypes are added, so its rows can show an
            // added or not-added state.
            if (pageType == "page_all") {
                withContext(Dispatchers.IO) {
                    val viewModel = getHomeViewModel()
                    if (viewModel.dailyColumnList.isNullOrEmpty()) {
                        viewModel.dailyColumnList = ArrayList()
                    } else {
                        viewModel.dailyColumnList!!.clear()
                    }
                    val descriptionList = DBStudyBookApi.getUserProductDtypes()
                    // Replaces the shared list with a fresh mutable copy from the database.
                    // toggleColumn later adds to and removes from this same list.
                    viewModel.dailyColumnList = descriptionList.toMutableList()
                    WelderexLogApi.info(HomeModelViewModel.logTag, "getUserAddDtypeList() addDtypeList = ${viewModel.dailyColumnList}")
                }
                // Gives the adapter the view model's list itself, so later changes in toggleColumn
                // are visible once it is reassigned and a row is refreshed.
                adapter?.addedDtypes = getHomeViewModel().dailyColumnList
            }
            
            adapter?.setNewData(columnItems)
            // Title rows are expandable, so without this only titles would show and no sub-items.
            adapter?.expandAll()
            
            // Preloading runs in the background after the list is displayed, and nothing waits for
            // its result.
            this@StudyColumnFragment.async(Dispatchers.IO) {
                preloadHomeResources(this@StudyColumnFragment)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_column_layout
    }

    override fun initView() {
        adapter = StudyColumnAdapter()
        // Inflated with no parent; the adapter shows it whenever its data is empty.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_study_column_empty, null)
        val tvAdd = emptyView.findViewById<TextView>(R.id.tv_study_empty_add)
        tvAdd.text = WelderexAppStringApi.text2Html(getString(R.string.study_column_empty_add))
        tvAdd.setOnClickListener(ClickActionListener(this, 2))
        adapter?.setEmptyView(emptyView)
        requireView().findViewById<RecyclerView>(R.id.rv_study_column_content).adapter = adapter
        // Two spans per row. The span lookup decides which items fill a whole row and which share
        // it.
        requireView().findViewById<RecyclerView>(R.id.rv_study_column_content).layoutManager = GridLayoutManager(context, 2).apply { 
            spanSizeLookup = ColumnSpanSizeLookup(this@StudyColumnFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_study_column_content).addItemDecoration(
            SpacingItemDecoration(
                WelderexAppUiApi.dip2px(6.0f),
                WelderexAppUiApi.dip2px(6.0f)
            )
        )
        // Inflated against the RecyclerView with attachToRoot false, so its layout params are
        // resolved but the adapter owns adding it.
        val adFooter = LayoutInflater.from(context).inflate(R.layout.fragment_home_more_learn_layout, requireView().findViewById<RecyclerView>(R.id.rv_study_column_content), false)
        // In this footer the add-more row is hidden and both hints are shown.
        adFooter.findViewById<RelativeLayout>(R.id.rl_add_more_column).visibility = View.GONE
        adFooter.findViewById<TextView>(R.id.hint1).visibility = View.VISIBLE
        adFooter.findViewById<TextView>(R.id.hint2).visibility = View.VISIBLE
        adapter?.setFooterView(adFooter)

        // Drag reordering exists only on the edit page. Dragging starts from the
        // fl_study_column_draggable handle, and the ItemTouchHelper must be attached to the same
        // RecyclerView the adapter drives.
        if (pageType == "page_edit") {

            val dragItemTouchCallback = DragItemTouchCallback(adapter)
            val itemTouchHelper = ItemTouchHelper(dragItemTouchCallback)
            itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_study_column_content))
            adapter?.apply {
                isDraggable = true
                this.itemTouchHelper = itemTouchHelper
                dragViewId = R.id.fl_study_column_draggable
                setRangeEnabled(true)
                dragListener = DragDropListener(this)
            }
        } else {
            // Clears any helper, so the full page never starts a drag.
            adapter?.apply {
                isDraggable = false
                itemTouchHelper = null
            }
        }
        adapter?.columnChangeListener = ColumnChangeListener(this)
        adapter?.setOnItemChildClickListener(ItemChildClickHandler(this))
        adapter?.setOnItemClickListener(ItemClickHandler(this, 0))
        // Bound to viewLifecycleOwner so updates stop when the view is destroyed. A full refresh
        // is used because the progress is not tied to one position.
        viewModel.memorizeProgress.observe(viewLifecycleOwner, Observer {
            val learnProgress = it
            if (adapter != null && learnProgress != null) {
                adapter?.completeProgress = learnProgress
                adapter?.notifyDataSetChanged()
            }
        })
    }

    companion object {}

    /**
     * Reads the page type before the view is built, and falls back to "page_all" when the argument
     * is missing or empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageType = it.getString("extra_type")
        }
        if (pageType.isNullOrEmpty()) {
            pageType = "page_all"
        }
    }

    /**
     * Walks the adapter data in its current on-screen order, which dragging may have changed, and
     * collects each title's category. Example: after dragging synchro above daily in [2,6,1,5,3],
     * the result is [2,6,5,1,3]. Only sections currently displayed are written. Null categories
     * are skipped.
     */
    fun saveStructSort2() {
        val jSONArray = JSONArray()
        (adapter?.data)?.forEach { item ->
            if (item is HomeModuleTitleBean) {
                item.category?.let {
                    jSONArray.put(it)
                }
            }
        }
        WelderexLogApi.info(TAG, "saveStructSort() sort = $jSONArray")
        // Writes the preference that initData reads on the edit page, then flags structLiveData so
        // observers can react to the new order.
        homeStructSort = jSONArray.toString()

        (activity as? BaseActivity)?.syncManager?.structLiveData?.value = true
    }

    /**
     * Adds the entry's dtype when it is not in dailyColumnList; otherwise asks for confirmation
     * and removes it. position is the adapter row refreshed afterwards on the full page.
     */
    fun toggleColumn(homeModuleIntroInfo: HomeModuleInfo.HomeModuleIntroInfo?, position: Int) {
        if (homeModuleIntroInfo?.dtype.isNullOrEmpty()) {
            return
        }
        // A null or empty list counts as "not added", so the entry takes the add path.
        if (getHomeViewModel().dailyColumnList.isNullOrEmpty() || !getHomeViewModel().dailyColumnList!!.contains(homeModuleIntroInfo?.dtype)) {
            // Persists the dtype with the server time.
            DBStudyBookApi.saveUserProduct(homeModuleIntroInfo?.dtype!!, WelderexAppEnvApi.servertime)
            WelderexAppUiApi.showToast(R.string.add_study_column_success)
            // If dailyColumnList is null, the safe call skips the in-memory add while the database
            // row is still saved.
            getHomeViewModel().dailyColumnList?.add(homeModuleIntroInfo?.dtype!!)
            adapter?.addedDtypes = getHomeViewModel().dailyColumnList
            adapter?.notifyItemChanged(position)
            (activity as? StudyColumnActivity)?.editFragment?.initData()
            (activity as? BaseActivity)?.syncManager?.columnLiveData?.value = true
        } else {
            // Both dialog texts take the entry's title, or an empty string when it has none.
            val title = if (pageType == "page_edit") {
                getString(R.string.delete_study_column_hint, homeModuleIntroInfo?.title ?: "")
            } else {
                getString(R.string.delete_study_column_hint2, homeModuleIntroInfo?.title ?: "")
            }
            // The callback dismisses the dialog first and then deletes.
            AppNavigator.showConfirmDialog(activity, null, title, getString(R.string.title_confirm)) { dialog ->
                dialog?.dismiss()
                run { // called on confirm only
                    if (homeModuleIntroInfo?.dtype.isNullOrEmpty()) {
                        showToast(getString(R.string.delete_fail))
                    } else {
                        // This dtype is refused deletion and only a toast is shown.
                        if (homeModuleIntroInfo?.dtype == "5031") {
                            showToast(getString(R.string.can_not_delete_study_column))
                        } else {
                            // deleteUserProduct returns whether the removal succeeded, and only
                            // success updates the lists and UI.
                            val deleteResult = DBStudyBookApi.deleteUserProduct(homeModuleIntroInfo?.dtype!!)
                            if (deleteResult) {
                                showToast(getString(R.string.delete_success))
                                // On the edit page the row disappears, so both fragments reload.
                                // The full page reloads the edit fragment and only refreshes its
                                // own row.
                                if (pageType == "page_edit") {
                                    (activity as? StudyColumnActivity)?.allFragment?.initData()
                                    initData() // reload columnItems
                                } else {
                                    (activity as? StudyColumnActivity)?.editFragment?.initData()
                                    // Keeps the shared list in step with the database, so the
                                    // adapter's added marker clears on the refreshed row.
                                    getHomeViewModel().dailyColumnList?.remove(homeModuleIntroInfo?.dtype!!)
                                    adapter?.addedDtypes = getHomeViewModel().dailyColumnList
                                    adapter?.notifyItemChanged(position)
                                }
                                (activity as? BaseActivity)?.syncManager?.columnLiveData?.value = true
                            } else {
                                showToast(getString(R.string.delete_fail))
                            }
                        }
                    }
                }
            }
        }
    }

}
