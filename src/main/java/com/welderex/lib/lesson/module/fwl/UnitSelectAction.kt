/*
 * Click handler that toggles a lesson item's selection and asks the fragment's unit adapter to
 * redraw the row at the holder's itemPosition.
 */
package com.welderex.lib.lesson.module.fwl

import android.view.View
import com.welderex.lib.lesson.pojo.LessonChapterInfo

class UnitSelectAction(
    private val info: LessonChapterInfo.BaseInfo,
    private val fragment: LessonUnitListFragment,
    private val holderRef: LessonUnitListFragment.UnitHolder
) : (View) -> Unit {
    override fun invoke(v: View) {
        info.isSelected = !info.isSelected

        fragment.unitAdapter().notifyItemChanged(holderRef.itemPosition)
    }
}
