/*
 * Refreshes the activity first and then finishes the host activity, in that order.
 */
package cn.telleto.android.digitize.module.lesson.ui

fun StudyReviewFragment.fragmentRefreshTask() {
    refreshActivity()

    finishHostActivity()
}
