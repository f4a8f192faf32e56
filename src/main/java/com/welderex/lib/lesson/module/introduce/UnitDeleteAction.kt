package com.welderex.lib.lesson.module.introduce

/**
 * Deletes the downloaded media of the selected lessons of the outline, then leaves management
 * mode and shows the lessons' download states again.
 */
class UnitDeleteAction(val activity: LessonUnitListActivity) : () -> Unit {
    override fun invoke() {
        val fragment = activity.pagerAdapter.unitListFragment ?: return
        fragment.lessonAdapter().items?.forEach { item ->
            when (item.beanType) {
                300 -> item.children?.filter { it.isSelected }?.forEach { activity.viewModel.removeDownloadTask3(it) }
                else -> item.parentLessonBean?.takeIf { it.isSelected }?.let { activity.viewModel.removeDownloadTask3(it) }
            }
        }
        activity.setSelectionMode(false, false)
        fragment.refreshData()
    }
}
