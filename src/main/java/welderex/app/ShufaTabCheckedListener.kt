package welderex.app

import android.widget.RadioGroup
import cn.telleto.android.digitize.module.index.ui.ShufaListActivity

/**
 * Switches the calligraphy list to the category of the checked tab: the tab's tag names the
 * category (such as "yt"), which becomes the activity's categoryTag and is loaded again. A tab
 * without a tag, or the category already shown, changes nothing.
 */
class ShufaTabCheckedListener(private val activity: ShufaListActivity) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val category = group.findViewById<android.view.View>(checkedId)?.tag as? String ?: return
        if (category == activity.categoryTag) return
        activity.categoryTag = category
        activity.loadCategoryData(category)
    }
}
