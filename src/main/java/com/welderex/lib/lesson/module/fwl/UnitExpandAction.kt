/*
 * Click handler that flips a sequence row between expanded and collapsed, refreshes it, and may
 * scroll the list to it.
 */
package com.welderex.lib.lesson.module.fwl

import android.view.View
import com.welderex.lib.lesson.databinding.LayoutLessonUnitItemBinding
import com.welderex.lib.lesson.pojo.LessonChapterInfo
import com.welderex.log.api.WelderexLogApi
import welderex.app.BindingViewHolder

class UnitExpandAction(
    private val info: LessonChapterInfo.LessonSequenceInfo,
    private val fragment: LessonUnitListFragment,
    private val holder: BindingViewHolder<LessonChapterInfo.LessonSequenceInfo, LayoutLessonUnitItemBinding>,
    private val adapter: LessonUnitListFragment.SequenceAdapter
) : (View) -> Unit {

    override fun invoke(v: View) {
        info.isExpand = !info.isExpand

        // 是否需要判断是否是最后一个item ?
        val lastVisibleItemPosition = fragment.layoutManager?.findLastVisibleItemPosition()
        val bindingAdapterPosition = holder.bindingAdapterPosition
        adapter.notifyItemChanged(bindingAdapterPosition)
        WelderexLogApi.debug(adapter.logTag(),
            "lastVisibleItemPosition=$lastVisibleItemPosition bindingAdapterPosition=${bindingAdapterPosition}"
        )
        // Example: last visible position 7 with this row at 7 while expanding calls
        // scrollToPosition(7); collapsing, or a row at 5, does not.
        if (info.isExpand && lastVisibleItemPosition != null && lastVisibleItemPosition == bindingAdapterPosition) {
            fragment.layoutManager!!.scrollToPosition(bindingAdapterPosition)
        }
    }
}
