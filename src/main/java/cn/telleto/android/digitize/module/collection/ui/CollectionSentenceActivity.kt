package cn.telleto.android.digitize.module.collection.ui

import android.content.Intent
import android.os.Bundle
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi

/**
 * One favourites category of example sentences (type 5): the sentence list, and in its place the
 * edit and move pages the list's manage popup opens. Extras: extra_item_id (fid),
 * extra_item_name, extra_item_type.
 */
class CollectionSentenceActivity : BaseActivity() {
    private var mainFragment: CollectionSentenceMainFragment? = null
    var editFragment: CollectionSubstanceEditFragment? = null
    var moveFragment: CollectionSubstanceMoveFragment? = null
    private var itemId: Int = 0
    private var itemName: String? = null

    override fun initData2() {
        itemId = intent.getIntExtra("extra_item_id", 0)
        itemName = intent.getStringExtra("extra_item_name")
        showMainFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_collection_substance_layout
    }

    override fun initView() {
    }

    override val statisticLabel: String? get() {
        return "app_41_" + getString(R.string.study_my_collecton)
    }

    /**
     * Back from the edit or move page to the list; the list is loaded again when needsRefresh
     * (its entries changed there).
     */
    fun refreshMainFragment(needsRefresh: Boolean) {
        showMainFragment()
        if (needsRefresh) {
            mainFragment?.let { it.startLoad(it.englishSortType) }
        }
    }

    private fun showMainFragment() {
        val fragment = mainFragment ?: CollectionSentenceMainFragment().also {
            val bundle = Bundle()
            bundle.putInt("extra_item_id", itemId)
            bundle.putString("extra_item_name", itemName.orEmpty())
            bundle.putString("extra_gtype", WelderexAppEnvApi.gtypeId.toString())
            it.arguments = bundle
            mainFragment = it
        }
        switchFragment(R.id.content_fl, fragment, false)
    }

    /**
     * Another category opened while this page is on top: the list shows that one instead.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val id = intent.getIntExtra("extra_item_id", 0)
        if (id > 0) {
            itemId = id
            itemName = intent.getStringExtra("extra_item_name")
            mainFragment?.let {
                it.itemId = itemId
                it.startLoad(it.englishSortType)
            }
            showMainFragment()
        }
    }
}
