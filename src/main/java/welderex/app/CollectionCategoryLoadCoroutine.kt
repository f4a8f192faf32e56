/*
 * Runs the repository query on the IO dispatcher and stores a copy of its result on the fragment.
 * After withContext returns, it refreshes the activity and fills or closes the screen on the
 * caller's dispatcher.
 */
package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionCategoryEditFragment
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the categories off the main thread, then shows them or leaves when there are none
suspend fun CollectionCategoryLoadCoroutine(fragment: CollectionCategoryEditFragment) {
    withContext(Dispatchers.IO) {
        val viewModel = fragment.viewModel.value as CollectionViewModel
        // A null item type is queried as 1.
        val type = fragment.itemType ?: 1
        val appType = fragment.appType.toString()
        fragment.categories = ArrayList(
            CollectionRepository.getCategories(type, appType)
        )
    }
    // This runs only after the IO block finishes, so the refresh and the checks below read the
    // categories it just stored.
    fragment.refreshActivity()
    if (fragment.categories == null || fragment.categories!!.isEmpty()) {
        fragment.finishHostActivity()
    } else {
        fragment.categoryAdapter?.setNewData(fragment.categories!!)
    }
}
