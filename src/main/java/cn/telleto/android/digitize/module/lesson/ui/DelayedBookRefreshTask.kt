/*
 * Waits 600 ms, then refreshes the activity's book with a no-op callback.
 */
package cn.telleto.android.digitize.module.lesson.ui

import kotlinx.coroutines.delay

suspend fun ExamResultShareActivity.delayedBookRefreshTask() {
    delay(600)

    bookViewModel.refreshBook(bookId, EmptyCallback.instance, false)
}
