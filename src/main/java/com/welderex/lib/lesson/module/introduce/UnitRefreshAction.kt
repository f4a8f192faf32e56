package com.welderex.lib.lesson.module.introduce

import android.view.View
import android.widget.PopupWindow

class UnitRefreshAction(val pw: PopupWindow, val activity: LessonUnitListActivity) : (View) -> Unit {
    override fun invoke(v: View) {
       // Batch download: closes the menu and turns selection mode on for downloading.
       pw.dismiss()
       activity.setSelectionMode(true,false)
    }
}
