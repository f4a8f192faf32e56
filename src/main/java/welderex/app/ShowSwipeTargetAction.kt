package welderex.app

import android.widget.FrameLayout

import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import kotlin.jvm.internal.Lambda

/**
 * Clearing first detaches webView if already shown, since addView throws when the child still has
 * a parent.
 */
class ShowSwipeTargetAction(@JvmField val fragment: WordPageFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        (fragment.findCachedView(R.id.swipe_target) as FrameLayout).removeAllViews()
        (fragment.findCachedView(R.id.swipe_target) as FrameLayout).addView(fragment.webView)
    }
}
