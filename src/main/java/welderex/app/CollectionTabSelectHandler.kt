/*
 * Reloads the activity's main fragment, keeping its current sort type, when a tab callback reports
 * type 1 or 7.
 */
package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionWordActivity

class CollectionTabSelectHandler(private val activity: CollectionWordActivity) : (Int?, Int?) -> Unit {

    override fun invoke(fid: Int?, type: Int?) {
        // Null arguments and other types are ignored, and a missing fragment is skipped.
        if (fid != null && type != null) {
            when (type) {
                1 -> activity.mainFragment?.let { it.loadData(it.sortType) }
                7 -> activity.mainFragment?.let { it.loadData(it.sortType) }
            }
        }
    }
}
