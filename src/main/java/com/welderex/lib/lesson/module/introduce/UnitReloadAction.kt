package com.welderex.lib.lesson.module.introduce

import android.view.View
import android.widget.PopupWindow

class UnitReloadAction(val pw: PopupWindow, val activity: LessonUnitListActivity) : (View) -> Unit {
    override fun invoke(v: View) {
         // Batch delete: closes the menu and turns selection mode on for deleting.
         pw.dismiss()
         activity.setSelectionMode(false,true)
    }
}
