/*
 * Handles a typed category name for the add-collection dialog. A non-empty name goes to
 * CollectionRepository with the dialog's collection type. A null result shows the already-exists
 * toast, and any other result reloads the dialog's category list on the main thread.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.text.TextUtils
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import welderex.hub.CollectionRepository
import welderex.app.RefreshCollectionListTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectionNameCallback(private val collection: DialogAddCollection) : (String) -> Unit {
    override fun invoke(collectionName: String) {
        // An empty name is ignored with no message.
        if (!TextUtils.isEmpty(collectionName)) {
            val info = CollectionRepository.findOrCreateCategory(collection.collectionType,
                collectionName)
            if (info == null)
                WelderexAppUiApi.showToast(R.string.category_add_cateName_is_existing)
            else {
                collection.launch(Dispatchers.Main,
                    block = RefreshCollectionListTask(collection, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
