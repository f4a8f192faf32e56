/*
 * Applies a name typed on the collection edit screen. A non-empty name renames the given category
 * in CollectionRepository for the activity's item type. Then the adapter is emptied and refilled
 * from the repository's category list. A failed rename shows a toast instead.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.text.TextUtils
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import welderex.hub.CollectionRepository

/**
 * 收藏夹分类名称输入处理器
 */
class CollectionNameInputHandler(
    private val activity: CollectionEditActivity,
    private val category: FavoriteCategory,
    private val adapter: CollectionEditActivity.CollectionAdapter
) : Function1<String, Unit> {

    override fun invoke(collectionName: String) {
        if (!TextUtils.isEmpty(collectionName)) {
            val favoriteApi = CollectionRepository
            val result = favoriteApi.renameCategory(activity.itemType!!, category.fid, collectionName)
            if (result) {
                adapter.apply {
                    data.clear()
                    // The cleared state is redrawn at once, so if the reloaded list is null or
                    // empty the screen keeps showing no items.
                    notifyDataSetChanged()
                    // Reading the view model creates it on first use
                    activity.viewModel
                    val itemType = activity.itemType!!
                    val appType: String? = activity.appType.toString()
                    favoriteApi.getCategoryList(itemType, appType ?: "10032")
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let { addData(it) }
                }
            } else {
                WelderexAppUiApi.showToast(R.string.category_add_cateName_is_existing)
            }
        }
    }
}
