/*
 * Singleton function object that creates the unit row binding by delegating to the generated
 * inflate method, so it can be passed wherever an inflater function is expected.
 */
package com.welderex.lib.lesson.module.fwl

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welderex.lib.lesson.databinding.LayoutLessonUnitItemBinding

object UnitItemBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutLessonUnitItemBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LayoutLessonUnitItemBinding {
        return LayoutLessonUnitItemBinding.inflate(inflater, parent, attachToParent)
    }
}
