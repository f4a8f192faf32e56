package com.welderex.lib.lesson.module.introduce

class UnitReloadAction(val activity: LessonUnitListActivity) : () -> Unit {
    override fun invoke() {
         // Same as UnitRefreshAction: calls setSelectionMode with both arguments false.
         activity.setSelectionMode(false,false)
    }
}
