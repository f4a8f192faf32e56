/*
 * Manages a user's word study plans: rows in table_review_plan, learning records in
 * table_learning_info and mastered marks in table_familiar are read through the app's SQLite
 * database, practice settings live in SharedPreferences, and results are grouped into SparseArray
 * buckets of word ids. loadMemorizeUnitInfo and loadMemorizeUnitInfoSplit drive the main path.
 * loadReviewWords resolves the plan with getCurrentReviewPlan2 and gathers ids from WordIdStore.
 * Counts and schedule estimates are then computed, and LearningDatabaseImpl groups the ids, with
 * buildReviewSparse asking getPracticeTypes for the question types. Every query is scoped to the
 * uid of the current login, read on each call; saveReviewPlan and deleteReviewPlan lock on
 * LearningDatabaseImpl, while the reads take no lock.
 */
package cn.telleto.android.digitize.repo.database.api

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.util.SparseArray

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.exam.vm.ExamIndexViewModel
import cn.telleto.android.digitize.pojo.FamiliarInfo
import cn.telleto.android.digitize.pojo.LearningMode
import cn.telleto.android.digitize.pojo.MemorizeUnitInfo
import cn.telleto.android.digitize.pojo.PracticeOptions
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyBookEntity
import cn.telleto.android.digitize.repo.database.impl.LearningDatabaseImpl
import cn.telleto.android.digitize.repo.network.NetworkRepository

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi

import welderex.app.CursorHelper
import welderex.app.DateUtils
import welderex.app.WordIdStore
import welderex.hub.CollectionRepository

import java.util.Calendar
import java.util.Collections
import java.util.Locale

import org.apache.commons.lang3.StringUtils
import org.sqlite.database.sqlite.SQLiteDatabase

/**
 * Holds no instance state; every member lives in the companion object, so callers use
 * ReviewPlanApi.name directly.
 */
class ReviewPlanApi {

    companion object {
        val TAG: String = javaClass.simpleName

        /**
         * Creates a default plan for bookId from its study book entity: units from the entity's
         * list, count from its word count and a daily limit of 2, which saveReviewPlan stores in
         * the num column; observers are then notified.
         */
        fun addBookPlan(bookId: String) {
            val planCount = getPendingReviewBeans()?.size
            // Nothing is saved once 10 non-camp plans exist, for an empty bookId, or when
            // getCurrentReviewPlan2 already finds a plan; getPendingReviewBeans filters camp plans
            // out, so they never count toward the 10.
            if (planCount != null && planCount < 10 && bookId.isNotEmpty() && getCurrentReviewPlan2(bookId) == null) {
                // 取得图书在数据表中的entity
                val bookEntity = DBStudyBookApi.getStudyBook(bookId)
                // A bookId with no study book entity adds nothing and sends no notification.
                if (bookEntity != null) {
                    val bean = ReviewCategoryChildBean().apply {
                        units = bookEntity.list
                        indexkey = bookId
                        title = bookEntity.title
                        count = bookEntity.wordCount
                        limit = 2
                    }
                    // 数据保存学习计划
                    saveReviewPlan(bean)
                    // postValue lets this run off the main thread; observers of
                    // learningPlanStateLive receive "all" after the row is written.
                    BaseApplication.instance.learningPlanStateLive.state.postValue("all")
                }
            }
        }

        /**
         * Removes the user's plan for key. With no row, or a row in state 1, the plan is deleted
         * outright. Any other state is kept as a row, switched to state 3 with a fresh
         * modify_time; state 2, for example, becomes 3. saveReviewPlan skips state 3 rows when it
         * picks the state for a new plan.
         */
        fun deleteReviewPlan(key: String) {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            // Same lock as saveReviewPlan, so the state read and the following write do not
            // interleave with the other plan write in this object.
            synchronized(LearningDatabaseImpl) {
                var cursor: Cursor? = null
                try {
                    val db: SQLiteDatabase? = BaseApplication.getDatabase(true)
                    val sql = "select state from table_review_plan where uid=? and source=?;"
                    val args = arrayOf(uid, key)
                    cursor = db?.rawQuery(sql, args)
                    // Only the first matching row decides; with no row the state is -1, which
                    // leads to the delete branch.
                    val state: Int = if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                        cursor!!.moveToFirst()
                        cursor.getInt(0)
                    } else -1
                    if (state < 0 || state == 1) {
                        db?.execSQL(
                            "delete from table_review_plan where uid=? and source=?;",
                            arrayOf(uid, key)
                        )
                    } else {
                        db?.execSQL(
                            "update table_review_plan set modify_time=?,state=? where uid=? and source=?;",
                            arrayOf(WelderexAppEnvApi.ts, 3, uid, key)
                        )
                    }
                } catch (e: Exception) {
                    // Errors are logged and swallowed, so a caller cannot tell whether the row was
                    // removed.
                    WelderexLogApi.exception(LearningDatabaseImpl.logTag(), e)
                } finally {
                    WelderexAppDBApi.closeCursor(cursor)
                }
            }
        }

        // 按课程名称取得各课程的单词ID
        fun loadCourseWords(
            source: String,
            bookEntity: StudyBookEntity
        ): LinkedHashMap<String, ArrayList<String>> {
            // Keyed by course name and kept in course order; a repeated name overwrites the
            // earlier list but keeps its first position, and a null name becomes the key "null".
            val map = LinkedHashMap<String, ArrayList<String>>()
            // The first non-null of yh, hy and course is used; with none of them the result is an
            // empty map.
            val courses = bookEntity.yh ?: bookEntity.hy ?: bookEntity.course
                ?: ArrayList<StudyBookEntity.BookCourse>()
            for (course in courses) {
                // Word ids are stored per course under "<source>-<index>", e.g. source "B1" with
                // course index 3 reads "B1-3"; a course with no stored ids is left out of the map.
                val ids = WordIdStore.loadWordIds("$source-${course.index}", "10032", 8)
                if (ids != null) {
                    map[course.name.toString()] = ids
                }
            }
            return map
        }

