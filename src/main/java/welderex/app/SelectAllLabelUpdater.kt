/*
 * Switches the toolbar's right label according to whether everything is selected.
 */
package welderex.app

import android.widget.TextView
import cn.telleto.android.digitize.module.dict.ui.LookupEnglishHistoryEditFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

internal class SelectAllLabelUpdater(
    private val fragment: LookupEnglishHistoryEditFragment,
) : (Boolean) -> Unit {
    /**
     * true shows the select_all string and false shows cancel_select_all. The cast throws if the
     * cached view is null or is not a TextView.
     */
    override fun invoke(isSelected: Boolean) {
        (fragment.findCachedView(R.id.tv_toolbar_right1) as TextView)
            .setText(fragment.getString(if (isSelected) R.string.select_all else R.string.cancel_select_all))
    }
}
