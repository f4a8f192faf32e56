package welderex.app

import cn.telleto.android.digitize.module.home.ui.HomeMainFragment
import cn.telleto.android.digitize.pojo.FavoriteCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import welderex.hub.CollectionRepository

/**
 * Fills favorites with the user's word categories of this app (type 1, gtype 10032), read on the
 * IO dispatcher; the list is replaced only while the fragment is still attached.
 */
suspend fun loadFavoriteCategories(fragment: HomeMainFragment, favorites: ArrayList<FavoriteCategory>) {
    val categories = withContext(Dispatchers.IO) { CollectionRepository.getCategoryList(1, "10032") }
    if (!fragment.isAdded) return
    favorites.clear()
    favorites.addAll(categories)
}
