/*
 * Handles the alarm for daily review reminders. When the reminder preference is on, it walks the
 * user's books and recomputes each book's learning, mastered, plan and review counts from its
 * current review plan. It stops at the first book with reviews due and shows one notification that
 * opens MainActivity. Whatever the preference, it then schedules the same broadcast again for
 * about a day later, so the chain of alarms continues.
 */
package cn.telleto.android.digitize.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.log.api.WelderexLogApi

import welderex.app.NotifyManager
import welderex.app.PreferenceDelegate
import welderex.app.WordIdStore

/**
 * 接受闹钟广播
 */
class RemindReceiver : BroadcastReceiver() {

    companion object {
        private val tag by lazy { "RemindReceiver" }
    }

    override fun onReceive(context: Context, intent: Intent) {
        //是否开启复习提醒
        val isSupportReviewNotify by PreferenceDelegate("support_review_notify", true)
        WelderexLogApi.error(tag, "RemindReceiver:${isSupportReviewNotify}")
        if (isSupportReviewNotify) {
            val app = BaseApplication.instance
            var needNotify = false
            // Books are handled in the order returned. The loop breaks at the first book with a
            // positive todayReviewCount, so later books are not recomputed in this call.
            for (bookId in DBStudyBookApi.getUserProductDtypes()) {
                // Gathers every word id of the book by loading the ids of each course under the
                // key bookId-index. A missing book or one with no courses gives an empty list.
                val bookWords = ArrayList(
                    DBStudyBookApi.getStudyBook(bookId)?.yh.orEmpty().flatMap { course ->
                        WordIdStore.loadWordIds(bookId + "-" + course.index, "10032", 8).orEmpty()
                    }
                )
                val category = ReviewPlanApi.getCurrentReviewPlan2(bookId)
                val book = DBStudyBookApi.getStudyBook(bookId)
                if (book != null) {
                    // With no current plan, the whole book is grouped and todayPlan is set to -1
                    // with zero reviews, so such a book never triggers the reminder.
                    if (category == null) {
                        book.todayNeedLearn = app.getString(R.string.review_empty_title)
                        book.todayPlan = -1
                        val groups = ReviewPlanApi.groupWords(bookWords.size, bookWords, bookId)
                        val learning = groups[0]
                        book.masterdCount = groups[1].size
                        book.learningCount = learning.size
                        book.todayReviewCount = 0
                    } else {
                        val indexKey = category.indexkey.toString()
                        // Order 501 plans keep a 1-based unit number in unitData, which becomes a
                        // 0-based index: "3" gives 2, and a missing or non-numeric value gives 0.
                        // Other orders use 0.
                        val unitIndex = if (category.order == 501) {
                            (category.unitData?.toIntOrNull() ?: 1) - 1
                        } else {
                            0
                        }
                        val reviewWords = ReviewPlanApi.loadReviewWords(indexKey, false, unitIndex)
                        if (reviewWords != null) {
                            val groups = ReviewPlanApi.groupWords(category.limit, reviewWords, bookId)
                            val learning = groups[0]
                            val mastered = groups[1]
                            val todayPlan = groups[4].size + groups[5].size
                            val todayReview = groups[7].size + groups[8].size
                            book.todayReviewCount = todayReview
                            book.masterdCount = mastered.size
                            // A word that is in both group 0 and group 1 is counted once, because
                            // the set drops duplicates.
                            val learned = HashSet(learning)
                            learned.addAll(mastered)
                            book.learningCount = learned.size
                            book.todayPlan = todayPlan
                            // All mastered, measured against the book's word count or the plan's
                            // count, wins over the review checks. Otherwise zero reviews with zero
                            // plan means no task, zero reviews with a plan means finished, and any
                            // reviews put the plan count into the text.
                            if (mastered.size == book.wordCount) {
                                book.todayNeedLearn = app.getString(R.string.home_book_all_master)
                                book.todayPlan = 0
                            } else if (mastered.size == category.count) {
                                book.todayNeedLearn = app.getString(R.string.home_book_all_master)
                                book.todayPlan = 0
                            } else if (todayReview == 0) {
                                if (todayPlan == 0) {
                                    book.todayNeedLearn = app.getString(R.string.review_plan_no_task)
                                } else {
                                    book.todayNeedLearn = app.getString(R.string.review_plan_finish)
                                    book.todayPlan = 0
                                }
                            } else {
                                book.todayNeedLearn = app.getString(R.string.review_today_format, todayPlan)
                            }
                        }
                    }
                }
                if (book != null && book.todayReviewCount > 0) {
                    needNotify = true
                    break
                }
            }
            if (needNotify) {
                val remindTips = app.resources.getStringArray(R.array.array_review_remind_tip)
                var string = app.getString(R.string.notify_need_review)
                if (remindTips.isNotEmpty()) {
                    // Shuffling the index range and taking the last element picks one tip at
                    // random. The default text is used only when the array is empty.
                    string = remindTips[(0 until remindTips.size).shuffled().last()]
                }
                val title = app.getString(R.string.app_name)
                val application = BaseApplication.instance
                val contentIntent = PendingIntent.getActivity(
                    application, 0, Intent(application, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
                )
                NotifyManager.showNotification(1001, title, string, contentIntent)
                WelderexLogApi.error(tag, "NotificationApi:$string")
            }
        }

        // 重新设定闹钟
        val time = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY
        // The next alarm is one day from now. The intervalMillis extra, which is 0 when absent,
        // sets the width of the delivery window.
        val intervalMillis = intent.getLongExtra("intervalMillis", 0L)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The incoming intent is reused, so its extras carry over to the next run. Its id extra is
        // the request code, and FLAG_CANCEL_CURRENT drops any matching PendingIntent before this
        // one is made.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context, intent.getIntExtra("id", 0), intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, intervalMillis.toInt().toLong(), pendingIntent)
    }
}
