/*
 * Loads the favorite categories for the edit screen. It shows a loading dialog, fetches the list
 * on the IO dispatcher into the activity's categories field, then dismisses the dialog and shows
 * either the empty view or the list in the adapter.
 */
package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionEditActivity
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import welderex.hub.CollectionRepository

class CollectionCategoryLoader(private val activity: CollectionEditActivity){

     suspend fun load(){
         activity.showLoadingDialogById(R.string.loading)
        withContext(Dispatchers.IO){
            // 确保 ViewModel 已创建
            activity.viewModel
            // itemType must be set before load() is called, or the !! throws.
            val categories = CollectionRepository.getCategoryList(activity.itemType!!, activity.appType.toString())

            activity.categories = categories as MutableList<FavoriteCategory>?
        }
         activity.dismissLoadingDialog()
             // A null result and an empty list both lead to the empty view.
             if (activity.categories == null || activity.categories!!.isEmpty())
                 activity.showEmpty()
             else
                 activity.adapter?.setNewData(activity.categories!!)

    }

}
