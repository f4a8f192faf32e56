/*
 * Keeps the signed-in user's local collections in SQLite: word, phrase and sentence categories,
 * the words filed under them, familiarity levels and user labels, with every query scoped to the
 * current account uid. Category and word rows carry a state column in which 3 marks a removed row
 * that most reads skip, while the create, edit and sync paths write 1, 2 or 0. Writes lock on
 * CollectionDao, FamiliarDao or UserLabelDao and open the database writable, and category and word
 * changes end with a local broadcast carrying type and fid so listeners can reload. New category
 * ids come from a descending counter in preferences that findOrCreateCategory and syncCategory
 * both step down, and each type's default category id is kept in preferences and checked against
 * the table by getDefaultFid. Errors inside the database blocks are logged and turned into null,
 * false or empty results instead of being thrown.
 */
package welderex.hub

import android.content.Intent
import android.database.Cursor
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.pojo.SyncVersion
import cn.telleto.android.digitize.pojo.WordCacheInfo
import cn.telleto.android.digitize.pojo.WordIndexInfo
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.repo.database.impl.CollectionDao
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.FamiliarDao
import welderex.app.PreferenceDelegate
import welderex.app.SyncRecordStore.SyncVersionDao
import welderex.app.UserLabelDao
import welderex.app.UwidMatcher
import org.json.JSONObject
import org.sqlite.database.sqlite.SQLiteDatabase
import java.util.ArrayList
import java.util.Collections

/**
 * All members sit in the companion object, so callers reach them as
 * CollectionRepository.methodName(...) without an instance; the only state they share lives in
 * preferences and the database.
 */
class CollectionRepository {

