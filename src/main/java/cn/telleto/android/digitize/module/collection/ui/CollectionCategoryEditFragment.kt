/*
 * Edits the user's favourite categories for one item type. The categories come from an
 * activity-scoped CollectionViewModel and are shown in a checkbox list, with rename and row click
 * handlers on each row. The toolbar switches between selecting all rows and clearing them. Its
 * delete action collects the selected fids and opens a confirm dialog, whose warning depends on
 * how many selected categories have study book entries. setupToolbar builds the toolbar in
 * initData and again on configuration changes; the select-all label is restored afterwards.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.CollectionSharedViewModel
import welderex.app.DeleteConfirmCallback
import welderex.app.AppNavigator
import welderex.app.ItemClickListener
import welderex.app.RenameClickListener
import welderex.app.ToolbarRunnable
import welderex.app.ViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectionCategoryEditFragment : BaseFragment(), View.OnClickListener {
    /**
     * Scoped through requireActivity, so other fragments of the same activity get this same
     * CollectionViewModel instance.
     */
    val viewModel: CollectionViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory()).get(CollectionViewModel::class.java)
    }
    private val sharedViewModel by lazy {
        getActivityViewModel(CollectionSharedViewModel::class.java)
    }
    var itemType: Int? = null
    /**
     * These keys are read once in initData and are used only to choose the delete warning.
     */
    private var collectedItemKeys: java.util.ArrayList<String>? = null
    private var categories: List<FavoriteCategory>? = null
    private var categoryAdapter: CategoryAdapter? = null
    val appType = WelderexAppEnvApi.gtypeId
    override fun initData() {
        // setupToolbar calls requireView, so initData must run once the fragment's view exists.
        setupToolbar()
        // Falls back to type 1 when there are no arguments or no extra_item_type entry.
        itemType = arguments?.getInt("extra_item_type", 1) ?: 1
        collectedItemKeys = DBStudyBookApi.getUserProductDtypes()
        // Categories load asynchronously, and the list stays empty until setNewData runs. If
        // initView has not created the adapter, nothing is shown.
        launch(Dispatchers.Main) {
            categories = viewModel.getCategories(itemType)
            categoryAdapter?.setNewData(categories)
        }
        pageName = "app_41_" + getString(R.string.study_my_collecton)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_collection_edit
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.substance_rv).layoutManager = LinearLayoutManager(context)
        categoryAdapter = CategoryAdapter()
        requireView().findViewById<RecyclerView>(R.id.substance_rv).adapter = categoryAdapter

        requireView().findViewById<RecyclerView>(R.id.substance_rv).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_toolbar_left1 -> {
                // Posts false on the activity-scoped backEvent before navigating up out of this
                // destination.
                sharedViewModel.backEvent.postValue(false)
                NavHostFragment.findNavController(this@CollectionCategoryEditFragment).navigateUp()
            }
            R.id.tv_toolbar_right1 -> {
                // The label text doubles as the toggle state. While it reads select_all, a tap
                // selects every row and flips the label; otherwise it clears every row.
                if (requireView().findViewById<TextView>(R.id.tv_toolbar_right1).text == getString(R.string.select_all)) {
                    requireView().findViewById<TextView>(R.id.tv_toolbar_right1).text = getString(R.string.cancel_select_all)
                    categoryAdapter?.data?.forEach {
                        it.isSelect = true
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_toolbar_right1).text = getString(R.string.select_all)
                    categoryAdapter?.data?.forEach {
                        it.isSelect = false
                    }
                }
                // A full refresh, so every checkbox is rebound from its isSelect value.
                categoryAdapter?.notifyDataSetChanged()
            }
            R.id.tv_toolbar_right2 -> {
                val idList: MutableList<Int> = mutableListOf()
                var memorizedWordCount = 0
                // Gathers the fids of the checked rows and counts how many of them have a study
                // book key.
                categoryAdapter?.data?.forEach {
                    if (it.isSelect == true) {
                        idList.add(it.fid)
                        // study book keys are the category fid offset by 60000
                        if (collectedItemKeys?.contains((it.fid + 60000).toString()) == true) memorizedWordCount++
                    }
                }
                if (idList.isNotEmpty()) {
                    // Worked cases: two selected with one memorized gives hint2; one selected and
                    // memorized gives hint1. Three selected with none memorized, or one selected
                    // without a key, falls to the plain title.
                    val messageId: Int = when {
                        idList.size > 1 && memorizedWordCount > 0 -> {
                            R.string.delete_collection_with_memorize_word_hint2
                        }
                        idList.size == 1 && memorizedWordCount == 1 -> {
                            R.string.delete_collection_with_memorize_word_hint1
                        }
                        else -> {
                            R.string.delete_collection_hint_title
                        }
                    }

                    // The deletion itself is left to DeleteConfirmCallback, which receives this
                    // fragment and the selected fids.
                    AppNavigator.showConfirmDialog(context, null, messageId, R.string.title_confirm, DeleteConfirmCallback(this, idList))
                } else {
                    showToast(getString(R.string.please_choose_collection_need_delete))
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Read before setupToolbar resets the label to select_all. The isNotEmpty guard matters
        // because all returns true on an empty list, which would otherwise show cancel_select_all
        // with nothing selected.
        val allSelected = categoryAdapter?.data?.let { list -> list.isNotEmpty() && list.all { it.isSelect == true } } == true
        setupToolbar()
        if (allSelected) {
            requireView().findViewById<TextView>(R.id.tv_toolbar_right1).text = getString(R.string.cancel_select_all)
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_toolbar_left1).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_toolbar_left1).text = getString(R.string.title_complete)
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.title_edit)
        requireView().findViewById<TextView>(R.id.tv_toolbar_right1).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_toolbar_right1).text = getString(R.string.select_all)
        requireView().findViewById<TextView>(R.id.tv_toolbar_right2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_toolbar_right2).setTextColor(getThemeColor(R.color.main_red))
        requireView().findViewById<TextView>(R.id.tv_toolbar_right2).text = getString(R.string.title_delete)

        // setOnClickListener replaces any earlier listener, so repeated calls still leave one
        // listener per toolbar view, all routed to onClick.
        requireView().findViewById<TextView>(R.id.tv_toolbar_left1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_toolbar_right1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_toolbar_right2).setOnClickListener(this)
        // post runs ToolbarRunnable later on the UI thread instead of inline. The safe call skips
        // it when the layout has no tool_bar.
        requireView().findViewById<Toolbar>(R.id.tool_bar)?.post(ToolbarRunnable(this@CollectionCategoryEditFragment, 1))
    }

    inner class CategoryAdapter : BaseQuickAdapter<FavoriteCategory, BaseViewHolder>(R.layout.collection_edit_item, null) {
        override fun convert(helper: BaseViewHolder, favoriteCategory: FavoriteCategory?) {
            // A null row gets only a label made of a space plus its layout position, with no
            // checkbox state or click handlers.
            if (favoriteCategory == null) {
                helper.setText(R.id.collection_name, " " + helper.layoutPosition)
                return
            }
            helper.setChecked(R.id.collection_select_cb, favoriteCategory.isSelect)
            helper.setText(R.id.collection_name, favoriteCategory.name)
            // The count is placed into a formatted string, which is then rendered as HTML.
            helper.setText(R.id.collection_item_num, WelderexAppStringApi.text2Html(mContext.getString(R.string.collection_name_default_sub_num,
                    favoriteCategory.num)))
            helper.itemView.findViewById<TextView>(R.id.rename_btn).visibility = View.VISIBLE
            // Listeners are created anew on every bind, so each one holds the category currently
            // shown at that position.
            helper.itemView.findViewById<TextView>(R.id.rename_btn).setOnClickListener(RenameClickListener(this@CollectionCategoryEditFragment, favoriteCategory, this))
            helper.itemView.findViewById<LinearLayout>(R.id.collection_content_ll).setOnClickListener(ItemClickListener(0, favoriteCategory, helper))
        }
    }
}
