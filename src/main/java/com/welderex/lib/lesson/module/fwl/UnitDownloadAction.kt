/*
 * Click handler that queues a download for a lesson item through the fragment's download view
 * model, but only when the item's download status is 0; every other status leaves the click with
 * no effect.
 */
package com.welderex.lib.lesson.module.fwl

import android.view.View
import com.welderex.lib.lesson.pojo.LessonChapterInfo

class UnitDownloadAction(
    private val fragment: LessonUnitListFragment,
    private val info: LessonChapterInfo.BaseInfo,
) : (View) -> Unit {
    override fun invoke(v: View) {
        val vm = fragment.downloadViewModel()
        // 未附加到 Context 时抛出异常
        fragment.requireContext()
        val downloadStatus = info.downloadStatus
        when (downloadStatus) {
            0 -> {
                vm.addDownloadTask2(info)
            }
        }
    }
}
