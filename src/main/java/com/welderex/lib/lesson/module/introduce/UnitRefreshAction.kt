package com.welderex.lib.lesson.module.introduce

class UnitRefreshAction(val activity: LessonUnitListActivity) : () -> Unit {
    override fun invoke() {
       // Turns selection mode off. This is the same call UnitReloadAction makes.
       activity.setSelectionMode(false,false)
    }
}