    /**
     * 此处为本地数据库生词本操作辅助类
     */
    companion object FavoriteDbHelper {

        /**
         * Lazily resolved simple class name, used only by the info logs of addCollectionWord2 and
         * broadcastFavoriteChange; the other methods log under CollectionDao.logTag,
         * FamiliarDao.logTag or UserLabelDao.logTag.
         */
        private val logTag by lazy { CollectionRepository::class.java.simpleName }

        /**
         * Creates a category of the given type with the trimmed name for the current user and
         * returns it, or returns null when a non-removed category of that type already has the
         * name or the insert fails. The returned object has only name, fid and type set. Side
         * effects: it consumes one fid from the get_new_fid counter, may record the new fid as the
         * type's default, and broadcasts only when a row was created.
         */
        fun findOrCreateCategory(type: Int, collectionName: String): FavoriteCategory? {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            // Delegated local property: each read of newFid goes through the delegate, so the
            // value is fetched where it is captured inside the lock below, not here.
            val newFid by PreferenceDelegate("get_new_fid", -1)
            // exist becomes true when the user already has any non-removed category of this type,
            // whatever its name; it drives the default-fid step at the end.
            var exist = false
            var cur: Cursor? = null
            try {
                // Read-only handle for the existence probe; a null database leaves cur null, so
                // exist stays false.
                val db = BaseApplication.getDatabase(false)
                if (db != null) {
                    cur = db!!.rawQuery ("select * from table_scb_categoery_new where type=? and uid=? and state!=?;"
                        , arrayOf(type.toString(), uid, "3")
                    )
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                    cur!!.moveToFirst()
                    exist = true
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(CollectionDao.logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cur)
            }
            // The counter moves down on every call, including when a same-named category is found
            // and nothing is inserted.
            val fid = synchronized(CollectionDao) {
                val captured = newFid
                PreferenceDelegate.putPreference("get_new_fid", captured - 1)
                captured
            }
            // Only the name used for the duplicate check and the insert is trimmed; "  Verbs " is
            // checked and stored as "Verbs".
            val collectionName = collectionName.trim()
            val modifyTime = WelderexAppEnvApi.ts
            var collection: FavoriteCategory? = null
            // The duplicate check and the insert share one lock, so two callers creating the same
            // name cannot both pass the check.
            synchronized(CollectionDao) {
                var innerCur: Cursor? = null
                try {
                    val db = BaseApplication.getDatabase(true)
                    if (db != null) {
                        innerCur = db!!.rawQuery ("select * from table_scb_categoery_new where uid=? and type=? and name=? and state!=?;"
                            , arrayOf(uid, type.toString(), collectionName, "3")
                        )
                    }
                    // A same-named, non-removed category of this type blocks creation: null is
                    // returned and no row is written.
                    if (WelderexAppDBApi.isCursorNotEmpty(innerCur)) {
                        innerCur!!.moveToFirst()
                        collection = null
                    } else {
                        // New rows start in state 1, with the current timestamp as modify_time.
                        db?.execSQL(
                            "replace into table_scb_categoery_new"
                                    + "(uid,type,fid,name,modify_time,state) VALUES(?,?,?,?,?,?);",
                            arrayOf<Any>(
                                uid,
                                type,
                                fid,
                                collectionName,
                                modifyTime,
                                1
                            )
                        )
                        val category = FavoriteCategory()
                        category.name = collectionName
                        category.fid = fid
                        category.type = type
                        collection = category
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(CollectionDao.logTag, e)
                    collection = null
                } finally {
                    WelderexAppDBApi.closeCursor(innerCur)
                }
            }
            // Called after the insert; with checkExist true it returns the stored default only if
            // that category still exists, otherwise 99999.
            var defaultFid = getDefaultFid(type, true)
            // The new fid becomes the type's default only when the user had no category of this
            // type before the call and no valid default exists. Example: a first type-7 category
            // with fid -3 stores -3 under default_phrase_fid. Types other than 1 and 7 map to
            // default_sentence_fid, matching the key choice in getDefaultFid.
            if (exist == false) {
                if (defaultFid == 99999) {
                    var NOT_DEFAULT_FID = ""
                    if (type == 1) {
                        NOT_DEFAULT_FID = "default_scb_fid"
                    } else if (type == 7) {
                        NOT_DEFAULT_FID = "default_phrase_fid"
                    } else {
                        NOT_DEFAULT_FID = "default_sentence_fid"
                    }
                    PreferenceDelegate.putPreference(NOT_DEFAULT_FID, fid)
                }
            }
            // Listeners hear only about categories that were actually created.
            if (collection != null) {
                broadcastFavoriteChange(type, fid)
            }
            return collection
        }

        /**
         * Files uwid under category fid of the given type. It sets the red-point flag preference
         * for that fid and type pair, replaces the word row with state 2 and stamps the category,
         * all inside one transaction. A null or empty uwid does nothing. The broadcast is sent
         * after the lock is released, whether or not the writes succeeded.
         */
        fun addCollectionWord2(type: Int, fid: Int, uwid: String?) {
            WelderexLogApi.info(logTag, "addCollectionWord() type = $type fid = $fid uwid = $uwid")
            if (!uwid.isNullOrEmpty()){
                // The key combines fid and type; fid -2 with type 1 gives
                // red_point_collection_item_fid_-2_1.
                PreferenceDelegate.putPreference("red_point_collection_item_fid_" + fid + "_" + type, true)
                val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
                synchronized(CollectionDao) {
                    var db:SQLiteDatabase?=null
                    try {
                        db = BaseApplication.getDatabase(true)
                        // setTransactionSuccessful is reached only when both statements ran
                        // without throwing; the finally block passes the handle to
                        // commitTransaction either way.
                        db?.beginTransaction()
                        val modifyTime = WelderexAppEnvApi.ts
                        db?.execSQL(
                            "replace into table_scb_word_new"
                                    + "(uid,uwid,type,fid,modify_time,state) VALUES(?,?,?,?,?,?);",
                            arrayOf<Any>(
                                uid,
                                uwid,
                                type,
                                fid,
                                modifyTime,
                                2
                            )
                        )
                        // The category row gets the same modify_time as the word row, and state 2.
                        db?.execSQL(
                            "update table_scb_categoery_new"
                                    + " set modify_time=?, state=? where uid=? and type=? and fid=?;",
                            arrayOf<Any>(
                                modifyTime,
                                2,
                                uid,
                                type,
                                fid
                            )
                        )
                        db?.setTransactionSuccessful()
                    } catch (e: Exception) {
                        WelderexLogApi.exception(CollectionDao.logTag, e)
                    } finally {
                        WelderexAppDBApi.commitTransaction(db)
                    }
                }
                broadcastFavoriteChange(type, fid)
            }
        }

        /**
         * Sends an in-process broadcast through LocalBroadcastManager with the fid and type as
         * extras; only receivers registered for this action inside the app see it.
         */
        fun broadcastFavoriteChange(type: Int, fid: Int) {
            WelderexLogApi.info(logTag, "favoriteDataChange type = $type fid = $fid")
            val intent = Intent("cn.dict.android.digitize.10032.favorite.data.receiver")
            intent.putExtra("favorite_fid_event", fid)
            intent.putExtra("favorite_type_event", type)
            LocalBroadcastManager.getInstance(BaseApplication.instance).sendBroadcast(intent)
        }

        /**
         * Returns the stored familiarity level of curUwid for the current user. It returns 0 when
         * there is no row, the database is missing or the query fails. No state filter is applied,
         * so a row in any state counts.
         */
        fun getFamiliarLevel(curUwid : String) : Int{
            var cur: Cursor? = null
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val db = BaseApplication.getDatabase(false)
            var level = 0
            try {
                if (db != null) {
                    cur = db.rawQuery("""select * from table_familiar where uid=? and uwid=?;""",
                        arrayOf(uid, curUwid)
                    )
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                    cur!!.moveToFirst()

                    // Only the first matching row is read.
                    level = cur.getInt(cur.getColumnIndex("level"))
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(FamiliarDao.logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cur)
            }
            return level
        }

        /**
         * Builds one WordIndexInfo per uwid, in wordUwids order, holding the familiarity level,
         * indexKey as parent key and a new WordCacheInfo whose status follows the level; typeId
         * then filters what is added. Any error returns an empty list.
         */
        fun getWordIndexList(typeId: Int, indexKey: String, wordUwids: List<String>): ArrayList<WordIndexInfo> {
            var indexList = ArrayList<WordIndexInfo>()
            val familiarMap: MutableMap<String, Int?> = mutableMapOf()
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val db = BaseApplication.getDatabase(false)
            var cur: Cursor? = null
            try {
                // One placeholder is added per uwid, so three uwids give "(?,?,?)"; the trailing
                // comma is removed before ");" is appended.
                val sb = StringBuilder()
                sb.append("(")
                for (uwidItem in wordUwids) {
                    sb.append("?")
                    sb.append(",")
                }
                sb.deleteCharAt(sb.length - 1)

                var uwidsString =  sb.toString()+ ");"
                var familiarSql = """select * from table_familiar where uid=? and uwid in """ +uwidsString
                if (db != null) {
                    // The bind arguments are uid followed by the uwids in order, matching the
                    // placeholders.
                    cur = db.rawQuery(
                        familiarSql,
                        (listOf(uid) + wordUwids).toTypedArray()
                    )
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                    var keyUwid: String
                    var level: Int
                    cur!!.moveToFirst()
                    while (!cur.isAfterLast) {
                        level = cur.getInt(cur.getColumnIndex("level"))
                        keyUwid = cur.getString(cur.getColumnIndex("uwid"))
                        // If a uwid appears in more than one row, the last row read wins.
                        familiarMap[keyUwid] = level
                        cur.moveToNext()
                    }
                }
                for (uwidItem in wordUwids){
                    var wordIndexInfo = WordIndexInfo()
                    // Words without a familiar row default to level 1 here, unlike
                    // getFamiliarLevel, which returns 0.
                    if (familiarMap.containsKey(uwidItem)){
                        wordIndexInfo.level = familiarMap.get(uwidItem)!!
                    }else{
                        wordIndexInfo.level = 1
                    }
                    wordIndexInfo.indexParentKey = indexKey
                    wordIndexInfo.uwid = uwidItem
                    wordIndexInfo.cacheInfo = WordCacheInfo()
                    // Level to status: level 1 gives 2, level 4 gives 1, and any other level, such
                    // as 2, 3 or a stored 0, gives 3.
                    if (wordIndexInfo.level == 1){
                        wordIndexInfo.cacheInfo!!.status = 2
                    }else if (wordIndexInfo.level == 4){
                        wordIndexInfo.cacheInfo!!.status = 1
                    }else{
                        wordIndexInfo.cacheInfo!!.status = 3
                    }
                    // typeId 1 keeps every word not at level 4, typeId 3 keeps only level-4 words,
                    // and any other typeId keeps all of them. Example: levels [1,4,2] give [1,2]
                    // for typeId 1 and [4] for typeId 3.
                    when(typeId){
                        1 ->{
                            if (wordIndexInfo.level != 4){
                                indexList.add(wordIndexInfo)
                            }
                        }
                        3 ->{
                            if (wordIndexInfo.level == 4){
                                indexList.add(wordIndexInfo)
                            }
                        }
                        else ->{
                            indexList.add(wordIndexInfo)
                        }
                    }
                }

            } catch (e: Exception) {
                WelderexLogApi.exception(FamiliarDao.logTag, e)
                indexList = ArrayList();
            } finally {
                WelderexAppDBApi.closeCursor(cur)
            }
            return indexList
        }

        /**
         * Returns the uwids of the current user's non-removed type-1 words whose category is
         * itself a non-removed type-1 category.
         */
        fun getScbWordUwids(): ArrayList<String> {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val uwids = ArrayList<String>()
            var cur: Cursor? = null
            try {
                val db = BaseApplication.getDatabase(false)
                if (db != null) {
                    // The subquery limits words to live type-1 categories, so uid, type and the
                    // removed-state value are each bound twice, once for each query level.
                    cur = db!!.rawQuery ("select uwid from table_scb_word_new where uid=? and type=? and state!=? and fid in "
                            +"( select fid from table_scb_categoery_new where uid=? and type=?"
                            +" and state!=?)"
                        , arrayOf(
                            uid,
                            1.toString(),
                            "3",
                            uid,
                            1.toString(),
                            "3"
                        )
                    )
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                    cur!!.moveToFirst()
                    while (!cur.isAfterLast) {
                        var  uwid = cur.getString(cur.getColumnIndex("uwid"))
                        // Null uwids are skipped. When atypeId is 8205, a uwid is kept only if
                        // UwidMatcher.matches(uwid, "") accepts it; otherwise every non-null uwid
                        // is kept.
                        if (uwid!=null && (WelderexAppEnvApi.atypeId!=8205 || UwidMatcher.matches(uwid, ""))) {
                            uwids.add(uwid)
                        }
                        cur.moveToNext()
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(CollectionDao.logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cur)
            }
            return uwids
        }

        /**
         * Returns the non-removed category with this type and fid for the current user, with num
         * set to its count of non-removed words. It returns null when no row is found, the name is
         * empty or a query fails.
         */
        fun findCategory(type: Int, fid: Int): FavoriteCategory? {
            var cur: Cursor? = null
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            var category: FavoriteCategory? = null
            try {
                val db = BaseApplication.getDatabase(false)
                if (db != null) {
                    cur = db.rawQuery("""select * from table_scb_categoery_new where uid=? and type=? and fid=? and state!=?;""",
                        arrayOf(uid, type.toString(), fid.toString(), "3"))
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                    cur!!.moveToFirst()
                    val found = FavoriteCategory()
                    found.type = cur.getInt(cur.getColumnIndex("type"))
                    found.fid = cur.getInt(cur.getColumnIndex("fid"))
                    found.name = cur.getString(cur.getColumnIndex("name"))
                    // A row with an empty name is treated as not found.
                    if (!TextUtils.isEmpty(found.name)) {
                        found.num = 0
                        var countCur: Cursor? = null
                        if (db != null) {
                            countCur = db!!.rawQuery ("""select count(*) from table_scb_word_new where uid=? and type=? and fid=? and state!=?;""",
                                arrayOf(uid,
                                    type.toString(),
                                    found.fid.toString(),
                                    "3")
                            )
                        }
                        // num stays 0 unless the count query returns a row.
                        if (WelderexAppDBApi.isCursorNotEmpty(countCur)) {
                            countCur!!.moveToFirst()
                            found.num = countCur.getInt(0)
                        }
                        WelderexAppDBApi.closeCursor(countCur)
                        category = found
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(CollectionDao.logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cur)
            }
            return category
        }

        /**
         * Lists the user's non-removed categories of the given type with their word counts. Fixed
         * ids 50001, 50006 and 50007 are each put at the front, other non-negative fids follow in
         * ascending order, and negative, counter-created fids come last. gtype is used only in the
         * log line.
         */
        fun getCategoryList(type: Int, gtype: String): ArrayList<FavoriteCategory> {
            var categoryList = ArrayList<FavoriteCategory>()
            var customCategoryList = ArrayList<FavoriteCategory>()
            var cur: Cursor? = null
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            WelderexLogApi.info(CollectionDao.logTag, "getCollectionList  type = $type  uid = $uid gtype = $gtype")
            try {
                val db = BaseApplication.getDatabase(false)
                if (db != null) {
                    cur = db!!.rawQuery ("select * from table_scb_categoery_new where type=? and uid=? and state!=? order by fid asc;"
                        , arrayOf(type.toString(), uid, "3")
                    )
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                    cur!!.moveToFirst()
                    while (!cur.isAfterLast) {
                        var category = FavoriteCategory()
                        category.type = cur.getInt(cur.getColumnIndex("type"))
                        category.fid = cur.getInt(cur.getColumnIndex("fid"))
                        category.state = cur.getInt(cur.getColumnIndex("state"))
                        val scbName = cur.getString(cur.getColumnIndex("name"))

                        // Removes the literal text "#50006" from the stored name wherever it
                        // occurs.
                        category.name = scbName.replace("#50006", "")

                        category.modify_time = cur.getLong(cur.getColumnIndex("modify_time"))
                        TextUtils.isEmpty(category.name)
                        var countCur: Cursor? = null
                        if (db != null) {
                            countCur = db!!.rawQuery ("select count(uwid) from table_scb_word_new where "
                                    +"uid=? and type=? and fid=? and state!=?;"
                                , arrayOf(
                                    uid,
                                    type.toString(),
                                    category.fid.toString(),
                                    "3"
                                )
                            )
                        }
                        // A category is added only when the count query returns a row; its count
                        // cursor is closed inside this branch.
                        if (WelderexAppDBApi.isCursorNotEmpty(countCur)) {
                            countCur!!.moveToFirst()
                            val count = countCur.getInt(0)
                            WelderexAppDBApi.closeCursor(countCur)
                            category.num = count
                            if (category.fid < 0) {
                                customCategoryList.add(category)
                            } else if(category.fid==50001||category.fid==50006||category.fid==50007){
                                // Each fixed id is inserted at index 0 as it is read, so rows read
                                // in ascending order end up reversed at the front: 50001, 50006,
                                // 50007 becomes 50007, 50006, 50001.
                                categoryList.add(0, category)
                            }else{
                                categoryList.add(category)
                            }
                        }
                        cur!!.moveToNext()
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(CollectionDao.logTag, e)
                categoryList!!.clear()
            } finally {
                WelderexAppDBApi.closeCursor(cur)
            }
            // Negative fids arrive ascending, for example -3, -2, -1. Reversing gives -1, -2, -3,
            // which is creation order because the counter counts down from -1.
            Collections.reverse(customCategoryList)
            categoryList!!.addAll(customCategoryList)
            WelderexLogApi.info(CollectionDao.logTag, "categories.size = " + categoryList!!.size)
            return categoryList
        }

        /**
         * Maps a collection type number to the name used in sync server tags; numbers outside 0 to
         * 7 give "####".
         */
        fun getTypeName(type: Int): String {
            when (type) {
                0 -> return "favorite"
                1 -> return "scb"
                2 -> return "fx"
                3 -> return "memo"
                4 -> return "progress"
                5 -> return "sentence"
                6 -> return "wrongset"
                7 -> return "phrase"
                else -> return "####"
            }
        }

        /**
         * Returns the uwids of type-1 words in category fid for the current user. It skips state-3
         * rows and, for some atypeId values, uwids that UwidMatcher rejects. Unlike
         * getScbWordUwids, it does not check the category's own state.
         */
        fun getWordUwidsByFid(fid: Int): ArrayList<String> {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val uwids = ArrayList<String>()
            var cur: Cursor? = null
            try {
                val db = BaseApplication.getDatabase(false)
                if (db != null) {
                    cur = db!!.rawQuery ("select uwid,state FROM table_scb_word_new WHERE uid=? and type=? and fid=?;"
                        , arrayOf(
                            uid,
                            1.toString(),
                            fid.toString()
                        )
                    )
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                    cur!!.moveToFirst()
                    // The environment values are read once before the loop, and gtypeId is turned
                    // into a string for the matcher.
                    var atypeId = WelderexAppEnvApi.atypeId
                    var gtypeId = WelderexAppEnvApi.gtypeId.toString()
                    while (!cur.isAfterLast) {
                        // Columns are read by position, 0 for uwid and 1 for state, matching the
                        // select list.
                        var uwid = cur!!.getString(0)
                        var state = cur!!.getInt(1)
                        if (state==3){
                            cur!!.moveToNext()
                            continue
                        }
                        // With atypeId 8205 the matcher is asked with "8205", and with 8027 it is
                        // asked with the current gtypeId; any other atypeId keeps every
                        // non-removed uwid.
                        if (atypeId ==8205){
                            if (!UwidMatcher.matches(uwid, "8205")){
                                cur!!.moveToNext()
                                continue
                            }
                        }
                        if (atypeId ==8027){
                            if (!UwidMatcher.matches(uwid, gtypeId)){
                                cur!!.moveToNext()
                                continue
                            }
                        }
                        uwids.add(uwid)
                        cur!!.moveToNext()
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(CollectionDao.logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cur)
            }
            return uwids
        }

        /**
         * Returns the stored default category fid for the type, using key default_scb_fid for type
         * 1, default_phrase_fid for type 7 and default_sentence_fid for anything else, including
         * null. 99999 is returned when nothing is stored. With checkExist true, the stored fid is
         * returned only if findCategory finds it, otherwise 99999. With checkExist false it is
         * returned unchecked. A null type skips the lookup, so it gives 99999 when checkExist is
         * true.
         */
        fun getDefaultFid(type: Int?, checkExist: Boolean): Int {
            var key = "default_sentence_fid"
            if (type == 1) {
                key = "default_scb_fid"
            } else if (type == 7) {
                key = "default_phrase_fid"
            }
            val defaultFid by PreferenceDelegate(key, 99999)
            var category: FavoriteCategory? = null
            if (type != null) {
                category = findCategory(type, defaultFid)
            }
            if (category != null || !checkExist) {
                return defaultFid
            } else {
                return 99999
            }
        }

        /**
         * Returns true when the uwid has any non-removed row for the current user, in any type or
         * category. It returns false for null or empty input, for no row, or for a query error.
         * The fid of the first row is logged at error level.
         */
        fun isWordInCollection(uwid: String?): Boolean {
            if (uwid == null || uwid.isEmpty()) {
                return false
            }
            var cur: Cursor? = null
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            try {
                val db = BaseApplication.getDatabase(false)
                if (db != null) {
                    cur = db!!.rawQuery ("select * from table_scb_word_new where"
                            +" uid=? and uwid=? and state!=?;"
                        , arrayOf(uid, uwid, "3"))
                }
                if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                    cur!!.moveToFirst()
                    val fid = cur.getInt(cur.getColumnIndex("fid"))
                    WelderexLogApi.error(CollectionDao.logTag, "isWordInCollection：${uwid},FID=${fid}")
                    return true
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(CollectionDao.logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cur)
            }
            return false
        }

        /**
         * Applies one server category record to the local row with this fid. The lookup ignores
         * type and state; if a row exists its type is reused, otherwise type stays 1. A non-empty
         * deleted_at resets the sync version stored for this fid; if the row exists, it is also
         * rewritten with the JSON name and state 1, and the get_new_fid counter is stepped down by
         * one. An empty deleted_at sets state 1 on any row with this fid. A null objectJson throws
         * inside the try and is only logged.
         */
        fun syncCategory(fid: Int, objectJson: JSONObject?) {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            synchronized(CollectionDao) {
                var cur: Cursor? = null
                try {
                    val isDefaultFid: Boolean
                    var type = 1
                    val db = BaseApplication.getDatabase(true)
                    if (db != null) {
                        cur = db!!.rawQuery ("select * from table_scb_categoery_new"
                                +" where uid=? and fid=?;"
                            , arrayOf(uid, fid.toString())
                        )
                    }
                    if (cur != null) {
                        // isDefaultFid is just whether a local row with this fid exists.
                        isDefaultFid = WelderexAppDBApi.isCursorNotEmpty(cur)
                        if (isDefaultFid) {
                            cur!!.moveToFirst()
                            type = cur.getInt(cur.getColumnIndex("type"))
                        }
                        var deletedAt = objectJson!!.optString("deleted_at")
                        var modifyTime = WelderexAppEnvApi.ts
                        if (!TextUtils.isEmpty(deletedAt)) {
                            var name = objectJson!!.optString("name")
                            val version = SyncVersion()
                            version.version = "0"
                            // The tag is built from getTypeName(0), which is "favorite", plus the
                            // fid: fid 12 gives buildServerTag("favorite_12").
                            version.serverTag = SyncVersionDao.buildServerTag(getTypeName(0) +'_' + fid)
                            version.modify_date = WelderexAppEnvApi.ts
                            version.uid = uid
                            SyncVersionDao.saveSyncVersion(version)
                            if (isDefaultFid) {
                                // Read through the delegate when j is computed, while the
                                // CollectionDao lock is held, as in findOrCreateCategory.
                                val newFid by PreferenceDelegate("get_new_fid", -1)
                                db?.execSQL(
                                    "replace into table_scb_categoery_new" + "(uid,type,fid,name,modify_time,state) VALUES(?,?,?,?,?,?);",
                                    arrayOf<Any>(
                                        uid,
                                        type,
                                        fid,
                                        name,
                                        WelderexAppEnvApi.ts,
                                        1
                                    )
                                )
                                var j = newFid - 1
                                PreferenceDelegate.putPreference("get_new_fid", j)
                            }
                        } else if (db != null) {
                            db!!.execSQL(
                                "update table_scb_categoery_new"
                                        + " set modify_time=?, state=? where uid=? and fid=?;",
                                arrayOf<Any>(
                                    modifyTime,
                                    1,
                                    uid,
                                    fid
                                )
                            )
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(CollectionDao.logTag, e)
                } finally {
                    WelderexAppDBApi.closeCursor(cur)
                }
            }
        }

        /**
         * Merges the server's familiarity map into table_familiar. A non-empty "ver" value is
         * stored as the sync version under the memo_50004 tag. Each key is tried as a uwid whose
         * value reads "modifyTime|level"; entries that the matcher rejects, that have empty
         * content, or that have no text before the bar are skipped. At the end, every familiar row
         * of the user gets state 0.
         */
        fun syncFamiliar(objectJson: JSONObject) {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            synchronized(FamiliarDao) {
                try {
                    val db = BaseApplication.getDatabase(true)
                    val ver = objectJson.optString("ver")
                    if (!TextUtils.isEmpty(ver)) {
                        val version = SyncVersion()
                        version.version = ver
                        version.serverTag = SyncVersionDao.buildServerTag(getTypeName(3) + "_50004")
                        version.modify_date = WelderexAppEnvApi.ts
                        version.uid = uid
                        SyncVersionDao.saveSyncVersion(version)
                    }
                    val keys = objectJson.names()
                    if (keys != null) {
                        var uwid: String
                        var content: String
                        var index: Int
                        val len = keys!!.length()
                        for (i in 0 until len) {
                            uwid = keys!!.getString(i)
                            content = objectJson.optString(uwid)
                            if (TextUtils.isEmpty(uwid)) {
                                continue
                            }
                            if (!UwidMatcher.matches(uwid, "") || TextUtils.isEmpty(
                                    content
                                )
                            ) {
                                continue
                            }
                            // 内容格式为 "修改时间|熟悉度"
                            index = content.indexOf('|')
                            // index must be above 0, so content that starts with "|" or has no bar
                            // is skipped. Example: "123|6" gives index 3, level 6 capped to 4, and
                            // modify_time "123".
                            if (index > 0) {
                                // A non-numeric level throws; the outer catch logs it, which ends
                                // the loop and skips the closing state update.
                                var level = Integer.parseInt(content.substring(index + 1))
                                if (level > 4) {
                                    level = 4
                                }
                                if (db != null) {
                                    db.execSQL(
                                        """replace into table_familiar"""
                                                + """(uid,uwid,level,modify_time,state) VALUES(?,?,?,?,?);""",
                                        arrayOf<Any>(
                                            uid,
                                            uwid,
                                            level,
                                            content.substring(0, index),
                                            0
                                        )
                                    )

                                }
                            }
                        }
                    }
                    // This runs after the loop, so rows that saveFamiliar saved earlier with state
                    // 2 are also reset to 0.
                    if (db != null) {
                        db.execSQL(
                            """update table_familiar set state=? where uid=?;""",
                            arrayOf<Any>(
                                0,
                                uid
                            )
                        )

                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(FamiliarDao.logTag, e)
                }
            }
        }

        /**
         * Removes each uwid from category fid within one transaction and stamps the category with
         * state 2. It returns true only when the transaction block finished without an exception.
         * On success it broadcasts, and for type 1 it also removes the review plan and user
         * product tied to the category once getWordUwidsByFid finds no words left.
         */
        fun deleteWords(type: Int, fid: Int, words: MutableList<String>): Boolean {
            var isOk = false
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            synchronized(CollectionDao) {
                var cur: Cursor? = null
                var db:SQLiteDatabase?=null
                try {
                    db = BaseApplication.getDatabase(true)
                    var modifyTime = WelderexAppEnvApi.ts
                    db?.beginTransaction()
                    // Each uwid gets its own state lookup, and that cursor is closed before the
                    // delete or update runs.
                    for (uwid in words!!) {
                        cur = null
                        if (db != null) {
                            cur = db!!.rawQuery ("select state from table_scb_word_new"
                                    +" where uid=? and type=? and fid=? and uwid=?;"
                                , arrayOf(
                                    uid,
                                    type.toString(),
                                    fid.toString(),
                                    uwid
                                )
                            )
                        }
                        var state = -1
                        if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                            cur!!.moveToFirst()
                            state = cur.getInt(0)
                        }
                        WelderexAppDBApi.closeCursor(cur)
                        // A word with no row (state -1) or in state 1 is deleted outright; a word
                        // in any other state is kept as a state-3 row with a new modify_time.
                        if (state < 0 || state == 1) {
                            if (db != null) {
                                db!!.execSQL(
                                    "delete from table_scb_word_new"
                                            + " where uid=? and type=? and fid=? and uwid=?;",
                                    arrayOf<Any>(uid, type, fid, uwid)
                                )
                            }
                        } else {
                            if (db != null) {
                                db!!.execSQL(
                                    "update table_scb_word_new"
                                            + " set modify_time=?,state=? where uid=? and type=? and fid=? and uwid=?;",
                                    arrayOf<Any>(
                                        modifyTime, 3,
                                        uid, type, fid, uwid
                                    )
                                )
                            }
                        }
                    }
                    // The category is stamped even when words is empty.
                    if (db != null) {
                        db!!.execSQL(
                            "update table_scb_categoery_new"
                                    + " set modify_time=?, state=? where uid=? and type=? and fid=?;",
                            arrayOf<Any>(
                                modifyTime,
                                2,
                                uid,
                                type,
                                fid
                            )
                        )
                    }
                    db?.setTransactionSuccessful()
                    isOk = true
                } catch (e: Exception) {
                    WelderexLogApi.exception(CollectionDao.logTag, e)
                } finally {
                    WelderexAppDBApi.commitTransaction(db)
                }
            }
            if (isOk) {
                broadcastFavoriteChange(type, fid)
                if (type == 1) {
                    val wordUwids = getWordUwidsByFid(fid)
                    if (wordUwids.isEmpty()) {
                        // The course id is fid plus 60000, so fid -2 gives "59998" and fid 3 gives
                        // "60003". getWordUwidsByFid applies the atypeId filters, so a category
                        // whose only words are filtered out also counts as empty here.
                        val courseId = (fid + 60000).toString()
                        ReviewPlanApi.deleteReviewPlan(courseId)
                        DBStudyBookApi.deleteUserProduct(courseId)
                    }
                }
            }
            return isOk
        }

        /**
         * Renames category fid to newCollectionName, sets state 2 and the current modify_time, and
         * broadcasts on success. It returns false without writing when any non-removed category of
         * this type, including fid itself, already has that name. Unlike findOrCreateCategory, it
         * does not trim the name.
         */
        fun renameCategory(type: Int, fid: Int, newCollectionName: String): Boolean {
            var isOk = false
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            synchronized(CollectionDao) {
                var cur: Cursor? = null
                try {
                    val db = BaseApplication.getDatabase(true)
                    if (db != null) {
                        cur = db!!.rawQuery ("select * from table_scb_categoery_new"
                                +" where uid=? and type=? and name=? and state!=?;"
                            , arrayOf(
                                uid, type.toString(),
                                newCollectionName, "3"
                            )
                        )
                    }
                    if (WelderexAppDBApi.isCursorNotEmpty(cur)) {
                        cur!!.moveToFirst()
                        // Returning from inside synchronized releases the lock, and the finally
                        // block still closes cur.
                        return false
                    }
                    if (db != null) {
                        db!!.execSQL(
                            "update table_scb_categoery_new"
                                    + " set name=?, modify_time=?, state=? where uid=? and type=? and fid=?;",
                            arrayOf<Any>(
                                newCollectionName,
                                WelderexAppEnvApi.ts,
                                2,
                                uid,
                                type,
                                fid
                            )
                        )
                    }
                    isOk = true
                } catch (e: Exception) {
                    WelderexLogApi.exception(CollectionDao.logTag, e)
                } finally {
                    WelderexAppDBApi.closeCursor(cur)
                }
            }
            if (isOk) {
                broadcastFavoriteChange(type, fid)
            }
            return isOk
        }

        /**
         * Writes curUwid's level for the current user with state 2 and the current timestamp,
         * using replace into so a row with the same table key is overwritten. The level string is
         * bound as given, and errors are only logged.
         */
        fun saveFamiliar(curUwid : String, level: String){
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            synchronized(FamiliarDao, {
                val db = BaseApplication.getDatabase(true)
                try {
                    db?.execSQL("""replace into table_familiar"""
                            + """(uid,uwid,level,modify_time,state) VALUES(?,?,?,?,?);""",
                        arrayOf<Any>(
                            uid, curUwid, level, WelderexAppEnvApi.ts,
                            2
                        )
                    )
                } catch (e: Exception) {
                    WelderexLogApi.exception(FamiliarDao.logTag, e)
                }
            })
        }

        /**
         * Writes a user label row with state 2 for the current user. Nothing happens when type is
         * null, and a null domain or tag is bound as SQL NULL.
         */
        fun saveUserLabel(domain: String?, tag: String?, type: Int?){
            if (type != null){
                val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
                synchronized(UserLabelDao, {
                    try {
                        val db = BaseApplication.getDatabase(true)
                        db?.execSQL("replace into table_user_label"
                                + "(uid,type,domain,tag,modify_time,state) VALUES (?,?,?,?,?,?);",
                            arrayOf<Any?>(uid, type, domain, tag, WelderexAppEnvApi.ts, 2))
                    }catch (e: Exception){
                        WelderexLogApi.exception(UserLabelDao.logTag, e)
                    }
                })
            }
        }

    }


}
