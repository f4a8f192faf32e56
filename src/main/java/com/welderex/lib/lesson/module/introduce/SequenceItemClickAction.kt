/*
 * A click handler that ignores the clicked view and calls callOnClick on the item's clickArea, so
 * both run the same listener.
 */
package com.welderex.lib.lesson.module.introduce

import android.view.View

import com.welderex.lib.lesson.databinding.LayoutLessonSequenceItemBinding
import com.welderex.lib.lesson.pojo.LessonChapterInfo

import welderex.app.BindingViewHolder

class SequenceItemClickAction(val itemHolder: BindingViewHolder<LessonChapterInfo.BaseInfo, LayoutLessonSequenceItemBinding>) :
    (View) -> Unit {

    override fun invoke(it: View) {
        itemHolder.binding.clickArea.callOnClick()
    }
}
