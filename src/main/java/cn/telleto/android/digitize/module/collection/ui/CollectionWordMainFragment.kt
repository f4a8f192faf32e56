/*
 * Shows the word entries of one favorites folder as an expandable list of title groups, with a
 * toolbar whose manage button opens sort, display, edit and move actions. initData builds the
 * adapter and its empty view, then calls loadData. loadData reads the folder on the IO dispatcher,
 * can merge and order groups by title, numbers every child word and sums the group counts. It then
 * hands the list to the adapter on the main thread. The sort mode and display options live in
 * preferences and are shared with the setting dialogs, whose handlers receive this fragment, while
 * the edit and move screens are fragments held by the host activity.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishWordContentAdapter
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.log.api.WelderexLogApi
import welderex.app.FavoriteWordItem
import welderex.app.TitleExpandableItem
import welderex.app.DialogFactory
import welderex.app.ManagePopupWindow
import welderex.app.PreferenceDelegate
import welderex.app.CollectionItemPopup
import welderex.app.ShowWordPopupAction
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.collection_substance_edit_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionWordMainFragment : BaseFragment(), View.OnClickListener {

    companion object

    /**
     * 收藏夹ID
     */
    var itemId: Int? = null

    /**
     * 收藏夹名称
     */
    var itemName: String? = null

    /**
     * 收藏夹类型
     */
    private var itemType: String? = null

    /**
     * 保存全部条目
     */
    private var entities: List<MultiItemEntity>? = null

    /**
     * 用户有效产品类目
     */
    var bookIds: List<String>? = null

    /**
     * Created in initData and null until then, so the safe calls on it in loadData do nothing if
     * loadData runs first.
     */
    var adapter: CollectionEnglishWordContentAdapter? = null
    /**
     * Assigned in initData and used after a load to scroll to the labelled word; reading it before
     * initData throws.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * 管理菜单弹出框
     */
    private var popupWindow: ManagePopupWindow? = null

    /**
     * Public, so other code can store a popup here; onDestroyView dismisses and clears it along
     * with the view.
     */
    var settingPopup: CollectionItemPopup? = null

    /**
     * 排序方式
     */
    var sortType: Int by PreferenceDelegate("048_2", 10012)

    /**
     * 显示设置
     */
    var checkType: Set<Int> by PreferenceDelegate(
        "049_2",
        setOf(10017, 10018, 10019, 10020)
    )

    /**
     * Scoped to the host activity, so fragments of that activity share one CollectionViewModel
     * instance.
     */
    private val viewModel: CollectionViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt yields 0 when the arguments lack the key, but itemId stays null when there are no
        // arguments at all; loadData requires it to be non-null.
        itemId = arguments?.getInt("extra_item_id", 0)
        itemName = arguments?.getString("extra_item_name")
        itemType = arguments?.getString("extra_gtype")
    }

    override fun getLayoutId(): Int {
        return R.layout.collection_substance_edit_fragment
    }

    override fun initView() {
    }

    override fun initData() {
        // Falls back to the type string "10032" when no type was passed.
        adapter = CollectionEnglishWordContentAdapter(viewModel, itemType ?: "10032")
        content_rv.adapter = adapter
        layoutManager = LinearLayoutManager(context)
        content_rv.layoutManager = layoutManager
        // Inflated against the list without attaching it, so its layout params suit the
        // RecyclerView; the adapter shows it whenever its data is empty, as after
        // setNewData(null).
        val emptyView = LayoutInflater.from(context)
            .inflate(
                R.layout.collection_substance_empty_layout,
                content_rv,
                false
            )
        val newWordEmpty = emptyView.findViewById<ImageView>(R.id.new_word_empty)
        newWordEmpty.visibility = View.VISIBLE
        newWordEmpty.setImageResource(R.drawable.empty_collect)
        adapter?.setEmptyView(emptyView)
        // The first load uses the stored sort preference.
        loadData(sortType)
    }

    /**
     * 加载指定类型数据
     */
    fun loadData(sortType: Int) {
        // An IntRef lets the IO block add to a total that the main-thread part reads afterwards.
        // The onTextClick and onItemAction callbacks at the end are set at once, before the
        // launched load finishes, and each call to loadData sets them again.
        val totalItem = Ref.IntRef()

        // 获取收藏资源
        launch(Dispatchers.Main) {
            showLoadingDialog(R.string.loading)
            // This block runs off the main thread and writes bookIds and entities; the code after
            // it runs back on the main dispatcher.
            withContext(Dispatchers.IO) {
                // 获取用户有效的产品Id列表 StudyBookId
                bookIds = DBStudyBookApi.getUserProductDtypes()

                // 加载收藏数据
                val localItems = viewModel.loadFavoriteItems(
                    1,
                    itemId!!,
                    sortType,
                    itemType
                )

                // 按A-Z或Z-A排序
                entities = if (sortType == 10010 || sortType == 10011) {
                    // Groups sharing a title are merged into the first one seen. Its subtitle
                    // becomes the sum of both numeric subtitles, and its children become the old
                    // ones followed by the new ones. For example, "A" with subtitle "2" and two
                    // words, then "A" with "1" and one word, give one "A" with "3" and three
                    // words. Entries that are not TitleExpandableItem are dropped, and a
                    // non-numeric subtitle counts as 0.
                    val map = mutableMapOf<String?, TitleExpandableItem>()
                    for (entity in localItems.orEmpty()) {
                        val item = entity as? TitleExpandableItem ?: continue
                        val keyText = item.title
                        if (map.containsKey(keyText)) {
                            WelderexLogApi.error(TAG, "DEDEDE0")
                            val oldData = map[keyText]
                            // 修改包含的数量
                            val oldCount = oldData?.subtitle?.toIntOrNull() ?: 0
                            val newCount = item.subtitle?.toIntOrNull() ?: 0
                            oldData?.subtitle = (oldCount + newCount).toString()
                            // 添加新的子条目
                            val allSubItem = mutableListOf<FavoriteWordItem>()
                            oldData?.subItems?.let { allSubItem.addAll(it) }
                            item.subItems?.let { allSubItem.addAll(it) }
                            oldData?.setSubItems(allSubItem)
                        } else {
                            map[keyText] = item
                        }
                    }
                    // 排序
                    val collectList = map.values.toList()
                    // 10010 orders the merged groups by title ascending and 10011 descending; any
                    // other sort type skips merging and keeps the loader's order.
                    if (sortType == 10010) {
                        collectList.sortedBy { it.title }.toMutableList()
                    } else {
                        collectList.sortedByDescending { it.title }.toMutableList()
                    }
                } else {
                    localItems
                }

                // 为子条目编号并累计总数
                val subAllCount = Ref.IntRef()
                // Children are numbered 1, 2, 3 and onward straight across all groups, in list
                // order. The total comes from the group subtitles, not from counting children.
                val entityList = entities
                if (entityList != null) {
                    for (entity in entityList) {
                        val temp = entity as TitleExpandableItem
                        for (subItem in temp.subItems) {
                            subItem.index = ++subAllCount.element
                        }
                        totalItem.element += temp.subtitle?.toIntOrNull() ?: 0
                    }
                }
            }

            // 根据是否有收藏更新显示
            if (entities?.size ?: 0 > 0) {
                updateToolbar(true)
                // The labelled word id for this folder goes to the adapter as selectedUwid and is
                // used below to scroll to that word.
                val uwIds = CollectionViewModel.getUserLabel(1, itemId.toString())
                adapter?.apply {
                    // 标记是否释义显示
                    visibleOptions = checkType
                    selectedUwid = uwIds
                    // 设置总条数
                    totalCount = totalItem.element
                    // 设置收藏排序
                    titleType = sortType
                    labelPosition = null
                    headerCount = null
                    actionType = null
                }
                adapter?.setNewData(entities!!)
                // Expanding every group puts the children into the adapter's data, which the
                // search below needs because it only matches FavoriteWordItem rows.
                adapter?.expandAll()
                val items = adapter?.data
                var targetPosition: Int? = null
                // 定位到标签对应的条目
                launch(Dispatchers.Main) {
                    targetPosition = items?.indexOfFirst {
                        it is FavoriteWordItem && it.favoriteWord?.uwid == uwIds
                    }
                    targetPosition?.takeIf { it >= 0 }?.let {
                        layoutManager.scrollToPositionWithOffset(it, 0)
                    }
                }
            } else {
                updateToolbar(false)
                // Null data clears the list, so the empty view shows.
                adapter?.setNewData(null)
            }
            // Runs whether or not anything was found, after the list is updated.
            refreshActivity()
        }

        // 释义 和 知识点 点击跳转
        adapter?.onTextClick = { sub ->
            openWordPage(sub)
        }
        // 子条目设置按钮: 标记位置、标记掌握、删除
        adapter?.onItemAction = ShowWordPopupAction(this)
    }

    /**
     * 更新标题栏显示，isShow 控制管理按钮是否显示
     */
    private fun updateToolbar(isShow: Boolean) {
        // Called after every load. setOnClickListener replaces the previous listener, so
        // registering again each time leaves one listener per view.
        tv_toolbar_title.text = itemName
        iv_back.visibility = View.VISIBLE
        tv_toolbar_left1.visibility = View.GONE
        if (isShow) {
            tv_toolbar_right1.visibility = View.VISIBLE
            tv_toolbar_right1.text = getString(R.string.title_manage)
        } else {
            tv_toolbar_right1.visibility = View.GONE
        }
        tv_toolbar_right1.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    /**
     * Only the back button and the manage button send clicks here, both registered in
     * updateToolbar.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finishHostActivity()
            }
            R.id.tv_toolbar_right1 -> {
                // A new popup is built on each tap and kept in popupWindow so onDestroyView can
                // dismiss it.
                popupWindow = ManagePopupWindow(requireContext()).apply {
                    showAtAnchor(tv_toolbar_right1)
                    // The sort dialog's listener is a WordIndexChangeHandler holding this
                    // fragment.
                    onSortClick = {
                        DialogFactory.showSortSetting(activity, 1)?.listener = WordIndexChangeHandler(this@CollectionWordMainFragment)
                    }
                    // The set returned by the checkType preference is cast to MutableSet and given
                    // to the handler together with this fragment.
                    onShowClick = {
                        @Suppress("UNCHECKED_CAST")
                        val checkedSet = checkType as MutableSet<Int>
                        DialogFactory.showShowSetting(activity, 1)?.listener = WordSelectionChangeHandler(this@CollectionWordMainFragment, checkedSet)
                    }
                    // The host must be a CollectionWordActivity. Its edit fragment is created on
                    // the first tap and reused later, and refreshList runs after the switch so a
                    // reused fragment reloads its list.
                    onEditClick = {
                        //编辑
                        val collectionWordActivity = activity as CollectionWordActivity
                        if (collectionWordActivity.editFragment == null) {
                            collectionWordActivity.editFragment =
                                CollectionSubstanceEditFragment.newInstance(
                                    1,
                                    collectionWordActivity.itemId!!,
                                    collectionWordActivity.itemName!!,
                                    collectionWordActivity.gtypeId.toString()
                                )
                        }
                        collectionWordActivity.switchFragment(R.id.content_fl, collectionWordActivity.editFragment!!, false)
                        // 刷新界面
                        collectionWordActivity.editFragment?.refreshList()
                    }
                    // Same pattern as editing, for moving entries; the activity's itemType
                    // defaults to 1 when null.
                    onMoveClick = {
                        //移动
                        val collectionWordActivity = activity as CollectionWordActivity
                        if (collectionWordActivity.moveFragment == null) {
                            collectionWordActivity.moveFragment =
                                CollectionSubstanceMoveFragment.newInstance(
                                    collectionWordActivity.itemType ?: 1,
                                    collectionWordActivity.itemId!!,
                                    collectionWordActivity.itemName!!,
                                    collectionWordActivity.gtypeId.toString()
                                )
                        }
                        collectionWordActivity.switchFragment(R.id.content_fl, collectionWordActivity.moveFragment!!, false)
                        // 刷新界面
                        collectionWordActivity.moveFragment?.refreshData()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the popups from staying on screen after the view they were shown
        // over is gone, and the references are cleared as well.
        popupWindow?.dismiss()
        popupWindow = null
        settingPopup?.dismiss()
        settingPopup = null
    }
}
