package welderex.app

import cn.telleto.android.digitize.module.collection.ui.CollectionWordActivity

class CollectionTabSelectHandler(private val activity: CollectionWordActivity) : (Int?, Int?) -> Unit {

    override fun invoke(T1: Int?, T2: Int?) {
        if (T1 != null && T2 != null) {
            when (T2) {
                1 -> activity.mainFragment?.let { it.loadData(it.sortType) }
                7 -> activity.mainFragment?.let { it.loadData(it.sortType) }
            }
        }
    }
}