        /**
         * The words of a study source grouped by how far the user got: under 1 the words not
         * mastered yet, under 2 the words learned under source (with a record in a state other
         * than 3), under 3 the mastered words (familiarity level 4).
         */
        fun groupUwidsByLevel(plan: Int, uwids: List<String>, source: String): SparseArray<ArrayList<String>> {
            // Two queries feed two sets, and the three lists are then filtered from uwids in its
            // own order, so levels 1 and 2 overlap: with uwids [a, b, c], a mastered and b
            // learned, the result is 1:[b, c], 2:[b], 3:[a].
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val mastered = LinkedHashSet<String>()
            val learned = LinkedHashSet<String>()
            // With no ids both queries are skipped and every level ends up empty.
            if (uwids.isNotEmpty()) {
                // One placeholder per id, e.g. three ids give "?,?,?"; the arguments are uid (and
                // source and the state) followed by the ids in the same order.
                val marks = uwids.joinToString(",") { "?" }
                forEachRow(
                    "select uwid from table_familiar where uid=? and level=4 and uwid in ($marks);",
                    arrayOf(uid, *uwids.toTypedArray())
                ) { mastered.add(it.getString(0)) }
                forEachRow(
                    "select distinct uwid from table_learning_info where uid=? and source=? and state!=? and uwid in ($marks);",
                    arrayOf(uid, source, "3", *uwids.toTypedArray())
                ) { learned.add(it.getString(0)) }
            }
            // plan is only written to this log line and has no effect on the grouping.
            WelderexLogApi.debug(TAG, "groupUwidsByLevel() plan=$plan source=$source")
            val levels = SparseArray<ArrayList<String>>()
            levels.put(1, ArrayList(uwids.filter { !mastered.contains(it) }))
            levels.put(2, ArrayList(uwids.filter { learned.contains(it) }))
            levels.put(3, ArrayList(uwids.filter { mastered.contains(it) }))
            return levels
        }

        /**
         * A plan's words grouped for today, from the user's records under bookId
         * (table_learning_info, one row per practice day) and the mastered marks (level 4):
         * 0 learning (learned, not mastered), 1 mastered, 2 not learned yet, 3 learned and waiting
         * for a later review, 4 today's new words (learned today for the first time, and those
         * still to learn), 5 today's reviews (done today, and those still due), 6 practised today,
         * 7 new words still to learn today (the first unlearned words, up to limit minus those
         * learned today), 8 reviews due today and not done yet. A word is reviewed
         * [REVIEW_DAYS] days after the day it was first learned, one review a day at most.
         */
        fun groupWords(limit: Int, words: List<String>, bookId: String): SparseArray<ArrayList<String>> {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val days = HashMap<String, ArrayList<Long>>()
            val mastered = HashSet<String>()
            // Local midnight in seconds, compared directly with zero_time, so a record with
            // zero_time >= today belongs to today.
            val today = DateUtils.Format.startOfDay(System.currentTimeMillis()) / 1000
            if (words.isNotEmpty()) {
                val marks = words.joinToString(",") { "?" }
                // The order by zero_time makes each word's list ascending, so first() is the day
                // it was first learned and last() the latest practice day; distinct keeps one
                // entry per day.
                forEachRow(
                    "select distinct uwid,zero_time from table_learning_info where uid=? and source=? and state!=? and uwid in ($marks) order by zero_time;",
                    arrayOf(uid, bookId, "3", *words.toTypedArray())
                ) { days.getOrPut(it.getString(0)) { ArrayList() }.add(it.getLong(1)) }
                forEachRow(
                    "select uwid from table_familiar where uid=? and level=4 and uwid in ($marks);",
                    arrayOf(uid, *words.toTypedArray())
                ) { mastered.add(it.getString(0)) }
            }
            val groups = SparseArray<ArrayList<String>>()
            // All nine keys are created up front, so groups[k] is never null below and keys with
            // no words come back as empty lists.
            for (key in 0..8) groups.put(key, ArrayList())
            for (uwid in words) {
                val learnedDays = days[uwid]
                // Keys 0, 1 and 2 are exclusive: mastered wins over learned, so a mastered word
                // with records still goes to 1.
                if (mastered.contains(uwid)) {
                    groups[1].add(uwid)
                } else if (learnedDays == null) {
                    groups[2].add(uwid)
                } else {
                    groups[0].add(uwid)
                }
                // A word with no records stops here; it can later enter only keys 7 and 4, through
                // the fill at the end.
                if (learnedDays == null) continue
                val first = learnedDays.first()
                if (learnedDays.last() >= today) groups[6].add(uwid)
                // First learned today means new today: the word goes to 4, uses up part of limit
                // and is not checked for review.
                if (first >= today) {
                    groups[4].add(uwid)
                    continue
                }
                // reviews done before today: the practice days after the first one
                val reviews = learnedDays.count { it in (first + 1) until today }
                val reviewedToday = learnedDays.last() >= today
                // reviews counts the practice days strictly between the first day and today, and
                // it indexes the next interval. Example: first day D, records on D, D+1 and D+3,
                // today D+4: reviews is 2, (today - first) / 86400 is 4 and REVIEW_DAYS[2] is 4,
                // so the word is due. Mastered words and words with all 3 reviews done are never
                // due.
                val due = !mastered.contains(uwid) && reviews < REVIEW_DAYS.size &&
                    (today - first) / 86400 >= REVIEW_DAYS[reviews]
                // A due word is listed in 5 either way; it goes to 8 only while no practice is
                // recorded for today.
                if (due) {
                    groups[5].add(uwid)
                    if (!reviewedToday) groups[8].add(uwid)
                } else if (reviewedToday) {
                    // Practice today on a word that was not due still counts as one of today's
                    // reviews.
                    groups[5].add(uwid)
                } else if (!mastered.contains(uwid) && reviews < REVIEW_DAYS.size) {
                    // Not due and not practised today: the word waits in 3. A mastered word, or
                    // one with all reviews done, lands in none of 3, 5 and 8.
                    groups[3].add(uwid)
                }
            }
            // left is zero or negative when today's new words already reach limit, and the loop
            // then adds nothing. Example: limit 10, 4 words first learned today and 20 unlearned
            // words put the first 6 unlearned words into 7 and also append them to 4.
            val left = limit - groups[4].size
            // groups[2] follows the order of words, so the earliest unlearned words are picked
            // first.
            for (uwid in groups[2]) {
                if (groups[7].size >= left) break
                groups[7].add(uwid)
                groups[4].add(uwid)
            }
            return groups
        }

