/*
 * Toggles the selection of a sequence row when clicked, pushes the new state down to its children,
 * then asks the adapter to redraw that row.
 */
package com.welderex.lib.lesson.module.fwl

import android.view.View
import com.welderex.lib.lesson.databinding.LayoutLessonUnitItemBinding
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import welderex.app.BindingViewHolder

class UnitCheckAction(
    private val info: LessonChapterInfo.LessonSequenceInfo,
    private val adapter: LessonUnitListFragment.SequenceAdapter,
    private val holder: BindingViewHolder<LessonChapterInfo.LessonSequenceInfo, LayoutLessonUnitItemBinding>
) : (View) -> Unit {
    override fun invoke(v: View) {
        info.isSelected = !info.isSelected
        // Children are overwritten to match the parent rather than toggled one by one; a null
        // children list skips this step.
        info.children?.forEach {
            it.isSelected = info.isSelected
        }
        val bindingAdapterPosition = holder.bindingAdapterPosition
        adapter.notifyItemChanged(bindingAdapterPosition)
    }
}
