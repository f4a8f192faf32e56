package cn.telleto.android.digitize.repo.database.impl

import android.annotation.SuppressLint
import android.database.Cursor
import android.util.SparseArray
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.PreferenceDelegate

/**
 * Reads and writes the learning tables: table_review_plan (one study plan per user and source:
 * daily new words num, daily reviews reviewnum, word order orders, the unit in unit, state 3 when
 * deleted) and table_learning_info (one row per user, source, day, word and practice type).
 * Writers of a plan synchronize on this object.
 */
@SuppressLint("Range")
object LearningDatabaseImpl {

    private val tag: String by lazy { LearningDatabaseImpl::class.java.simpleName }

    fun logTag(): String = tag

    /**
     * The user's plan for source, or null when there is none (or it is deleted). The unit column
     * comes back as unitData; units stay null.
     */
    fun getReviewCategory(uid: String?, source: String): ReviewCategoryChildBean? {
        var cursor: Cursor? = null
        try {
            val db = BaseApplication.getDatabase(false)
            cursor = db?.rawQuery(
                "select * from table_review_plan where uid=? and source=? and state!=?;",
                arrayOf(uid, source, "3")
            )
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                return readPlan(cursor)
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }
        return null
    }

    /**
     * All plans of the user that are not deleted, oldest change first.
     */
    fun getReviewPlans(uid: String?): ArrayList<ReviewCategoryChildBean> {
        val plans = ArrayList<ReviewCategoryChildBean>()
        var cursor: Cursor? = null
        try {
            val db = BaseApplication.getDatabase(false)
            cursor = db?.rawQuery(
                "select * from table_review_plan where uid=? and state!=? order by modify_time asc;",
                arrayOf(uid, "3")
            )
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast) {
                    plans.add(readPlan(cursor))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }
        return plans
    }

    private fun readPlan(cursor: Cursor): ReviewCategoryChildBean {
        return ReviewCategoryChildBean().apply {
            indexkey = cursor.getString(cursor.getColumnIndex("source"))
            limit = cursor.getInt(cursor.getColumnIndex("num"))
            limitReview = cursor.getInt(cursor.getColumnIndex("reviewnum"))
            order = cursor.getString(cursor.getColumnIndex("orders"))?.toIntOrNull() ?: 0
            unitData = cursor.getString(cursor.getColumnIndex("unit"))
        }
    }

    /**
     * The words of list grouped per study day: day 0 holds the first limit words, day 1 the next
     * limit, and so on. A limit of 0 or less puts every word on day 0.
     */
    fun loadUnitsSparse(
        uid: String?,
        bookId: String,
        limit: Int,
        list: List<String>
    ): SparseArray<ArrayList<String>> {
        val units = SparseArray<ArrayList<String>>()
        if (limit <= 0) {
            units.put(0, ArrayList(list))
            return units
        }
        list.chunked(limit).forEachIndexed { day, words -> units.put(day, ArrayList(words)) }
        WelderexLogApi.debug(tag, "loadUnitsSparse() uid=$uid bookId=$bookId days=${units.size()}")
        return units
    }

    /**
     * Today's practice of a plan, keyed by practice type (1 to 5): under firstType the words of
     * list the user has not learned yet under source indexkey (no table_learning_info row in a
     * state other than 3), at most limit of them; under every other type the words already
     * learned, at most count of them (all when count is negative). A null list gives empty groups.
     */
    fun loadReviewSparse(
        uid: String?,
        indexkey: String,
        limit: Int,
        count: Int,
        firstType: Int,
        list: List<String>?
    ): SparseArray<ArrayList<String>> {
        val learned = HashSet<String>()
        var cursor: Cursor? = null
        try {
            val db = BaseApplication.getDatabase(false)
            cursor = db?.rawQuery(
                "select distinct uwid from table_learning_info where uid=? and source=? and state!=?;",
                arrayOf(uid, indexkey, "3")
            )
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast) {
                    learned.add(cursor.getString(0))
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }
        val newWords = ArrayList<String>()
        val reviewWords = ArrayList<String>()
        for (uwid in list ?: emptyList()) {
            if (learned.contains(uwid)) {
                if (count < 0 || reviewWords.size < count) reviewWords.add(uwid)
            } else if (newWords.size < limit) {
                newWords.add(uwid)
            }
        }
        val sparse = SparseArray<ArrayList<String>>()
        for (type in 1..5) {
            sparse.put(type, if (type == firstType) newWords else ArrayList(reviewWords))
        }
        sparse.put(firstType, newWords)
        return sparse
    }

    /**
     * Marks whether the words of source are ready for the user (false while its learning data is
     * being reset).
     */
    fun setWordFlag(uid: String?, source: String, ready: Boolean) {
        PreferenceDelegate.putPreference("word_flag_${uid}_$source", ready)
    }

    /**
     * Marks the user's learning records of the given words deleted (state 3), so the next sync
     * removes them on the server too. A null or empty list changes nothing.
     */
    fun clearWordRecords(uid: String?, uwids: List<String>?) {
        if (uwids.isNullOrEmpty()) return
        synchronized(this) {
            try {
                val db = BaseApplication.getDatabase(true)
                val marks = uwids.joinToString(",") { "?" }
                val args = ArrayList<Any?>()
                args.add(WelderexAppEnvApi.ts)
                args.add(uid)
                args.addAll(uwids)
                db?.execSQL(
                    "update table_learning_info set state=3,modify_time=? where uid=? and uwid in ($marks);",
                    args.toTypedArray()
                )
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
            }
        }
    }
}
