package welderex.app

import android.widget.ImageView

import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import kotlin.jvm.internal.Lambda

/**
 * Settings stay disabled until this runs; loading is cleared only after the page is reloaded.
 */
class ShowSettingsAction(@JvmField val activity: WordPagesActivity) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        (activity.findCachedView(R.id.iv_word_setting) as ImageView).isEnabled = true
        WordPagesActivity.refreshCurrentPage(activity)
        activity.dismissLoadingDialog()
    }
}
