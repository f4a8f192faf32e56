/*
 * Builds the grouped collection list for a folder and keeps the local collection tables
 * (categories in table_scb_categoery_new, entries in table_scb_word_new) in step with the server.
 * loadCollectionSentences does two reads. First it collects the entry ids whose state is not 3.
 * Then it runs a joined, mode-ordered query and resolves each entry's DictWord from stored JSON or
 * model lookups. It fills the shared CollectionViewModel lists (favoriteWords, uwidList,
 * pendingItems) and returns titled sections. The two transfer methods move rows owned by uid "0"
 * to a real uid, and syncCollectionFromServer applies one server folder object inside a single
 * transaction. Every method catches and logs its exceptions rather than throwing them.
 */
package cn.telleto.android.digitize.repo.database.impl

import android.annotation.SuppressLint
import android.database.Cursor
import android.text.TextUtils
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.FavoriteSentence
import cn.telleto.android.digitize.pojo.SyncVersion
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import welderex.hub.CollectionRepository
import welderex.app.FavoriteWordItem
import welderex.app.PreferenceDelegate
import welderex.app.SyncRecordStore.SyncVersionDao
import welderex.app.TitleExpandableItem
import welderex.app.UwidMatcher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.sqlite.database.sqlite.SQLiteDatabase
import com.welderex.framework.api.WelderexAppStringApi

/**
 * The Range lint is suppressed because columns are looked up with getColumnIndex, whose result is
 * passed straight to the cursor getters.
 */
@SuppressLint("Range")
class CollectionDao {
    /**
     * Supplies the value for the lazy logTag, so the simple class name ("CollectionDao") is
     * computed once, on first use in a catch block.
     */
    private object LogTagProvider : (() -> String) {
        override fun invoke(): String = CollectionDao::class.java.simpleName
    }