        /** Runs [sql] with [args] and hands each row to [row]; a failure is logged. */
        private fun forEachRow(sql: String, args: Array<String?>, row: (Cursor) -> Unit) {
            try {
                // Uses getDatabase(false), like the other read-only queries here; if an exception
                // is thrown it is logged, and the caller keeps whatever its row lambda already
                // collected.
                CursorHelper.forEachRow(BaseApplication.getDatabase(false)?.rawQuery(sql, args), row)
            } catch (e: Exception) {
                WelderexLogApi.exception(LearningDatabaseImpl.logTag(), e)
            }
        }

        /** Days after a word is first learned on which it is reviewed. */
        private val REVIEW_DAYS = intArrayOf(1, 2, 4)

        // 保存学习计划
        fun saveReviewPlan(plan: ReviewCategoryChildBean) {
            // Writes one plan row. The new row's state depends on the user's other plans: with no
            // plan outside state 3 it is 1; otherwise the first row's state is kept if it is 1,
            // else 2 is used.
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            // Without indexkey there is no source to key the row on, so the method returns before
            // taking the lock and saves nothing.
            val key: String = plan.indexkey ?: return
            val limit: Int = plan.limit
            val orders: Int = plan.order
            val units: String? = plan.unitData
            val limitReview: Int = plan.limitReview
            // Same lock as deleteReviewPlan.
            synchronized(LearningDatabaseImpl) {
                WelderexLogApi.info(
                    LearningDatabaseImpl.logTag(),
                    "addReviewPlan() uid = $uid sourceKey = $key limit = $limit orders = $orders"
                )
                var cursor: Cursor? = null
                try {
                    val db: SQLiteDatabase? = BaseApplication.getDatabase(true)
                    // Plans of any source are read here, not only key, and only the first returned
                    // row is looked at.
                    val sql = "select * from table_review_plan where uid=? and state!=?;"
                    val args = arrayOf(uid, "3")
                    cursor = db?.rawQuery(sql, args)
                    // 1 is the state used when the user has no plan outside state 3.
                    var state=1
                    if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                        cursor!!.moveToFirst()
                        state = cursor.getInt(cursor.getColumnIndex("state"))
                        // Any state other than 1 is written as 2, so a saved row is always in
                        // state 1 or 2.
                        if(state!=1){
                            state=2
                        }
                    }
                    // replace into inserts, or replaces a row that collides on a unique key of
                    // table_review_plan; num takes limit, reviewnum takes limitReview and unit
                    // takes the plan's unitData.
                    db?.execSQL(
                        "replace into table_review_plan(uid,source,num,reviewnum,modify_time,orders,unit,state) VALUES(?,?,?,?,?,?,?,?);",
                        arrayOf(
                            uid, key, limit, limitReview, WelderexAppEnvApi.ts, orders, units, state
                        )
                    )
                }catch (e: Exception) {
                    WelderexLogApi.exception(LearningDatabaseImpl.logTag(), e)
                }finally {
                    WelderexAppDBApi.closeCursor(cursor)
                }
            }
        }

        /**
         * 保存自定义学习设置
         */
        fun savePracticeSettings(
            source: String?,
            mode: LearningMode?,
            options: PracticeOptions?,
        ) {
            // Settings are kept per user and per source in the study_prefs file; a null source is
            // written into the key as "null", the same text getPracticeSettings builds for a null
            // source.
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val context = BaseApplication.instance.applicationContext
            val sp: SharedPreferences =
                context.getSharedPreferences("study_prefs", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sp.edit()
            // A null mode or null options leaves the stored value for that part unchanged.
            if (mode != null) {
                editor.putString("learning_mode_${uid}_$source", mode.name)
            }
            if (options != null) {
                // Four booleans in a fixed order, e.g. "true,false,true,false";
                // getPracticeSettings splits them back in the same order.
                val value = "${options.meaning},${options.spelling},${options.listening},${options.writing}"
                editor.putString("practice_options_${uid}_$source", value)
            }
            // apply() updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply()
        }

        /**
         * 获取完整的学习设置配置
         */
        fun getPracticeSettings(source: String?): Pair<LearningMode, PracticeOptions> {
            // Reads what savePracticeSettings wrote; with nothing stored the result is Classic
            // with meaning, spelling and listening on and writing off.
            val context = BaseApplication.instance.applicationContext
            val sp: SharedPreferences =
                context.getSharedPreferences("study_prefs", Context.MODE_PRIVATE)
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()

            // 1. 读取 LearningMode
            val modeStr = sp.getString("learning_mode_${uid}_$source", null)
            // valueOf needs the exact constant name, as written by savePracticeSettings.
            var mode = if (modeStr != null) LearningMode.valueOf(modeStr) else null

            if (mode == null) {
                mode = LearningMode.Classic // default classic mode
            }

            // 2. 读取 PracticeOptions
            val optionsStr = sp.getString("practice_options_${uid}_$source", "true,true,true,false")
            // toBoolean is true only for "true", ignoring case, and missing parts take the same
            // defaults, so a stored "false,true" gives meaning false, spelling true, listening
            // true and writing false.
            val parts = optionsStr!!.split(",").map { it.toBoolean() }

            val options = PracticeOptions(
                meaning = parts.getOrElse(0) { true },
                spelling = parts.getOrElse(1) { true },
                listening = parts.getOrElse(2) { true },
                writing = parts.getOrElse(3) { false }
            )
            return Pair(mode, options)
        }

        /**
         * 获取自定义学习设置对应的题型列表
         */
        fun getPracticeTypes(source: String?): List<Int> {
            // Turns the settings into question type numbers from 1 to 5. Type 1 is always first,
            // and camp sources never get 3 or 5. With default settings a normal source gets [1, 2,
            // 3, 4] and a camp source [1, 2, 4].
            val isCamp = ExamIndexViewModel.CheckinCampHelper.isCampSource(source)
            val defaults = if (isCamp) listOf(1, 2, 4) else listOf(1, 2, 3, 4, 5)
            // A null source returns the defaults without reading preferences.
            if (source == null) return defaults
            // This read sits outside runCatching, so anything it throws reaches the caller.
            val pair = getPracticeSettings(source)

            // On a failure inside the block, the failure is logged and the defaults are returned.
            return runCatching {
                val types = mutableListOf(1) // 默认包含选择题
                if (pair.second.meaning) types.add(2)
                if (pair.second.spelling && !isCamp) types.add(3)
                if (pair.second.listening) types.add(4)
                if (pair.second.writing && !isCamp) types.add(5)
                types
            }.onFailure { e ->
                WelderexLogApi.exception(TAG, e)
            }.getOrDefault(defaults)
        }

        // 获取学习计划
        fun getCurrentReviewPlan2(source: String): ReviewCategoryChildBean? {
            // Looks up the user's stored plan for source and fills in its title and count from the
            // study book. A camp source falls back to the next numeric id, e.g. "105" then "106";
            // a non-numeric camp source falls back to "1". Returns null when no plan is found or
            // source has no study book.
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val isCamp = ExamIndexViewModel.CheckinCampHelper.isCampSource(source)
            val bean = if (isCamp) {
                val nextId = (source.toIntOrNull() ?: 0) + 1
                val bean1 = LearningDatabaseImpl.getReviewCategory(uid, source)
                val bean2 = LearningDatabaseImpl.getReviewCategory(uid, nextId.toString())
                // Both lookups always run; the plan for source wins when it exists.
                bean1 ?: bean2
            } else {
                LearningDatabaseImpl.getReviewCategory(uid, source)
            }
            // Logged at error level on every call.
            WelderexLogApi.error(
                TAG,
                "getCurrentReviewPlan() source=$source indexkey=${bean?.indexkey}"
            )
            val sb = StringBuilder()
            // A missing study book returns null even when a plan row exists.
            val book = DBStudyBookApi.getStudyBook(source) ?: return null
            if (bean != null && !bean.units.isNullOrEmpty()) {
                // Title and count depend on bookType. Type 0 builds a title from unit positions
                // and adds the unit word counts; type 1 takes the book's word count; type 2 takes
                // the word count of the book named by book.bookId. Other types leave both as they
                // are here.
                val unitTitle: String? = when (book.bookType) {
                    0 -> {
                        // 按单元序号排序
                        Collections.sort(bean.units) { s, t1 ->
                            val unit1 = s.lowercase(Locale.ROOT).replace("unit", "")
                            val unit2 = t1.lowercase(Locale.ROOT).replace("unit", "")
                            // Units compare by the number left after dropping "unit", e.g. "Unit3"
                            // comes before "unit10"; a pair where either side is not numeric
                            // compares equal. The sort reorders bean.units in place.
                            if (StringUtils.isNumeric(unit1) && StringUtils.isNumeric(unit2)) {
                                unit1.toInt() - unit2.toInt()
                            } else {
                                0
                            }
                        }
                        // Each unit with a study book under "<source>-<unit>" adds its word count
                        // to bean.count, on top of any count already set, and adds its 1-based
                        // position in book.list to the title. Units [Unit1, Unit3] at positions 0
                        // and 2 give "1、3、"; a unit absent from book.list shows as 0.
                        for (key in bean.units!!) {
                            val sub = DBStudyBookApi.getStudyBook("$source-$key")
                            if (sub != null) {
                                bean.count = sub.wordCount + bean.count
                                val index = book.list!!.indexOf(key)
                                sb.append(index + 1).append("、")
                            }
                        }
                        sb.toString()
                    }
                    1 -> {
                        bean.count = book.wordCount
                        null
                    }
                    2 -> {
                        val bId = book.bookId!!
                        val parentBook = DBStudyBookApi.getStudyBook(bId)
                        // With no parent book the count is 0, which the fallback below replaces
                        // with this book's word count.
                        bean.count = parentBook?.wordCount ?: 0
                        null
                    }
                    else -> null
                }
                // Cuts the trailing "、", so "1、3、" becomes the title "1、3"; a blank unit title
                // falls back to the book title.
                val title = if (unitTitle.isNullOrBlank()) book.title else unitTitle.substring(0, unitTitle.length - 1)
                bean.title = title
            }

            // Plans with no units skip the block above and get the book title here.
            if (bean?.title.isNullOrEmpty() && bean != null) {
                bean.title = book.title
            }

            // A count still at 0 takes the book's word count.
            if (bean != null && bean.count == 0) {
                bean.count = book.wordCount
            }

            return bean
        }

        /**
         * Delegates to loadUnitsSparse with the current user's uid; the grouping itself happens
         * there.
         */
        fun getUnitsSparse(limit: Int, list: List<String>, bookId: String): SparseArray<ArrayList<String>> {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            return LearningDatabaseImpl.loadUnitsSparse(uid, bookId, limit, list)
        }

        /**
         * Gathers the review groups through loadReviewSparse for the current user. A limitReview
         * of 0 is passed on as -1; getPracticeTypes always puts type 1 first, so the first type
         * passed is 1.
         */
        fun buildReviewSparse(
            list: List<String>?,
            limit: Int,
            limitReview: Int,
            indexkey: String
        ): SparseArray<ArrayList<String>> {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val types = getPracticeTypes(indexkey)
            val count = if (limitReview == 0) -1 else limitReview
            val firstType = types.first()
            return LearningDatabaseImpl.loadReviewSparse(uid, indexkey, limit, count, firstType, list)
        }

        /**
         * Masks which question types each word still gets today. Every id starts in types 1 to 5.
         * A word practised today loses types 2 up to the highest type recorded today, and a word
         * with any record loses type 1. Example: a word practised today with type 4 keeps only
         * type 5. Empty input returns null.
         */
        fun filterReviewSparse(
            source: String?,
            inputIds: ArrayList<String>
        ): SparseArray<ArrayList<String>>? {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()

            if (inputIds.isEmpty()) return null

            // 1. 创建掩码结构：所有题型初始全显
            val masterSparse = SparseArray<ArrayList<String>>().apply {
                put(1, ArrayList(inputIds))
                put(2, ArrayList(inputIds))
                put(3, ArrayList(inputIds))
                put(4, ArrayList(inputIds))
                put(5, ArrayList(inputIds))
            }


            var cursor: Cursor? = null
            // 将 IDs 转换为 SQL 格式 (id1,id2,...)
            val idLists = buildString {
                // The ids are written into the SQL text as they are, e.g. [12, 15] gives
                // "(12,15)", rather than being bound as arguments.
                append("(")
                inputIds.forEach { append(it).append(",") }
                deleteCharAt(length - 1)
                append(")")
            }
            // Local midnight today in seconds, compared against zero_time to pick today's records.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val ts = (calendar.timeInMillis / 1000).toString()
            val isCamp = ExamIndexViewModel.CheckinCampHelper.isCampSource(source)
            try {
                // 2. 拉取过滤用的数据
                val db: SQLiteDatabase? = BaseApplication.getDatabase(false)
                // 过滤掉当天已练习过的题型
                val sql: String
                // Camp sources with a non-empty source count only records under that source;
                // otherwise records of every source count.
                if (isCamp && !source.isNullOrEmpty()) {
                    sql =
                        "select distinct uwid,type from table_learning_info where uid=? and zero_time=? and source=? and state!=? and uwid in $idLists order by type DESC;"
                    cursor = db?.rawQuery(sql, arrayOf(uid, ts, source, "3"))
                } else {
                    sql =
                        "select distinct uwid,type from table_learning_info where uid=? and zero_time=? and state!=? and uwid in $idLists order by type DESC;"
                    cursor = db?.rawQuery(sql, arrayOf(uid, ts, "3"))
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val uwid: String = cursor.getString(0)
                        // Rows are distinct (uwid, type), so a word can appear once per type; each
                        // row removes its own range, and together the rows cover 2 up to the
                        // highest type. A type 1 row removes nothing.
                        val maxType: Int = cursor.getInt(1)
                        // 从题型 2 到当天已练习的最高题型，依次从对应数组移除
                        if (maxType >= 2) {
                            for (i in 2..maxType) {
                                // remove drops one occurrence, so an id repeated in inputIds keeps
                                // its other copies.
                                masterSparse[i].remove(uwid)
                            }
                        }
                        cursor.moveToNext()
                    }
                }
                // The first cursor is closed here so that the finally block only has to close the
                // second one.
                WelderexAppDBApi.closeCursor(cursor)
                cursor = null
                // 学习过的单词不再出选择题
                val sql1 =
                    if (isCamp && !source.isNullOrEmpty()) {
                        "select uwid from table_learning_info where uid=? and state!=? and source=? group by uwid having uwid in $idLists;"
                    } else {
                        "select uwid from table_learning_info where uid=? and state!=? group by uwid having uwid in $idLists;"
                    }
                cursor = if (isCamp && !source.isNullOrEmpty()) {
                    db?.rawQuery(sql1, arrayOf(uid, "3", source))
                } else {
                    db?.rawQuery(sql1, arrayOf(uid, "3"))
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val uwid = cursor.getString(0)
                        // Any record outside state 3, on any day, takes the word out of type 1.
                        masterSparse[1].remove(uwid)
                        cursor.moveToNext()
                    }
                }

            } catch (e: Exception) {
                // On a failure the masks are returned as far as they were filtered.
                WelderexLogApi.exception(LearningDatabaseImpl.logTag(), e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return masterSparse
        }

        /**
         * Gathers what a plan screen needs for dtypeId: the book with its mastered count, the
         * plan, the word ids in plan order (random mode), the number of days learned, the
         * estimated schedule length and the grouped word ids. Each step is logged at error level
         * with the elapsed milliseconds.
         */
        fun loadMemorizeUnitInfo(dtypeId: String): MemorizeUnitInfo {
            val srt = System.currentTimeMillis()
            val book = DBStudyBookApi.getStudyBook(dtypeId)
            // loadReviewWords resolves the plan itself, so getCurrentReviewPlan2 runs a second
            // time below.
            var list = loadReviewWords(dtypeId, true)
            WelderexLogApi.error("loadMemorizeUnitInfo", "$dtypeId->Load0:${System.currentTimeMillis() - srt}",)
            book?.masterdCount = 0
            // learningCount is reset to 0 and is not filled in here.
            book?.learningCount = 0
            if (list != null && book != null) {
                val masterd = DBStudyBookApi.countFamiliarWords(list)
                book.masterdCount = masterd
            }
            var plan = getCurrentReviewPlan2(dtypeId)
            WelderexLogApi.error("loadMemorizeUnitInfo","$dtypeId->Load1:${System.currentTimeMillis() - srt}")
            // The plan's count is replaced by the number of loaded words, which then feeds
            // countScheduleDays.
            plan?.count = list?.size ?: 0

            val dayCount = countLearnedDays(dtypeId)
            val surplusCount =
                countScheduleDays(plan?.limit ?: 0, plan?.count ?: 0)
            WelderexLogApi.error("loadMemorizeUnitInfo","$dtypeId->Load2:${System.currentTimeMillis() - srt}")

            var unitIds: SparseArray<ArrayList<String>>? = null
            // Camp sources group through buildReviewSparse, with both limits defaulting to 1 when
            // there is no plan; other sources use getUnitsSparse, or get no groups when the word
            // list is null.
            if (ExamIndexViewModel.CheckinCampHelper.isCampSource(dtypeId)){
                val limit = plan?.limit ?: 1
                val limitReview = plan?.limitReview ?: 1
                // With no plan, toString() on the null indexkey gives "null", which is passed on
                // as the key.
                val indexkey = plan?.indexkey.toString()
                unitIds = buildReviewSparse(list ?: ArrayList(), limit, limitReview, indexkey)
            } else {
                unitIds = if (list != null) {
                    val limit = plan?.limit ?: 0
                    val indexkey = plan?.indexkey.toString()
                    getUnitsSparse(limit, list!!, indexkey)
                } else {
                    null
                }
            }
            WelderexLogApi.error("loadMemorizeUnitInfo","$dtypeId->Load3:${System.currentTimeMillis() - srt}")
            val rs= MemorizeUnitInfo(dtypeId, book, plan, list, unitIds, dayCount, surplusCount)
            WelderexLogApi.error("loadMemorizeUnitInfo","$dtypeId->Load:${System.currentTimeMillis() - srt}")
            return rs

        }

        /**
         * Same steps as loadMemorizeUnitInfo, except for two points. The words come in course or
         * id order, since isRandom is false. Every source groups through buildReviewSparse, with
         * limit 20 and review limit 40 when there is no plan.
         */
        fun loadMemorizeUnitInfoSplit(dtypeId: String): MemorizeUnitInfo {
            val srt = System.currentTimeMillis()
            val book = DBStudyBookApi.getStudyBook(dtypeId)
            var list = loadReviewWords(dtypeId, false)
            WelderexLogApi.error("loadMemorizeUnitInfoSplit", "$dtypeId->Load0:${System.currentTimeMillis() - srt}",)
            book?.masterdCount = 0
            book?.learningCount = 0
            if (list != null && book != null) {
                val masterd = DBStudyBookApi.countFamiliarWords(list)
                book.masterdCount = masterd
            }
            var plan = getCurrentReviewPlan2(dtypeId)
            WelderexLogApi.error("loadMemorizeUnitInfoSplit","$dtypeId->Load1:${System.currentTimeMillis() - srt}")
            plan?.count = list?.size ?: 0

            val dayCount = countLearnedDays(dtypeId)
            val surplusCount =
                countScheduleDays(plan?.limit ?: 0, plan?.count ?: 0)
            WelderexLogApi.error("loadMemorizeUnitInfoSplit","$dtypeId->Load2:${System.currentTimeMillis() - srt}")
            var unitIds: SparseArray<ArrayList<String>>? = null
            unitIds = if (list != null) {
                val limit = plan?.limit ?: 20
                val limitReview = plan?.limitReview ?: 40
                val indexkey = plan?.indexkey.toString()
                buildReviewSparse(list, limit, limitReview, indexkey)
            } else {
                null
            }

            WelderexLogApi.error("loadMemorizeUnitInfoSplit","$dtypeId->Load3:${System.currentTimeMillis() - srt}")
            val rs= MemorizeUnitInfo(dtypeId, book, plan, list, unitIds, dayCount, surplusCount)
            WelderexLogApi.error("loadMemorizeUnitInfoSplit","$dtypeId->Load:${System.currentTimeMillis() - srt}")
            return rs

        }

        /**
         * Resets a plan's progress: every word of the plan is saved with familiarity level 1, its
         * records are cleared, everything is synced and onFinish runs. setWordFlag is set to false
         * before and to true after, so the flag is only true again once the reset has run. All
         * steps run on the caller's thread.
         */
        fun resetLearningData(
            source: String,
            onFinish: () -> Unit
        ) {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val tmpStore = LearningDatabaseImpl
            tmpStore.setWordFlag(uid,source,false)
            // With no plan for source the list is null: no familiarity is saved, but
            // clearWordRecords still runs, with null.
            val oldList = loadReviewWords(source, false)
            if (oldList != null) {
                val list: MutableList<FamiliarInfo> = ArrayList(oldList.size)
                for (uwId in oldList) {
                    val info = FamiliarInfo().apply {
                        uwid = uwId
                        level = 1
                    }
                    list.add(info)
                }
                // Each word is written one by one with level "1".
                for (info in list) CollectionRepository.saveFamiliar(info.uwid!!, info.level.toString())
            }
            tmpStore.clearWordRecords(uid, oldList)
            NetworkRepository.syncAll()
            tmpStore.setWordFlag(uid,source,true)
            onFinish()
        }

        /**
         * Works like resetLearningData without the flag, the sync or a callback; isSingleCourse
         * false lets it gather words even when source has no plan.
         */
        fun clearReviewData(
            key: String
        ) {
            WelderexLogApi.iLog("[bdc] clearReviewWordsLearningData() key=$key")
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val tmpStore = LearningDatabaseImpl
            val oldList = loadReviewWords(key, false, isSingleCourse = false)
            if (oldList != null) {
                val list: MutableList<FamiliarInfo> = ArrayList(oldList.size)
                for (uwId in oldList) {
                    val info = FamiliarInfo().apply {
                        uwid = uwId
                        level = 1
                    }
                    list.add(info)
                }
                for (info in list) CollectionRepository.saveFamiliar(info.uwid!!, info.level.toString())
            }
            tmpStore.clearWordRecords(uid, oldList)
        }

        // 取得学习计划的单词ID列表；isSingleCourse 为true时没有学习计划则返回null
        fun loadReviewWords(
            source: String,
            isRandom: Boolean,
            courseIndex: Int = 0,
            isSingleCourse: Boolean = true
        ): ArrayList<String>? {
            // Builds a plan's word id list from the stored word ids, dropping duplicates while
            // keeping each id's first position. Returns null when isSingleCourse is set and no
            // plan exists, or when a book source has no study book.
            val wIds = LinkedHashSet<String>()
            val plan = getCurrentReviewPlan2(source)
            val isCamp = ExamIndexViewModel.CheckinCampHelper.isCampSource(source)
            if (isSingleCourse && plan==null) {
                return null
            }
            var isMultiCourse = false

            // Numeric sources above 50000 are collection units (fid plus 60000): "60012" reads the
            // words of unit 12, "59999" those of unit -1. Non-numeric sources count as 0 and go to
            // the book branch.
            if ((source.toIntOrNull() ?: 0) > 50000) {
                val unitId = source.toInt() - 60000
                wIds.addAll(CollectionRepository.getWordUwidsByFid(unitId))
            } else {
                // At 50000 or below the source must name a study book.
                val book = DBStudyBookApi.getStudyBook(source) ?: return null

                // bookType 3 collects every sub-book listed in book.list, read under its dtype or,
                // without one, its bookId.
                if (book.bookType == 3) {
                    var courseList: ArrayList<StudyBookEntity>? = null
                    val subList = book.list
                    if (subList != null) {
                        courseList = ArrayList()
                        for (key in subList) {
                            val sub = DBStudyBookApi.getStudyBook(key)
                            if (sub != null) {
                                courseList.add(sub)
                            }
                        }
                    }
                    // Courses are read from courseIndex to the end and then from the start, e.g. 4
                    // courses with courseIndex 2 give the order 2, 3, 0, 1; a negative index
                    // starts at 0.
                    val startIndex = if(courseIndex<0) 0 else courseIndex
                    val size = courseList?.size ?:1
                    // 先取 courseIndex 及之后的课程，再取之前的课程
                    for (i in startIndex until size) {
                        val bk = courseList?.get(i)
                        if (bk != null) {
                            val dtypes = WordIdStore.loadWordIds(bk.dtype ?: bk.bookId, "10032", 8)
                            if (dtypes != null) {
                                wIds.addAll(dtypes)
                            }
                        }
                    }
                    for (j in 0 until startIndex) {
                        val bk = courseList?.get(j)
                        if (bk != null) {
                            val dtypes = WordIdStore.loadWordIds(bk.dtype ?: bk.bookId, "10032", 8)
                            if (dtypes != null) {
                                wIds.addAll(dtypes)
                            }
                        }
                    }
                    // Marks that the ids keep this course order below.
                    isMultiCourse = true
                } else if (isCamp) {
                    // Camp sources read the ids stored directly under source.
                    val dtypes = WordIdStore.loadWordIds(source, "10032", 8)
                    if (dtypes != null) {
                        wIds.addAll(dtypes)
                    }
                } else {
                    // Other books read each course of yh, or of hy when yh is null, under
                    // "<source>-<index>", the same key loadCourseWords uses.
                    val courses = book.yh ?: book.hy
                    if (courses != null) {
                        for (key in courses) {
                            var dtypes = WordIdStore.loadWordIds("$source-${key.index}", "10032", 8)
                            // A null result is read once more with the same key before the course
                            // is skipped.
                            if (dtypes == null) {
                                dtypes = WordIdStore.loadWordIds("$source-${key.index}", "10032", 8)
                            }
                            if (dtypes != null) {
                                wIds.addAll(dtypes)
                            }
                        }
                    }
                }
            }

            val gtypeId = WelderexAppEnvApi.gtypeId
            // There are three orderings. With isRandom and not multi-course, camp sources
            // included, the ids follow the plan's order setting. Otherwise multi-course and camp
            // sources keep collection order, and all others are sorted as strings. Every branch
            // first drops the ids stored under "17001_alone".
            var wordIds = if (isRandom && !isMultiCourse) {
                // 排除 17001_alone 中的单词，再按学习计划的顺序排列
                val dtypes = wIds.toMutableList()
                if (dtypes.isNotEmpty()) {
                    val rsIds = WordIdStore.loadWordIds("17001_alone", "10032", 8)?.toMutableList()
                    rsIds?.let { dtypes.removeAll(it) }
                }
                val rs = ArrayList(dtypes)
                plan?.apply {
                    // Any other order value, or no plan, keeps the collection order.
                    when (order) {
                        502 -> {  // 按单元正序
                        }
                        503 -> { // 按单元逆序
                            rs.reverse()
                        }
                        504 -> { // 打乱顺序
                            rs.shuffle()
                        }
                    }
                }
                rs
            } else if (isMultiCourse || isCamp) {
                val dtypes = wIds.toMutableList()
                if (dtypes.isNotEmpty()) {
                    val rsIds = WordIdStore.loadWordIds("17001_alone", "10032", 8)?.toMutableList()
                    rsIds?.let { dtypes.removeAll(it) }
                }
                ArrayList(dtypes)
            } else {  // 排除 17001_alone 中的单词后按ID正序
                var dtypes = wIds.toMutableList()
                if (dtypes.isNotEmpty()) {
                    val rsIds = WordIdStore.loadWordIds("17001_alone", "10032", 8)?.toMutableList()
                    rsIds?.let { dtypes.removeAll(it) }
                }
                // sorted() compares strings, so "100" comes before "20".
                ArrayList(dtypes.sorted())
            }
            return wordIds

        }

        // 查询该学习计划总计学习天数
        fun countLearnedDays(source: String): Int {
            // Counts the distinct zero_time days the user has records under source, in any state;
            // the result is 0 when nothing is found or the query fails.
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            var rs = 0
            var cursor: Cursor? = null
            try {
                val db: SQLiteDatabase? = BaseApplication.getDatabase(false)
                cursor =
                    db?.rawQuery(
                        "select count(distinct zero_time) from table_learning_info where uid=? and source=?;",
                        arrayOf(uid, source)
                    )
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    rs = cursor.getInt(0)
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(LearningDatabaseImpl.logTag(), e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return rs
        }

        /**
         * 根据每日数量估算复习计划所需天数
         */
        fun countScheduleDays(limit: Int, count: Int): Int {
            // Estimates the schedule length in days for count words at limit words a day. cycle is
            // the number of study days, count / limit rounded up. Example: count 100, limit 20
            // gives cycle 5, days 1+4+4+1 = 10 and a result of 15. For cycle 1 to 8 the lengths
            // are 5, 6, 10, 14, 15, 19, 23 and 24. A zero or negative input gives 0.
            if (limit <= 0 || count <= 0) return 0
            var num = count
            val mod = num % limit
            val cycle =
                num / limit + if (mod != 0) 1 else 0
            // n runs 0, 1, 2, 3, then back through 1, 2, 3 after each reset, so from the second
            // study day the increments repeat as 1, 4, 4.
            var n = -1
            var days = 0
            for (i in 0 until cycle) {
                n++
                when (n) {
                    1 -> {
                        days += 1
                    }

                    2 -> {
                        days += if (i == 1) {
                            3
                        } else {
                            4
                        }
                    }

                    3 -> {
                        days += 4
                        n = 0
                    }

                    else -> {
                    }
                }
            }
            // Both branches reduce to days + 5: 6 - 0 - 1 for cycle up to 2, and 7 - 1 - 1 above
            // that.
            return days + (if (cycle <= 2) 6 else 7) - (if (cycle > 2) 1 else 0) - 1
        }

        /**
         * Inverts countScheduleDays: finds a daily limit whose schedule takes about days days for
         * counts words, or returns -1 when counts is 0 or less.
         */
        fun findReviewInterval(days: Int, counts: Int): Int {
            var rs = -1
            if (counts <= 0) return -1
            // Under 6 days, the answer is all words in one day, since a single study day already
            // gives 5.
            if (days < 6) {
                rs = counts
            } else if (days >= countScheduleDays(1, counts)) {
                rs = 1
            } else {
                var maxDays = -1
                // The schedule length never grows as i grows, so the scan returns the first i that
                // hits days exactly, or the first i whose length falls below days after a longer
                // one was seen. Example: counts 100, days 20: i 16 gives 7 study days and 23, i 17
                // gives 6 study days and 19, so 17 is returned.
                for (i in 1..counts) {
                    val num = countScheduleDays(i, counts)
                    if (num == days) {
                        rs = i
                        break
                    } else if (num > days) {
                        maxDays = num
                    }
                    if (num < days && maxDays > num) {
                        rs = i
                        break
                    }
                }
            }
            return rs
        }

        /**
         * 推算课程开始复习的日期
         */
        fun getStartDate(limit: Int, count: Int): Calendar {
            // Local midnight today moved forward by the countScheduleDays length, e.g. limit 20
            // and count 100 give the day 15 days from today.
            val days = countScheduleDays(limit, count)
            val now = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = now
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            calendar.timeInMillis = calendar.timeInMillis
            // A day past the end of the month rolls into the next month, since Calendar is lenient
            // by default.
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + days
            return calendar
        }

        /**
         * 推算课程完成复习的日期
         */
        fun getEndDateString(limit: Int, count: Int): String {
            // The same date as getStartDate, built from DateUtils' start of day and returned as
            // text in the form yyyy-MM-dd.
            val days = countScheduleDays(limit, count)
            val now = DateUtils.Format.startOfDay(System.currentTimeMillis())
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = now
            calendar[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH] + days
            val sFormatDefault = "yyyy-MM-dd"
            return DateUtils.Format.formatDate(calendar.timeInMillis, sFormatDefault)
        }

        /**
         * Every stored plan of the current user except camp sources; the result is never null
         * here.
         */
        fun getPendingReviewBeans():ArrayList<ReviewCategoryChildBean>? {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val list = LearningDatabaseImpl.getReviewPlans(uid)
            val list2 = ArrayList<ReviewCategoryChildBean>()
            for (it in list){
                if(!ExamIndexViewModel.CheckinCampHelper.isCampSource(it.indexkey)) {
                    list2.add(it)
                }
            }
            return list2
        }


        //今日练习数量
        fun countTodayLearned(list: List<String>): Int {
            // Counts today's rows for the given ids that have a type other than 1 and status 1. It
            // counts rows, not words, so a word with such rows under two types counts twice.
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            // An empty list returns before the "(...)" id list is built.
            if (list.isEmpty()) return 0
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            var rs = 0
            var cursor: Cursor? = null
            val ts = (calendar.timeInMillis / 1000).toString()
            val sb = StringBuilder()
            sb.append("(")
            for (j in list) {
                sb.append(j).append(",")
            }
            // Drops the trailing comma, e.g. [12, 15] becomes "(12,15)"; the ids go into the SQL
            // text as they are.
            sb.deleteCharAt(sb.length - 1).append(")")
            try {
                val db: SQLiteDatabase? = BaseApplication.getDatabase(false)
                cursor = db?.rawQuery(
                    "select count(*) from table_learning_info where uid=? and zero_time=? and type!=? and status=? and uwid in $sb;",
                    arrayOf(uid, ts, "1", "1")
                )
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    rs = cursor.getInt(0)
                }
            } catch (e: Exception) {
                // A failure is logged and the count stays 0.
                WelderexLogApi.exception(LearningDatabaseImpl.logTag(), e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return rs
        }
    }
}
