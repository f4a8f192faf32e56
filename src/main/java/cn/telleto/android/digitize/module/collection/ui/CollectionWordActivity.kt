/*
 * Hosts the collection word screens. It reads the item id, name and type from the launching
 * intent, shows a CollectionWordMainFragment in content_fl and registers a
 * CollectionTabSelectHandler for favorite-data changes. Child screens come back through
 * refreshMainFragment, which can also reload the list. A new intent with a positive id retargets
 * the existing main fragment and reloads it.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.content.Intent
import android.os.Bundle
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.CollectionTabSelectHandler

class CollectionWordActivity : BaseActivity() {
    var mainFragment: CollectionWordMainFragment? = null
    var editFragment: CollectionSubstanceEditFragment? = null
    var moveFragment: CollectionSubstanceMoveFragment? = null
    //数据类型，1、7：单词，5：句例
    var itemType: Int? = null
    var itemId: Int? = null
    var itemName: String? = null
    /**
     * Read once when the activity is constructed; it reaches the main fragment as the extra_gtype
     * string.
     */
    val gtypeId: Int = WelderexAppEnvApi.gtypeId

    override fun initData2() {
        // getIntExtra never returns null, so itemId is 0 rather than null when the extra is
        // missing, and showMainFragment can always build the fragment.
        itemId = intent.getIntExtra("extra_item_id", 0)
        itemName = intent.getStringExtra("extra_item_name")
        itemType = intent.getIntExtra("extra_item_type", 1)
        showMainFragment()
        // onNewIntent adds another handler each time a positive id arrives.
        addFavoriteDataChangeListener(CollectionTabSelectHandler(this))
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
     * Always returns to the main fragment. It reloads only when needsRefresh is true, in the
     * fragment's stored sort order.
     */
    fun refreshMainFragment(needsRefresh:Boolean) {
        showMainFragment()
        if (needsRefresh) {
            mainFragment?.let { it.loadData(it.sortType) }
        }
    }

    /**
     * The fragment is built only on first use; later calls reuse it even if itemId has changed.
     * itemName!! throws if the intent carried no name.
     */
    private fun showMainFragment() {
        if (mainFragment == null) {
            mainFragment = itemId?.let {
                val name = itemName!!
                val fragment = CollectionWordMainFragment()
                val bundle = Bundle()
                bundle.putInt("extra_item_id", it)
                bundle.putString("extra_item_name", name)
                bundle.putString("extra_gtype", gtypeId.toString())
                fragment.arguments = bundle
                fragment
            }
        }
        switchFragment(R.id.content_fl, mainFragment!!, false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        WelderexLogApi.error(logTag(), "onNewIntent()")
        if (intent != null) {
            val mainId: Int = intent.getIntExtra("extra_item_id", 0)
            val mainName = intent.getStringExtra("extra_item_name")
            val mainType = intent.getIntExtra("extra_item_type", 1)
            // A missing id (default 0) or a non-positive one is ignored, and the screen keeps its
            // current item.
            if (mainId > 0) {
                itemId = mainId
                itemName = mainName
                itemType = mainType
                // The existing fragment is updated in place instead of being replaced, and it
                // reloads using its stored sort order.
                mainFragment?.let {
                    it.itemId = itemId
                    it.itemName = itemName
                    it.loadData(it.sortType)
                }
                addFavoriteDataChangeListener(CollectionTabSelectHandler(this))
            }
        }

    }
}
