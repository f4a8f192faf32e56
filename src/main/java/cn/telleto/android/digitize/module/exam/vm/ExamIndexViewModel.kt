/*
 * Holds LiveData state for an exam index screen, plus static helpers that work out check-in camp
 * progress and review plans. getUserCheckinCampProgress reads the camp registration JSON and may
 * create a review plan when none exists for the camp textbook. It then counts finished practice
 * types, a previous-textbook task and a video task into a "progress_total" string.
 * isCheckinCampNewWordsLearned queries the learning table directly to see whether every review
 * word has a record, and shows a dialog on the UI thread when one does. CheckinCampHelper supplies
 * the per-plan size, the camp-source check and the review data reset that both paths use.
 */
package cn.telleto.android.digitize.module.exam.vm

import android.database.Cursor
import android.util.SparseArray

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.repo.database.impl.LearningDatabaseImpl
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLearningApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

import welderex.app.DictCatalogConfig
import welderex.app.JsonParser
import welderex.app.LocalDict
import welderex.app.WordIdStore

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class ExamIndexViewModel : BaseViewModel() {
    /**
     * Holds a Lazy rather than a delegated property, so the dictionary is loaded by SwDictProvider
     * only when trainDict.value is first read.
     */
    private val trainDict = lazy(SwDictProvider)
    val result = MutableLiveData<Any>()
    /**
     * Starts at DEFAULT_INDEX, which is 0.
     */
    val currentIndex: MutableLiveData<Int?> = MutableLiveData(DEFAULT_INDEX)
    val loading = MutableLiveData(false)
    val refreshing = MutableLiveData(false)

    /**
     * Implements Function0 so the object itself can be passed to lazy as its initializer; the
     * result type allows null.
     */
    object SwDictProvider : Function0<Any?> {
        override fun invoke(): LocalDict? = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.train")
    }

    object CheckinCampHelper {
        @JvmStatic
        fun clearCheckinReviewData() {
            // The whole loop sits inside one runCatching, so an exception on one key logs the
            // error and skips all keys after it.
            runCatching {
                WelderexLogApi.iLog("[bdc] clearUserCheckinCampReviewData()")
                DictCatalogConfig.emptyKeys.forEach { textbookId: String ->
                    val learningRecord = LearningDatabaseImpl.getReviewCategory(
                        WelderexAppAccountApi.getCurrentLoginUserUid(), textbookId
                    )
                    learningRecord?.run {
                        ReviewPlanApi.deleteReviewPlan(textbookId)
                        ReviewPlanApi.clearReviewData(textbookId)

                        // For example, "105" gives 104, and a non-numeric key gives -1.
                        val textbookId2 = (textbookId.toIntOrNull() ?: 0) - 1

                        ReviewPlanApi.clearReviewData("$textbookId2")
                    }
                }
            }.onFailure {
                WelderexLogApi.exception(BaseViewModel.TAG, it)
            }
        }

        /**
         * Returns the plan size used as the divisor in every ceiling division below.
         */
        @JvmStatic
        fun getMaxPerPlan(checkInCampRegisterInfo: JSONObject?): Int {
            // The value 21 applies when the info object is null or has no "max" field.
            var maxPerPlan: Int = checkInCampRegisterInfo?.optInt("max", 21) ?: 21

            if ("".isNotEmpty() && WelderexAppEnvApi.channel == "fxxz") {
                maxPerPlan = 1
            }
            return maxPerPlan
        }

        @JvmStatic
        fun isCampSource(listId: String?): Boolean = listId?.let {
            it in DictCatalogConfig.emptyKeys
        } ?: false
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0


        @JvmStatic
        fun clearUserCheckinCampReviewData() {
            CheckinCampHelper.clearCheckinReviewData()
        }

        /**
         * Builds "progress_total". A total of 0 is reported as 5, so an unregistered user gets
         * "0_5".
         */
        @JvmStatic
        fun getUserCheckinCampProgress(): String {
            val checkInCampRegisterInfo: JSONObject? =
                WelderexAppLearningApi.checkInCampRegisterInfo
            var progress = 0
            var total = 0
            val textbookId: String? = checkInCampRegisterInfo?.optString("list_id")
            val perPlan: Int = CheckinCampHelper.getMaxPerPlan(checkInCampRegisterInfo)
            // A missing or empty list_id skips all counting and leaves progress and total at 0.
            if (textbookId?.isNotEmpty() == true) {
                if (CheckinCampHelper.isCampSource(textbookId)) {
                    // Plan creation failures are logged, and counting still goes on afterward with
                    // whatever plan exists.
                    runCatching {
                        val info: JSONObject? = WelderexAppLearningApi.checkInCampRegisterInfo
                        val textbookId = info?.optString("list_id")
                        val perPlan = CheckinCampHelper.getMaxPerPlan(info)
                        if (textbookId?.isNotEmpty() == true) {
                            val learningRecord = LearningDatabaseImpl.getReviewCategory(
                                WelderexAppAccountApi.getCurrentLoginUserUid(),
                                textbookId
                            )
                            // A plan is built only when the user has no review category for this
                            // textbook; an existing one is left untouched.
                            if (learningRecord == null) {
                                val sb: String = WelderexAppEnvApi.gtypeId.toString() + ""
                                val listText: List<String>? = textbookId?.run {
                                    WordIdStore.loadWordIds(textbookId, sb, 8)
                                }
                                listText?.takeIf { it.isNotEmpty() }?.run {
                                    // These deletes run before saveReviewPlan, so the new plan is
                                    // saved after earlier type "3" records and camp review data
                                    // are gone.
                                    WelderexAppLearningApi.deleteLearningRecordWithType("3")
                                    CheckinCampHelper.clearCheckinReviewData()
                                    // This is ceiling division. For example, 50 words with perPlan
                                    // 21 gives (50+20)/21 = 3, and the same value is stored as
                                    // both limit and limitReview.
                                    val limit = (size + perPlan - 1) / perPlan
                                    val convertData = ReviewCategoryChildBean()
                                    convertData.indexkey = textbookId
                                    convertData.limit = limit
                                    convertData.limitReview = limit
                                    ReviewPlanApi.saveReviewPlan(convertData)

                                    WelderexLogApi.debug(
                                        BaseViewModel.TAG,
                                        "[bdc] saveReviewPlan($textbookId) planInfo=$convertData"
                                    )
                                }
                            } else {
                                WelderexLogApi.debug(
                                    BaseViewModel.TAG,
                                    "[bdc] saveReviewPlan($textbookId) planInfo is existed"
                                )
                            }
                        }
                    }.onFailure {
                        WelderexLogApi.exception(BaseViewModel.TAG, it)
                    }
                }

                var reviewWords = ReviewPlanApi.loadReviewWords(textbookId, true, 0)

                if (reviewWords?.isNotEmpty() == true) {
                    // This is the same ceiling division as the plan limit, applied to the loaded
                    // review words.
                    val reviewWordLimit = (reviewWords.size + perPlan - 1) / perPlan

                    val mNewWords =
                        ReviewPlanApi.buildReviewSparse(reviewWords, reviewWordLimit, reviewWordLimit, textbookId)

                    val order = ArrayList<String>()
                    // Copies the words under key 4 into order; hasNewWords records whether key 4
                    // had any.
                    val wordsOfType4 = mNewWords[4]
                    val hasNewWords = if (!wordsOfType4.isNullOrEmpty()) {
                        order.addAll(wordsOfType4)
                        true
                    } else false

                    val masteredUwids = mNewWords[1]
                    // Drops every word listed under key 1, then sorts the rest as strings before
                    // filtering.
                    order.removeAll(masteredUwids.orEmpty().toSet())
                    order.sort()

                    val mReviewWords = ReviewPlanApi.filterReviewSparse(textbookId, order)

                    val lists: List<Int> =
                        ReviewPlanApi.getPracticeTypes(textbookId)

                    // Holds the practice types as strings for the membership test in the final
                    // counting loop.
                    val lts = arrayListOf<String>()
                    lists.forEach {
                        lts.add(it.toString())
                    }

                    // Key 1 is kept only when key 4 had words. Keys 3 and 5 are always removed, so
                    // they never add to total.
                    mReviewWords?.run {
                        if (!hasNewWords) {
                            remove(1)
                        }
                    }
                    mReviewWords?.remove(3)
                    mReviewWords?.remove(5)


                    // Gives the previous textbook id, for example "105" becomes "104".
                    val lastTextbookId = "${(textbookId.toIntOrNull() ?: 0) - 1}"

                    val oldBookReviewWords = ReviewPlanApi.loadReviewWords(lastTextbookId, false, 0, true)

                    if (oldBookReviewWords?.isNotEmpty() == true) {
                        val limit = (oldBookReviewWords.size + perPlan - 1) / perPlan

                        val oldNewWords = ReviewPlanApi.buildReviewSparse(
                            oldBookReviewWords,
                            limit,
                            limit,
                            lastTextbookId
                        )

                        // Collects the old textbook's words under keys 4 and 5; an empty result
                        // only logs and adds nothing.
                        val wordList = ArrayList<String>()
                        (oldNewWords[4] ?: emptyList()).let {
                            wordList.addAll(it)
                        }
                        wordList.addAll(oldNewWords[5])

                        if (wordList.isNotEmpty()) {
                            val words: SparseArray<*>? = ReviewPlanApi.filterReviewSparse(
                                lastTextbookId, wordList
                            )

                            // noRead is true when key 1 of the filtered old words holds any ids.
                            // This assigns rather than adds, giving 0 of 1 when noRead is true and
                            // 1 of 1 otherwise.
                            val noRead = words?.run {
                                (get(1) as ArrayList<*>?)?.run {
                                    isNotEmpty()
                                }
                            } ?: false

                            progress = if (noRead) 0 else 1
                            total = 1
                        } else {
                            WelderexLogApi.dLog("[bdc] last book uwidList is empty")
                        }
                    }

                    // When today has no check-in yet, today is counted, so 6 stored days becomes
                    // day 7.
                    var checkinDays = WelderexAppLearningApi.getLearningCheckInDays()

                    if (!WelderexAppLearningApi.isTodayCheckIn()) checkinDays++

                    arrayOf(1, 4, 7, 10, 13, 16, 19).run {
                        // The day's position in 1, 4, 7, ..., 19 picks a word id. For example, day
                        // 7 gives index 2, the third id from "kcxxsp"; any other day adds no video
                        // task.
                        val index = indexOf(checkinDays)
                        if (index >= 0) {
                            val uwidList = WordIdStore.loadWordIds("kcxxsp", "10032", 8)
                            if (uwidList?.isNotEmpty() == true) {
                                val bDict: LocalDict? = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.train")
                                val content = bDict?.readText(uwidList[index])
                                val videoInfo = content?.let {
                                    JsonParser.toJSONObject(it)
                                }
                                WelderexLogApi.debug(
                                    BaseViewModel.TAG,
                                    "uwid=${uwidList[index]} videoInfo=${videoInfo}"
                                )
                                // Only an entry with a non-empty videoid adds to total, and
                                // progress grows when that id is learned under type "3".
                                if (videoInfo?.optString("videoid")?.isNotEmpty() == true) {
                                    total++
                                    if (WelderexAppLearningApi.hasBeenLearned(
                                            textbookId,
                                            "3",
                                            uwidList[index]
                                        )
                                    )
                                        progress++
                                }
                            }
                        }
                    }

                    mReviewWords?.run {
                        // Each remaining key that is a practice type adds one to total and counts
                        // as done when its word list is empty.
                        for (p in 0 until size()) {
                            val fType: Int = keyAt(p)
                            val uwidList: ArrayList<String> = valueAt(p) as ArrayList<String>
                            if (fType.toString() in lts) {
                                total++
                                if (uwidList.isEmpty())
                                    progress++
                            }
                        }
                    }
                } else total = 0

            } else {
                total = 0
            }

            // For example, progress 2 and total 4 give "2_4".
            val status = progress.toString() + "_" + if (total == 0) 5 else total

            WelderexLogApi.iLog("[bdc] getUserCheckinCampProgress() progress=$progress total=$total textbookId=$textbookId status=$status")

            return status
        }


        /**
         * Returns true only when every review word of the camp textbook has a learning record, and
         * in that case also shows a notice dialog.
         */
        @JvmStatic
        fun isCheckinCampNewWordsLearned(): Boolean {
            val checkInCampRegisterInfo: JSONObject? =
                WelderexAppLearningApi.checkInCampRegisterInfo
            val textbookId: String? = checkInCampRegisterInfo?.optString("list_id")
            val perPlan: Int = CheckinCampHelper.getMaxPerPlan(checkInCampRegisterInfo)
            var learned = false
            textbookId?.takeIf { it.isNotEmpty() }?.let { textbookId ->
                val reviewWords = ReviewPlanApi.loadReviewWords(textbookId, true, 0)
                if (reviewWords?.isNotEmpty() == true) {
                    val learningDays = WelderexAppLearningApi.getLearningCheckInDays()
                    // Once check-in days reach perPlan, the result is false with no query and no
                    // dialog.
                    if (learningDays >= perPlan) learned = false
                    else {
                        // The word ids are joined straight into the IN clause, while uid, source
                        // and the excluded state "3" are bound as arguments.
                        val uwidList = reviewWords.joinToString(",")
                        val uid: String? = WelderexAppAccountApi.getCurrentLoginUserUid()
                        val sql =
                            "select distinct uwid from table_learning_info where uid=? and source=? and state!=? and uwid in ($uwidList);"

                        var cursor: Cursor? = null
                        BaseApplication.run {
                            cursor = getDatabase(false)?.rawQuery(sql, arrayOf(uid, textbookId, "3"))

                        }
                        var set = LinkedHashSet<String?>()
                        // Reads every row from the first, collecting each distinct uwid whose
                        // state is not "3".
                        if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                            val c = cursor
                            c!!.moveToFirst()
                            while (!c.isAfterLast()) {
                                val uwid: String = c.getString(0)
                                set.add(uwid)
                                c.moveToNext()
                            }
                        }
                        // The cursor is closed after the query, whether or not it had rows.
                        WelderexAppDBApi.closeCursor(cursor)

                        // For example, review words [a, b] with only a found give false.
                        learned = reviewWords.all {
                            set.contains(it)
                        }
                    }

                    // The dialog needs a current activity and is posted to the UI thread. The
                    // dialog variable is captured so the button lambda can dismiss it after
                    // assignment.
                    if (learned) AppBaseApplication.application.currentActivity?.let {
                        WelderexAppThreadApi.executeUiTask { // run in ui thread
                            var dialog: AlertDialog? = null
                            dialog = WelderexAppUiApi.showWelderexCommonDialog(
                                it, null, it.getString(R.string.hub_prompt_checkin_camp_new_words_learned_finished),
                                it.getString(R.string.i_know),
                                { dialog?.dismiss() }
                            )
                        }
                    }

                }
            }
            // The result does not wait for the dialog, which is only posted to the UI thread.
            return learned
        }
    }
}
