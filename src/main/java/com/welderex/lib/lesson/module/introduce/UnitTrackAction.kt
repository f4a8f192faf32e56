/*
 * Submits the activity view model's current downloadType to DownloadConfig with false.
 */
package com.welderex.lib.lesson.module.introduce

import welderex.app.DownloadConfig

class UnitTrackAction(val activity: LessonUnitListActivity) : () -> Unit {
    override fun invoke() {
         DownloadConfig.submit(
             activity.viewModel.downloadType,false)
    }
}
