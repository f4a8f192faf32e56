package welderex.app

import cn.telleto.android.digitize.module.index.ui.IndexFirstLevelFragment
import cn.telleto.android.digitize.module.index.ui.IndexSecondLevelFragment

/**
 * Scrolls an index list to the row its index bar last pointed at (the fragment's targetPosition)
 * and marks that row, 200 ms after the finger settles. A negative target is ignored.
 */
class ScrollSyncRunnable(private val fragment: Any) : Runnable {
    override fun run() {
        when (val f = fragment) {
            is IndexFirstLevelFragment -> {
                if (f.targetPosition >= 0 && f.view != null) {
                    f.layoutManager.scrollToPositionWithOffset(f.targetPosition, 0)
                    f.updateSelectedPosition(f.targetPosition)
                }
            }
            is IndexSecondLevelFragment -> {
                if (f.targetPosition >= 0 && f.view != null) {
                    f.layoutManager?.scrollToPositionWithOffset(f.targetPosition, 0)
                    f.updateHeaderSelection(f.targetPosition)
                }
            }
        }
    }
}
