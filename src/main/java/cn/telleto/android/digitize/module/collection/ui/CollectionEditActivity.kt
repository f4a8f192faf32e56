/*
 * Lists the favourite categories of one item type, each with a check box and a rename button, and
 * deletes the checked ones after a confirm dialog. initData2 reads the item type and starts
 * CollectionCategoryLoader, which also runs again after a delete to refill the list. Selection
 * lives on each FavoriteCategory's isSelect. The check boxes and the select-all button write it,
 * and the delete button reads it.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import kotlinx.coroutines.launch
import welderex.app.AppNavigator
import welderex.app.CollectionCategoryLoader
import welderex.app.ViewModelFactory

/**
 * Edits the favourites categories of one item type (extra_item_type 1/7 words, 5 sentences):
 * rename a category, select some or all and delete them.
 */
class CollectionEditActivity : BaseActivity(), View.OnClickListener {
    val viewModel: CollectionViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(CollectionViewModel::class.java)
    }
    var itemType: Int? = null
    val appType = WelderexAppEnvApi.gtypeId
    var categories: MutableList<FavoriteCategory>? = null
    var adapter: CollectionAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_collection_edit

    override fun initView() {
        findViewById<View>(R.id.iv_back).visibility = View.GONE
        findViewById<TextView>(R.id.tv_toolbar_left1).text = getString(R.string.title_complete)
        findViewById<TextView>(R.id.tv_toolbar_title).text = getString(R.string.title_edit)
        findViewById<TextView>(R.id.tv_toolbar_right1).text = getString(R.string.select_all)
        findViewById<TextView>(R.id.tv_toolbar_right2).text = getString(R.string.title_delete)
        intArrayOf(R.id.tv_toolbar_left1, R.id.tv_toolbar_right1, R.id.tv_toolbar_right2).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        adapter = CollectionAdapter()
        findViewById<RecyclerView>(R.id.substance_rv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.substance_rv).adapter = adapter
    }

    override fun initData2() {
        // Defaults to 1 when the extra is missing. The delete handler forces itemType!!, so
        // deleting relies on this having run first.
        itemType = intent.getIntExtra("extra_item_type", 1)
        launch { CollectionCategoryLoader(this@CollectionEditActivity).load() }
    }

    override val statisticLabel: String? get() = "app_41_" + getString(R.string.study_my_collecton)

    /** No categories left: an empty list. */
    fun showEmpty() = adapter?.setNewData(null)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_toolbar_left1 -> finish()
            R.id.tv_toolbar_right1 -> {
                // The button's own text holds the state. While it reads "select all", a tap
                // selects every row and flips the label to cancel; the next tap clears them all.
                // The list is then redrawn so the check boxes follow.
                val all = (v as TextView).text == getString(R.string.select_all)
                v.text = getString(if (all) R.string.cancel_select_all else R.string.select_all)
                adapter?.data?.forEach { it.isSelect = all }
                adapter?.notifyDataSetChanged()
            }
            R.id.tv_toolbar_right2 -> {
                val selected = adapter?.data.orEmpty().filter { it.isSelect }
                if (selected.isEmpty()) {
                    showToast(getString(R.string.please_choose_collection_need_delete))
                    return
                }
                // Categories in the memorize plan have a study book keyed fid + 60000.
                val products = DBStudyBookApi.getUserProductDtypes()
                // Worked example: fid 12 counts as memorized when the study book list holds
                // "60012". Three selected with one memorized gives hint2, and one selected that is
                // memorized gives hint1. Any selection with none memorized gives the plain hint.
                val memorized = selected.count { products.contains((it.fid + 60000).toString()) }
                val messageId = when {
                    selected.size > 1 && memorized > 0 -> R.string.delete_collection_with_memorize_word_hint2
                    selected.size == 1 && memorized == 1 -> R.string.delete_collection_with_memorize_word_hint1
                    else -> R.string.delete_collection_hint_title
                }
                AppNavigator.showConfirmDialog(this, null, messageId, R.string.title_confirm) { dialog ->
                    dialog?.dismiss()
                    // Each checked category is removed by its fid under this page's item type,
                    // then the categories are loaded again to refill the list.
                    selected.forEach { CollectionViewModel.removeFavoriteCategory(itemType!!, it.fid) }
                    launch { CollectionCategoryLoader(this@CollectionEditActivity).load() }
                }
            }
        }
    }

    inner class CollectionAdapter : BaseQuickAdapter<FavoriteCategory, BaseViewHolder>(R.layout.collection_edit_item, null) {
        override fun convert(helper: BaseViewHolder, item: FavoriteCategory) {
            helper.setText(R.id.collection_name, item.name)
            helper.setText(R.id.collection_item_num, WelderexAppStringApi.text2Html(
                mContext.getString(R.string.collection_name_default_sub_num, item.num)))
            val checkBox = helper.itemView.findViewById<CheckBox>(R.id.collection_select_cb)
            // Rows are recycled, so the old listener is dropped first. Otherwise setting isChecked
            // for this item would fire it and write into the category the row showed before.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.isSelect
            // A tap on the box only changes this item's isSelect; the delete button reads it
            // later.
            checkBox.setOnCheckedChangeListener { _, checked -> item.isSelect = checked }
            helper.itemView.findViewById<View>(R.id.rename_btn).setOnClickListener {
                // The rename dialog's input goes to CollectionNameInputHandler together with this
                // category and the adapter.
                AppNavigator.showInputDialog(this@CollectionEditActivity, R.string.collection_rename,
                    R.string.category_add_cateName_isNull, CollectionNameInputHandler(this@CollectionEditActivity, item, this))
            }
        }
    }
}
