/*
 * Looks up study-book descriptions and keeps track of which books the current user has added.
 * Descriptions come from JSON assets, parsed with Gson into maps keyed by book id. They are held
 * in two companion caches, and the v7 asset set is used when gtypeId is 10032. Digit-only ids
 * above 50000 are instead built from collection categories. User products are rows of
 * table_user_product_info: writes run inside the DbLocks monitor, and the reads here ignore rows
 * in state 3.
 */
package cn.telleto.android.digitize.repo.database.api

import android.database.Cursor
import android.text.TextUtils

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.BookStructureEntity
import cn.telleto.android.digitize.pojo.StudyBookEntity

import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppModuleApi
import com.welderex.log.api.WelderexLogApi

import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.DbLocks
import welderex.app.FamiliarDao
import welderex.app.FeatureFlags
import welderex.app.TextHelper
import welderex.hub.CollectionRepository

import java.util.TreeMap

class DBStudyBookApi {
    companion object {
        /**
         * Cache for the plain description map, filled lazily by getDescriptionMap. It is replaced
         * rather than merged, so while a load comes back empty, every later call reads the asset
         * again.
         */
        @JvmField
        var descriptionCache = HashMap<String, StudyBookEntity>()

        /**
         * Cache for the v7 description map, filled only from getStudyBook when gtypeId is 10032.
         */
        @JvmField
        var v7DescriptionCache = HashMap<String, StudyBookEntity>()

        /**
         * Returns null for an empty id, for an id missing from the map, or for a category that is
         * not found or has no entries. Asset-backed ids return the cached entry's clone() rather
         * than the entry itself.
         */
        fun getStudyBook(bookId: String): StudyBookEntity? {
            if (bookId.isEmpty()) return null
            // A digits-only id above 50000 is read as a favorite category (its fid plus 60000; a
            // user's own categories have fids from -1 down): 59999 asks FavoriteRepository for
            // category -1 of type 1, 110001 for category 50001.
            if (TextUtils.isDigitsOnly(bookId) && bookId.toInt() > 50000) {
                // ids above 50000 stand for favorite categories
                val category = CollectionRepository.findCategory(1, bookId.toInt() - 60000)
                    ?: return null
                // Category books get bookId and dtype both set to the raw id, a fixed cover name
                // and colour, and the category's name and num as title and word count.
                val studyBookEntity = StudyBookEntity()
                studyBookEntity.bookId = bookId
                studyBookEntity.dtype = bookId
                studyBookEntity.title = category.name
                studyBookEntity.wordCount = category.num
                studyBookEntity.coverSrc = "ic_study_book_scj"
                studyBookEntity.colorValue = "#F76C76"
                // A category that is found but has num 0 or less still yields null.
                if (category.num <= 0) return null
                return studyBookEntity
            } else if (WelderexAppEnvApi.gtypeId == 10032) {
                // The v7 map is loaded on every call for as long as it stays empty.
                if (v7DescriptionCache.isEmpty()) {
                    v7DescriptionCache = loadDescriptionMap(true)
                }
                // If the v7 map is still empty, the plain cache is used instead.
                // loadDescriptionMap already falls back to the plain asset when the v7 text is
                // empty, so this covers a v7 file that parses to an empty map.
                val map = if (v7DescriptionCache.isEmpty()) {
                    getDescriptionMap()
                } else {
                    if (v7DescriptionCache.isEmpty()) {
                        v7DescriptionCache = loadDescriptionMap(true)
                    }
                    v7DescriptionCache
                }
                if (map.containsKey(bookId)) {
                    val entity = map[bookId] ?: return null
                    // The lookup key is written into bookId on the cached entry, so the result
                    // carries the id it was found by, whatever the parsed JSON held.
                    entity.bookId = bookId
                    return entity.clone()
                }
            } else {
                val map = getDescriptionMap()
                if (map.containsKey(bookId)) {
                    val entity = map[bookId] ?: return null
                    entity.bookId = bookId
                    return entity.clone()
                }
            }
            return null
        }

        /**
         * Returns the cached map itself, so a change made by a caller is seen by every later
         * getStudyBook lookup.
         */
        fun getDescriptionMap(): HashMap<String, StudyBookEntity> {
            if (descriptionCache.isEmpty()) {
                descriptionCache = loadDescriptionMap(false)
            }
            return descriptionCache
        }


        /**
         * Reads the asset as text and parses it with the Gson built by TextHelper. When isV7 is
         * true and the text is empty, it recurses once with false and returns the plain
         * descriptions. When isV7 is false and the text is empty, it returns a new empty map.
         * Parse exceptions are not caught and reach the caller.
         */
        fun loadDescriptionMap(isV7: Boolean): HashMap<String, StudyBookEntity> {
            var map = HashMap<String, StudyBookEntity>()
            val d = WelderexAppFileApi.getAssetFileText(
                if (isV7) "json/index_v7_describe.json" else "json/index_description.json"
            )
            if (!TextUtils.isEmpty(d)) {
                val type =
                    object : TypeToken<HashMap<String, StudyBookEntity>?>() {}.type
                map = TextHelper.createGson().fromJson(d, type)
            } else if (isV7)
                return loadDescriptionMap(false)
            return (map)
        }

        /**
         * Same asset-then-fallback pattern as loadDescriptionMap, but it yields a list of
         * BookStructureEntity and is not cached, so each call reads and parses the asset again.
         */
        fun loadStructureList(isV7: Boolean): List<BookStructureEntity>{
            var list = mutableListOf<BookStructureEntity>()
            val d = WelderexAppFileApi.getAssetFileText(
                if (isV7) "json/index_v7_structure.json" else "json/index_structure.json"
            )
            if (!TextUtils.isEmpty(d)) {
                val type =
                    object : TypeToken<ArrayList<BookStructureEntity>?>() {}.type
                list = TextHelper.createGson().fromJson(d, type)
            } else if (isV7)
                return loadStructureList(false)
            return list
        }

        /**
         * Writes the current user's row for dtype while holding DbLocks. Both branches use replace
         * into; the prior select only chooses the state, which is 1 when no row existed and 2 when
         * one did. modify_time is stored as ts divided by 1000, so ts 1234567 is stored as 1234.
         * Any exception is logged and gives false.
         */
        fun saveUserProduct(dtype: String, ts: Long): Boolean {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            synchronized(DbLocks) {
                try {
                    BaseApplication.instance
                    val db = BaseApplication.getDatabase(true)
                    var cursor: Cursor? = db?.rawQuery(
                        "select * from table_user_product_info where uid=? and dtype=?",
                        arrayOf(uid, dtype)
                    )
                    // The cursor is only checked for rows and is closed before the write is made.
                    val hasData = WelderexAppDBApi.isCursorNotEmpty(cursor)
                    WelderexAppDBApi.closeCursor(cursor)

                    if (hasData) {
                        db?.execSQL(
                            "replace into table_user_product_info(uid,dtype,modify_time,state) values (?,?,?,?);",
                            arrayOf(uid, dtype, ts/1000, 2)
                        )
                    } else {
                        db?.execSQL(
                            "replace into table_user_product_info(uid,dtype,modify_time,state) values (?,?,?,?);",
                            arrayOf(uid, dtype, ts/1000, 1)
                        )
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(DbLocks.getTag(), e)
                    return false
                }
            }
            return true
        }

        /**
         * Reads the stored state of the current user's row for dtype, using -1 when there is no
         * row. A state of -1 takes the update path, which then matches no rows. The method returns
         * false only when an exception is thrown.
         */
        fun deleteUserProduct(dtype: String): Boolean {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            synchronized(DbLocks) {
                try {
                    BaseApplication.instance
                    val db = BaseApplication.getDatabase(true)
                    val cursor: Cursor? = db?.rawQuery(
                        "select state from table_user_product_info where uid=? and dtype=?",
                        arrayOf(uid, dtype)
                    )
                    val state: Int
                    if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                        // A fresh cursor sits before its first row, so moveToFirst is needed
                        // before reading the state column.
                        cursor!!.moveToFirst()
                        state =
                            cursor.getInt(cursor.getColumnIndex("state"))
                    } else
                        state = -1
                    WelderexAppDBApi.closeCursor(cursor)

                    // rows in state 1 are removed, all others are marked with state 3
                    if (state == 1) {
                        db?.execSQL(
                            "delete from table_user_product_info where uid=? and dtype=?;",
                            arrayOf(uid, dtype)
                        )
                    } else {
                        db?.execSQL(
                            "update table_user_product_info set state=?,modify_time=? where uid=? and dtype=?;",
                            arrayOf(3, WelderexAppEnvApi.ts, uid, dtype)
                        )
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(DbLocks.getTag(), e)
                    return false
                }
            }
            return true
        }

        /**
         * Takes uid from the caller instead of reading the logged-in user, and reads without
         * DbLocks. It is true when any row for uid and dtype has a state other than 3. A null or
         * empty dtype gives false without querying. Errors are logged and also give false.
         */
        fun hasUserProduct(uid: String, dtype: String?): Boolean {
            WelderexLogApi.info("DBStudyBookApi", "uid = $uid  dtype = $dtype")
            if (dtype==null || dtype.isEmpty()) return false
            var has = false
            var cursor: Cursor? = null
            try {
                BaseApplication.instance
                val db = BaseApplication.getDatabase(false)
                cursor = db?.rawQuery(
                    "select * from table_user_product_info where uid=? and dtype=? and state!=?",
                    arrayOf(uid, dtype, 3.toString())
                )
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    has = true
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(DbLocks.getTag(), e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return has
        }

        /**
         * In local mode it returns the module dtypes from WelderexAppModuleApi and never touches
         * the table. Otherwise it collects the dtypes of the current user's rows not in state 3,
         * oldest modify_time first, skipping null or empty values.
         */
        fun getUserProductDtypes(): ArrayList<String>{
            if(FeatureFlags.LocalModeFlag)
                return ArrayList(WelderexAppModuleApi.getAllUserModuleDtypes())
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val dtypes = ArrayList<String>()
            var cursor: Cursor? = null
            try {
                BaseApplication.instance
                val db = BaseApplication.getDatabase(false)
                cursor = db?.rawQuery(
                    "select * from table_user_product_info where uid=? and state!=? order by modify_time asc;",
                    arrayOf(uid, "3")
                )

                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    // Walks the cursor one row at a time until isAfterLast, adding one dtype for
                    // each row.
                    while (!cursor!!.isAfterLast) {
                        val dtype = cursor!!.getString(cursor!!.getColumnIndex("dtype"))
                        if (!dtype.isNullOrEmpty()) {
                            dtypes.add(dtype)
                        }
                        cursor!!.moveToNext()
                    }

                }

            } catch (e: Exception) {
                WelderexLogApi.exception(DbLocks.getTag(), e)
                // Clearing on error means the caller gets an empty list, never a partial one.
                dtypes.clear()
            }
            finally {
                WelderexAppDBApi.closeCursor(cursor)
            }

            return dtypes
        }

        /**
         * Counts table_familiar rows at level 4 for the current user whose uwid is in wids. An
         * empty list returns 0 before any SQL is built, since the in-list would otherwise be "()".
         * An exception or an empty cursor also gives 0.
         */
        fun countFamiliarWords(wids: ArrayList<String>): Int{
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            if(wids.isEmpty()) return 0
            BaseApplication.instance
            val db = BaseApplication.getDatabase(true)
            TreeMap<String, Int>()
            var cursor: Cursor? = null
            try {
                val builder = StringBuilder()
                builder.append("(")
                // For wids ["12","34"] the builder holds "(12,34,". After the trailing comma is
                // dropped and ");" appended, the query ends with "in (12,34);".
                wids.forEach {
                    builder.append(it)
                    builder.append(",")
                }
                builder.deleteCharAt(builder.length - 1)
                val ids = builder.toString()

                ("select count(*) from table_familiar where uid=? and level=4 and uwid in " + (ids + ");"))
                    .let {
                        cursor = db?.rawQuery(it, arrayOf(uid))
                        if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                            cursor!!.moveToFirst()
                            // let is inline, so this return leaves countFamiliarWords directly,
                            // and the finally block still closes the cursor.
                            return cursor!!.getInt(0)
                        }
                    }
            } catch (e: Exception) {
                WelderexLogApi.exception(FamiliarDao.logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return 0
        }
    }
}
