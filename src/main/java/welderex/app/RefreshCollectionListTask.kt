package welderex.app

import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import welderex.hub.CollectionRepository
import kotlin.coroutines.Continuation

/**
 * Reloads the categories listed in the add-to-favourites dialog (read off the main thread, shown
 * on the caller's). completion is the continuation slot callers pass (null).
 */
class RefreshCollectionListTask(
    private val dialog: DialogAddCollection,
    private val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val categories = withContext(Dispatchers.IO) {
            CollectionRepository.getCategoryList(dialog.collectionType, dialog.gtypeId.toString())
        }
        dialog.adapter?.setNewData(categories)
    }
}