    companion object CollectionQueries {
        val logTag: String by lazy(LogTagProvider)

        /**
         * Returns the sections for folder fid and fills model as a side effect. The listener, if
         * given, is called with true when pendingItems holds ids that could not be shown. The
         * listener is not called when an exception is thrown, and in that case the partly built
         * list is returned.
         */
        @SuppressLint("Range")
        fun loadCollectionSentences(
            uid: String,
            appType: String,
            fid: Int,
            mode: Int,
            model: CollectionViewModel,
            listener: ((Boolean) -> Unit)?
        ): ArrayList<TitleExpandableItem>? {
            // The three model lists are cleared first, so after the call they describe only this
            // load and line up with the returned sections.
            model.favoriteWords.clear()
            model.uwidList.clear()
            model.pendingItems.clear()
            val allCollectionItems = ArrayList<TitleExpandableItem>()
            val sentences = ArrayList<FavoriteSentence>()
            // One cursor variable is reused for both queries, so the finally block closes
            // whichever one is open last.
            var cursor: Cursor? = null
            try {
                // The database is opened with false here and with true in the writing methods
                // below.
                var db = BaseApplication.getDatabase(false)
                cursor = db?.rawQuery(
                    "select uwid FROM table_scb_word_new WHERE uid=? and type=? and fid=? and state!=?;",
                    arrayOf(uid, "5", fid.toString(), "3")
                )
                // Ids of entries in this folder with type "5" and a state other than 3. Null or
                // empty ids are left out, so any row of the second query whose id is not in this
                // list is queued as pending instead of shown.
                val uwidList = ArrayList<String>()
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val uwid = cursor.getString(cursor.getColumnIndex("uwid"))
                        if (!uwid.isNullOrEmpty()) {
                            uwidList.add(uwid)
                        }
                        cursor.moveToNext()
                    }
                }
                // The first cursor is closed before the variable is reassigned to the joined
                // query, so only the second one is left for the finally block.
                WelderexAppDBApi.closeCursor(cursor)
                // 10010/10011: grouped by collect head, 10012/10013: grouped by date, 10016: random order
                val sql = when (mode) {
                    // Every mode reads the same five columns by position: 0 uwid, 1 state, 2
                    // modify_time, 3 collectHead, 4 data. The getters below depend on that column
                    // order. Mode 10010 and any unlisted mode fall through to the else query,
                    // which sorts by collectHead ascending.
                    10011 -> "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.state,TABLE_SCB_WORD_NEW.modify_time,TABLE_SENTENCE.collectHead,TABLE_SENTENCE.data FROM table_scb_word_new LEFT JOIN table_sentence ON TABLE_SCB_WORD_NEW.uwid=TABLE_SENTENCE.uwid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by TABLE_SENTENCE.collectHead desc;"
                    10016 -> "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.state,TABLE_SCB_WORD_NEW.modify_time,TABLE_SENTENCE.collectHead,TABLE_SENTENCE.data FROM table_scb_word_new LEFT JOIN table_sentence ON TABLE_SCB_WORD_NEW.uwid=TABLE_SENTENCE.uwid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=?;"
                    10012 -> "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.state,TABLE_SCB_WORD_NEW.modify_time,TABLE_SENTENCE.collectHead,TABLE_SENTENCE.data FROM table_scb_word_new LEFT JOIN table_sentence ON TABLE_SCB_WORD_NEW.uwid=TABLE_SENTENCE.uwid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by TABLE_SCB_WORD_NEW.modify_time desc;"
                    10013 -> "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.state,TABLE_SCB_WORD_NEW.modify_time,TABLE_SENTENCE.collectHead,TABLE_SENTENCE.data FROM table_scb_word_new LEFT JOIN table_sentence ON TABLE_SCB_WORD_NEW.uwid=TABLE_SENTENCE.uwid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by TABLE_SCB_WORD_NEW.modify_time asc;"
                    else -> "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.state,TABLE_SCB_WORD_NEW.modify_time,TABLE_SENTENCE.collectHead,TABLE_SENTENCE.data FROM table_scb_word_new LEFT JOIN table_sentence ON TABLE_SCB_WORD_NEW.uwid=TABLE_SENTENCE.uwid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by TABLE_SENTENCE.collectHead asc;"
                }
                // This query has no state filter, so rows with state 3 come back and are skipped
                // inside the loop.
                cursor = db?.rawQuery(sql, arrayOf(uid, "5", fid.toString()))
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor?.moveToFirst()
                    var tei: TitleExpandableItem? = null
                    var sectionTitle: String? = null
                    var mutableMap: MutableMap<String, ArrayList<FavoriteSentence>>? = null
                    // Running 1-based position shared by every section, so in grouped modes the
                    // numbering continues across titles rather than restarting.
                    var i = 0
                    while (!cursor!!.isAfterLast) {
                        // State 3 rows are skipped without being counted, resolved or queued.
                        val uwidState = cursor.getInt(1)
                        if (uwidState == 3) {
                            cursor.moveToNext()
                            continue
                        }
                        val modifyTime = cursor.getLong(2)
                        val uwid = cursor.getString(0)
                        // Only when the environment's atypeId is 8205 are ids checked against
                        // appType with UwidMatcher, and rows that fail the check are dropped
                        // silently rather than queued.
                        if (WelderexAppEnvApi.atypeId == 8205) {
                            if (!UwidMatcher.matches(uwid, appType)) {
                                cursor.moveToNext()
                                continue
                            }
                        }
                        // An id missing from the first query's list goes to pendingItems and gets
                        // no FavoriteSentence.
                        if (!uwidList.contains(uwid)) {
                            model.pendingItems.add(uwid)
                        } else {
                            val sentence = FavoriteSentence()
                            val data = cursor.getString(4)
                            sentence.uwid = cursor.getString(0)
                            val collectHead = cursor.getString(3)
                            sentence.fid = fid
                            var dictWord: DictWord?
                            if (data.isNullOrEmpty()) {
                                dictWord = model.getSentenceByUwid(uwid, appType)
                                if (dictWord == null) {
                                    dictWord = model.getDictWordByUwid(uwid, appType.toInt())
                                }
                                if (dictWord != null)
                                    sentence.sentence = dictWord
                            } else {
                                // Stored JSON is parsed with Gson into a DictWord. A malformed
                                // string throws and aborts the load in the same way.
                                sentence.sentence = model.gson.fromJson(
                                    data,
                                    object : TypeToken<DictWord>() {}.type
                                )
                            }
                            // An entry whose content could not be resolved is queued as pending
                            // and left out of every section.
                            if (sentence.sentence == null) {
                                model.pendingItems.add(sentence.uwid!!)
                            } else {
                                // A non-empty collectHead from the joined table overrides the
                                // value inside the DictWord. The 10010/10011 grouping reads it
                                // back from the DictWord.
                                if (!collectHead.isNullOrEmpty())
                                    sentence.sentence?.collectHead = collectHead
                                sentences.add(sentence)
                                when (mode) {
                                    10012, 10013 -> {
                                        // For the date modes a new formatter is made per row. The
                                        // date is rendered in the default locale and time zone.
                                        val date = SimpleDateFormat(
                                            "yyyy-MM-dd",
                                            Locale.getDefault()
                                        )
                                        // modify_time is treated as seconds and scaled to
                                        // milliseconds. For example, 86400 becomes Date(86400000),
                                        // one day after the epoch, formatted as yyyy-MM-dd.
                                        val d = Date(modifyTime * 1000)
                                        val modifyDate = date.format(d)
                                        // A new section starts whenever the date differs from the
                                        // previous row's date. Because the query is sorted by
                                        // modify_time, each date forms one contiguous run and gets
                                        // a single title.
                                        if (sectionTitle.isNullOrEmpty() || sectionTitle != modifyDate) {
                                            tei = TitleExpandableItem(modifyDate)
                                            allCollectionItems.add(tei)
                                            sectionTitle = modifyDate
                                        }
                                        val item = FavoriteWordItem(sentence)
                                        // ++i numbers items from 1 in the order they are added.
                                        item.index = ++i
                                        tei?.addSubItem(item)
                                        // The subtitle is refreshed after each add, so it ends up
                                        // as the section's item count as text.
                                        tei?.subItems.apply {
                                            tei?.subtitle = this?.size.toString()
                                        }
                                        model.favoriteWords.add(item)
                                        model.uwidList.add(sentence.uwid!!)
                                    }
                                    // Collectively-grouped modes only bucket sentences here.
                                    // Sections are built after the loop, once all keys are known
                                    // and can be sorted.
                                    10010, 10011 -> {
                                        if (mutableMap == null) {
                                            mutableMap = mutableMapOf()
                                        }
                                        // This reads the DictWord's collectHead, which may have
                                        // been set from the row, and it shadows the row value read
                                        // above.
                                        val collectHead = sentence.sentence!!.collectHead
                                        val word = sentence.sentence!!.key
                                        // The group key is chosen in order: collectHead if
                                        // present, else the upper-cased first letter of key, else
                                        // of word, else "". For example, an empty collectHead with
                                        // key "apple" gives "A". Empty key and collectHead with
                                        // word "bank" gives "B". All three empty lands in the ""
                                        // bucket.
                                        var key = when {
                                            collectHead.isNullOrEmpty() && !word.isNullOrEmpty() -> word!!.firstOrNull()?.uppercaseChar().toString()
                                            collectHead.isNullOrEmpty() -> {
                                                val innerWord = sentence.sentence!!.word
                                                if (!innerWord.isNullOrEmpty())
                                                    innerWord.firstOrNull()?.uppercaseChar().toString()
                                                else
                                                    sentence.sentence!!.collectHead
                                            }
                                            else -> sentence.sentence!!.collectHead
                                        }
                                        // Null or empty keys are normalised to "" so they share
                                        // one bucket.
                                        if (key.isNullOrEmpty()) {
                                            key = ""
                                        }
                                        // Each bucket list is created on first use, and sentences
                                        // are appended in query order.
                                        if (mutableMap[key]==null)
                                        {
                                            mutableMap.put(key, arrayListOf())
                                        }
                                        mutableMap[key]?.let {
                                            it.add(sentence)
                                        }
                                    }
                                }
                            }
                        }
                        cursor.moveToNext()
                    }
                    // Sections for the grouping modes are emitted here. For example, keys
                    // {"B","A",""} sort to "", "A", "B" for 10010 and to "B", "A", "" for 10011.
                    when (mode) {
                        10010, 10011 -> {
                            var collectHeads: List<String>? = null
                            // Keys are sorted as plain strings, so "" comes first in ascending
                            // order and lowercase heads sort after uppercase ones.
                            if (mode == 10010) {
                                collectHeads = mutableMap?.keys?.sorted()
                            } else {
                                collectHeads = mutableMap?.keys?.sortedDescending()
                            }
                            collectHeads?.forEach {
                                val title = TitleExpandableItem(it)
                                allCollectionItems.add(title)
                                mutableMap?.get(it)?.forEach { s ->
                                    val item = FavoriteWordItem(s)
                                    item.index = ++i
                                    title.addSubItem(item)
                                    title.subItems.apply {
                                        title.subtitle = this?.size.toString()
                                    }
                                    model.favoriteWords.add(item)
                                    model.uwidList.add(s.uwid!!)
                                }
                            }
                        }
                    }
                    // Random mode puts every resolved sentence under one section titled with the
                    // title_random string resource. An empty result adds no section.
                    if (mode == 10016) {
                        if (sentences.isNotEmpty()) {
                            val title = BaseApplication.instance.getString(R.string.title_random)
                            // The shuffle happens on each load, so the order differs between
                            // calls.
                            sentences.shuffle()
                            val tei1 = TitleExpandableItem(title)
                            // Numbering restarts at 1 here. The subtitle is set once after all
                            // adds, so it equals the list size.
                            var j = 0
                            sentences.forEach {
                                val item = FavoriteWordItem(it)
                                item.index = ++j
                                tei1.addSubItem(item)
                                model.favoriteWords.add(item)
                                model.uwidList.add(it.uwid!!)
                            }
                            tei1.subItems.apply {
                                tei1.subtitle = this?.size.toString()
                            }
                            allCollectionItems.add(tei1)
                        }
                    }
                } else {
                    // With no rows from the joined query, every id found by the first query is
                    // treated as pending.
                    if (uwidList.isNotEmpty()) {
                        model.pendingItems.addAll(uwidList)
                    }
                }
                // The listener reports whether any entry is waiting to be resolved. It is called
                // only when no exception was thrown.
                if (model.pendingItems.isEmpty()) {
                    listener?.invoke(false)
                } else {
                    listener?.invoke(true)
                }
            } catch (e: Exception) {
                // Failures are logged under logTag and swallowed, so callers see a partial or
                // empty list instead of an exception.
                WelderexLogApi.exception(logTag, e)
            } finally {
                // The cursor is closed in finally so it is released on both the normal and the
                // failing path.
                WelderexAppDBApi.closeCursor(cursor)
            }
            // Never null, although the return type allows null.
            return allCollectionItems
        }

        /**
         * Moves every category owned by uid "0" to uid. A category whose fid already exists for
         * uid is not copied, so the existing name, type and state win. The "0" rows are deleted
         * afterwards.
         */
        @SuppressLint("Range")
        fun transferCategoriesToUser(uid: String) {
            var cursor: Cursor? = null
            var db: SQLiteDatabase? = null
            try {
                // The database is opened with true because this method writes.
                db = BaseApplication.getDatabase(true)
                cursor = db?.rawQuery(
                    "select * from table_scb_categoery_new where uid=?;",
                    arrayOf("0")
                )
                // The inserts and the final delete share one transaction, so they are committed
                // together or not at all.
                db?.beginTransaction()
                if (WelderexAppDBApi.isCursorNotEmpty(cursor) && cursor!!.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val type = cursor.getInt(cursor.getColumnIndex("type"))
                        val fid = cursor.getInt(cursor.getColumnIndex("fid"))
                        val name = cursor.getString(cursor.getColumnIndex("name"))
                        val modifyDate = cursor.getLong(cursor.getColumnIndex("modify_time"))
                        val state = cursor.getInt(cursor.getColumnIndex("state"))
                        // Duplicate check on (uid, fid). Each probe cursor is closed before moving
                        // on, even when an insert follows.
                        val tempCursor = db?.rawQuery(
                            "select * from table_scb_categoery_new where uid=? and fid=?;",
                            arrayOf(uid, fid.toString())
                        )
                        // The copied row keeps the source type, name, modify_time and state. Only
                        // uid changes.
                        if (!WelderexAppDBApi.isCursorNotEmpty(tempCursor)) {
                            db?.execSQL(
                                "insert into table_scb_categoery_new(uid,name,type,fid,modify_time,state) VALUES(?,?,?,?,?,?);",
                                arrayOf(uid, name, type, fid, modifyDate, state)
                            )
                        }
                        WelderexAppDBApi.closeCursor(tempCursor)
                        cursor.moveToNext()
                    }
                    // The "0" rows are deleted only inside this branch, that is, only when at
                    // least one was read. When none exist, nothing is deleted.
                    db?.execSQL(
                        "delete from table_scb_categoery_new where uid=?;",
                        arrayOf("0")
                    )
                }
                // This is skipped when anything above throws, so a failed transfer is not marked
                // successful.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                WelderexLogApi.exception(logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
                // The cursor is closed before the transaction is handed to commitTransaction.
                WelderexAppDBApi.commitTransaction(db)
            }
        }

        /**
         * Same transfer as transferCategoriesToUser, for entries. Duplicates are detected on (uid,
         * fid, uwid), so one id may exist in several folders.
         */
        @SuppressLint("Range")
        fun transferWordsToUser(uid: String) {
            var cursor: Cursor? = null
            var db: SQLiteDatabase? = null
            try {
                db = BaseApplication.getDatabase(true)
                cursor = db?.rawQuery(
                    "select * from table_scb_word_new where uid=?;",
                    arrayOf("0")
                )
                db?.beginTransaction()
                if (WelderexAppDBApi.isCursorNotEmpty(cursor) && cursor!!.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        // The copied row keeps uwid, type, fid, modify_time and state.
                        val uwid = cursor.getString(cursor.getColumnIndex("uwid"))
                        val type = cursor.getInt(cursor.getColumnIndex("type"))
                        val fid = cursor.getInt(cursor.getColumnIndex("fid"))
                        val modifyDate = cursor.getLong(cursor.getColumnIndex("modify_time"))
                        val state = cursor.getInt(cursor.getColumnIndex("state"))
                        // A target row with the same folder and id blocks the copy, and its own
                        // modify_time and state are kept.
                        val tempCursor = db?.rawQuery(
                            "select * from table_scb_word_new where uid=? and fid=? and uwid=?;",
                            arrayOf(uid, fid.toString(), uwid)
                        )
                        if (!WelderexAppDBApi.isCursorNotEmpty(tempCursor)) {
                            db?.execSQL(
                                "insert into table_scb_word_new(uid,uwid,type,fid,modify_time,state) VALUES(?,?,?,?,?,?);",
                                arrayOf(uid, uwid, type, fid, modifyDate, state)
                            )
                        }
                        WelderexAppDBApi.closeCursor(tempCursor)
                        cursor.moveToNext()
                    }
                    // Rows owned by uid "0" are deleted only after the loop has gone through every
                    // one of them.
                    db?.execSQL(
                        "delete from table_scb_word_new where uid=?;",
                        arrayOf("0")
                    )
                }
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                WelderexLogApi.exception(logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
                WelderexAppDBApi.commitTransaction(db)
            }
        }

        @Synchronized
        fun syncCollectionFromServer(fid: Int, uid: String, jsonObject: JSONObject?) {
            // fid is copied to a var because a server-assigned scb_id may replace it partway
            // through. Every later statement, including the final cleanup, then targets the new
            // id.
            var fid = fid
            var db: SQLiteDatabase? = null
            try {
                db = BaseApplication.getDatabase(true)
                db?.beginTransaction()
                val localCursor = db?.rawQuery(
                    "select * from table_scb_categoery_new where uid=? and fid=?;",
                    arrayOf(uid, fid.toString())
                )
                var localName: String? = null
                // Records whether the folder already exists locally and its stored name. The name
                // is used as a fallback when the server sends none.
                val isLocalExist = if (WelderexAppDBApi.isCursorNotEmpty(localCursor)) {
                    localCursor?.moveToFirst()
                    localName = localCursor?.getString(localCursor.getColumnIndex("name"))
                    true
                } else {
                    false
                }
                WelderexAppDBApi.closeCursor(localCursor)
                // A null jsonObject throws NullPointerException here. It is caught and logged, and
                // nothing is written.
                val collectionJsonObject = jsonObject!!
                val deletedAt = collectionJsonObject.optString("deleted_at")
                val timeStamp = WelderexAppEnvApi.ts
                // Two payload shapes are handled. A non-empty deleted_at selects the first one,
                // and anything else is read through nupdated_at and scb_id.
                if (!TextUtils.isEmpty(deletedAt)) {
                    // deleted_at "0" means the folder is kept. Any other value is a cutoff time
                    // for deleting the category.
                    if (deletedAt == "0") {
                        val ver = collectionJsonObject.optString("ver")
                        val corName = collectionJsonObject.optString("name")
                        // The version is saved under a server tag built from getTypeName(0) and
                        // the fid.
                        if (!TextUtils.isEmpty(ver)) {
                            val version = SyncVersion()
                            version.version = ver
                            version.serverTag =
                                SyncVersionDao.buildServerTag(CollectionRepository.getTypeName(0) + "_" + fid)
                            version.modify_date = WelderexAppEnvApi.ts
                            version.uid = uid
                            SyncVersionDao.saveSyncVersion(version)
                        }
                        // An existing category is set to state 0 and timestamped with ts. Its name
                        // is replaced only when the server sent one. A missing category is not
                        // created on this path.
                        if (isLocalExist) {
                            if (!TextUtils.isEmpty(corName)) {
                                db?.execSQL(
                                    "update table_scb_categoery_new set name=?,state=?,modify_time=? where uid=? and fid=?;",
                                    arrayOf(corName, 0, timeStamp, uid, fid)
                                )
                            } else {
                                db?.execSQL(
                                    "update table_scb_categoery_new set state=?,modify_time=? where uid=? and fid=?;",
                                    arrayOf(0, timeStamp, uid, fid)
                                )
                            }
                        }
                        // Every name in the object is visited, and only numeric names are treated
                        // as entry ids. Others such as "ver" and "name" are skipped by isNumber.
                        val array = collectionJsonObject.names()
                        if (array != null && array.length() > 0) {
                            for (i in 0 until array.length()) {
                                val key = array.getString(i)
                                if (WelderexAppStringApi.isNumber(key)) {
                                    val serverTs = collectionJsonObject.optString(key)
                                    if (!TextUtils.isEmpty(serverTs)) {
                                        // A value containing '|' deletes the local entry if its
                                        // modify_time is at or before the part before '|'. For
                                        // example, "120|1" deletes rows with modify_time <= 120. A
                                        // value starting with '|' gives p == 0 and is not treated
                                        // as a cutoff.
                                        val p = serverTs.indexOf('|')
                                        // Only p > 0 counts as a cutoff, so a value starting with
                                        // '|' goes to the plain-number branch, where isNumber
                                        // decides whether anything is written.
                                        if (p > 0) {
                                            val time = serverTs.substring(0, p)
                                            db?.execSQL(
                                                "delete from table_scb_word_new where uid=? and fid=? and uwid=? and modify_time<=?;",
                                                arrayOf(uid, fid, key, time)
                                            )
                                        } else {
                                            // A plain numeric value upserts the entry with that
                                            // modify_time and state 0. Its type is copied from the
                                            // folder's category row through the subquery, so it is
                                            // null if that row is missing.
                                            if (WelderexAppStringApi.isNumber(serverTs)) {
                                                db?.execSQL(
                                                    "replace into table_scb_word_new(uid,type,uwid,fid,modify_time,state) VALUES(?,(select type from table_scb_categoery_new where uid=? and fid=?),?,?,?,?);",
                                                    arrayOf(
                                                        uid,
                                                        uid,
                                                        fid,
                                                        key,
                                                        fid,
                                                        serverTs,
                                                        0
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Deletes the category only if its local modify_time is not newer than
                        // deleted_at. Its entries are left to the state-3 cleanup below.
                        db?.execSQL(
                            "delete from table_scb_categoery_new where uid=? and fid=? and modify_time<=?;",
                            arrayOf(uid, fid, deletedAt)
                        )
                    }
                } else {
                    // In this shape nupdated_at carries the update time, and it may be empty.
                    val ver = collectionJsonObject.optString("ver")
                    var updateTime = collectionJsonObject.optString("nupdated_at")
                    var name = collectionJsonObject.optString("name")
                    // The local name is used when the server sends no name, so the suffix check
                    // below still works for existing folders.
                    if (name.isNullOrEmpty() && localName != null) {
                        name = localName
                    }
                    // Only a name ending in "#50006" makes the folder a sentence folder (type 5).
                    // Otherwise the type is 1, and fid 50003 forces type 2.
                    val isSentence =
                        name != null && !TextUtils.isEmpty(name) && name.endsWith("#50006")
                    if (isLocalExist) {
                        // A negative local fid together with a non-empty scb_id is remapped to the
                        // server id. The default-folder preferences are redirected first, so they
                        // keep pointing at the same folder.
                        if (fid < 0) {
                            val scb_id = collectionJsonObject.optString("scb_id")
                            if (!TextUtils.isEmpty(scb_id)) {
                                // Each preference is rewritten only when the stored default is
                                // negative and equals this fid. scb_id.toInt() throws for
                                // non-numeric input, which rolls the sync into the catch.
                                val defaultFavoriteWordFid = CollectionRepository.getDefaultFid(1, false)
                                if (defaultFavoriteWordFid < 0 && defaultFavoriteWordFid == fid)
                                    PreferenceDelegate.putPreference(
                                        "default_scb_fid",
                                        scb_id.toInt()
                                    )

                                val defaultFavoriteSentenceFid =
                                    CollectionRepository.getDefaultFid(5, false)
                                if (defaultFavoriteSentenceFid < 0 && defaultFavoriteSentenceFid == fid)
                                    PreferenceDelegate.putPreference(
                                        "default_sentence_fid",
                                        scb_id.toInt()
                                    )

                                // Without an update time every row is moved. With one, only rows
                                // whose modify_time is at or before it are moved, so newer local
                                // rows stay under the old fid.
                                if (TextUtils.isEmpty(updateTime)) {
                                    db?.execSQL(
                                        "update table_scb_categoery_new set fid=? where uid=? and fid=?;",
                                        arrayOf(scb_id, uid, fid)
                                    )
                                    db?.execSQL(
                                        "update table_scb_word_new set fid=? where uid=? and fid=?;",
                                        arrayOf(scb_id, uid, fid)
                                    )
                                } else {
                                    // The category and its entries use the same cutoff, so they
                                    // move together.
                                    db?.execSQL(
                                        "update table_scb_categoery_new set fid=? where uid=? and fid=? and modify_time<=?;",
                                        arrayOf(scb_id, uid, fid, updateTime)
                                    )
                                    db?.execSQL(
                                        "update table_scb_word_new set fid=? where uid=? and fid=? and modify_time<=?;",
                                        arrayOf(scb_id, uid, fid, updateTime)
                                    )
                                }
                                // From here on fid is the server id. The name update, the version
                                // tag, the entry writes and the cleanup all use it.
                                fid = scb_id.toInt()
                            }
                        }
                        // The name and time are applied only when the local row is not newer than
                        // updateTime. State is reset to 0.
                        if (!TextUtils.isEmpty(updateTime) && !TextUtils.isEmpty(name))
                            db?.execSQL(
                                "update table_scb_categoery_new set name=?,modify_time=?,state=? where uid=? and fid=? and modify_time<=?;",
                                arrayOf(
                                    name,
                                    updateTime,
                                    0,
                                    uid,
                                    fid,
                                    updateTime
                                )
                            )
                        // The version is saved after any remap, so its tag uses the server fid.
                        if (!TextUtils.isEmpty(ver)) {
                            val version = SyncVersion()
                            version.version = ver
                            version.serverTag =
                                SyncVersionDao.buildServerTag(CollectionRepository.getTypeName(0) + "_" + fid)
                            version.modify_date = WelderexAppEnvApi.ts
                            version.uid = uid
                            SyncVersionDao.saveSyncVersion(version)
                        }
                    } else {
                        // A new folder is inserted with replace, keyed on what the table treats as
                        // unique, using the server name and update time at state 0.
                        var type = if (isSentence) 5 else 1
                        if (fid == 50003) {
                            type = 2
                        }
                        db?.execSQL(
                            "replace into table_scb_categoery_new(uid,type,fid,name,modify_time,state) VALUES(?,?,?,?,?,?);",
                            arrayOf(uid, type, fid, name, updateTime, 0)
                        )
                    }
                    // Entry writes here use the folder type worked out the same way as for a new
                    // category, rather than a subquery.
                    val array = collectionJsonObject.names()
                    if (array != null && array.length() > 0) {
                        var type = if (isSentence) 5 else 1
                        if (fid == 50003) {
                            type = 2
                        }
                        for (i in 0 until array.length()) {
                            val key = array.getString(i)
                            if (WelderexAppStringApi.isNumber(key)) {
                                val serverTs = collectionJsonObject.optString(key)
                                // The character after '|' decides the outcome. For example,
                                // "120|0" upserts with modify_time 120, "120|1" deletes the entry
                                // outright with no time check, and "120" upserts with modify_time
                                // 120.
                                val p = serverTs.indexOf('|')
                                if (p > 0) {
                                    // The test is on the last character of the whole value, so any
                                    // value not ending in "0" deletes the entry.
                                    if (!serverTs.endsWith("0")) {
                                        db?.execSQL(
                                            "delete from table_scb_word_new where uid=? and fid=? and uwid=?;",
                                            arrayOf(uid, fid, key)
                                        )
                                    } else {
                                        val time = serverTs.substring(0, p)
                                        db?.execSQL(
                                            "replace into table_scb_word_new(uid,type,uwid,fid,modify_time,state) VALUES(?,?,?,?,?,?);",
                                            arrayOf(
                                                uid,
                                                type,
                                                key,
                                                fid,
                                                time,
                                                0
                                            )
                                        )
                                    }
                                } else {
                                    // With no '|', the whole value becomes modify_time unchecked,
                                    // so a non-numeric value is stored as text.
                                    db?.execSQL(
                                        "replace into table_scb_word_new(uid,type,uwid,fid,modify_time,state) VALUES(?,?,?,?,?,?);",
                                        arrayOf(
                                            uid,
                                            type,
                                            key,
                                            fid,
                                            serverTs,
                                            0
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // After the server data is applied, local rows in state 3 for this folder are
                // deleted in both tables.
                db?.execSQL(
                    "delete from table_scb_categoery_new where uid=? and fid=? and state=?;",
                    arrayOf(uid, fid, 3)
                )
                db?.execSQL(
                    "delete from table_scb_word_new where uid=? and fid=? and state=?;",
                    arrayOf(uid, fid, 3)
                )
                // Every remaining row not at state 0 is marked state 0 and stamped with ts, so a
                // later sync sees this folder as settled.
                db?.execSQL(
                    "update table_scb_categoery_new set modify_time=?, state=? where uid=? and fid=? and state!=?;",
                    arrayOf(timeStamp, 0, uid, fid, 0)
                )
                db?.execSQL(
                    "update table_scb_word_new set modify_time=?, state=? where uid=? and fid=? and state!=?;",
                    arrayOf(timeStamp, 0, uid, fid, 0)
                )
                // This is reached only when every statement succeeded. Otherwise commitTransaction
                // receives a transaction that was never marked successful.
                db?.setTransactionSuccessful()
            } catch (e: Exception) {
                WelderexLogApi.exception(logTag, e)
            } finally {
                // commitTransaction runs on both paths so the transaction begun above is always
                // ended.
                WelderexAppDBApi.commitTransaction(db)
            }
        }
    }
}
