/*
 * Builds the grouped list shown on the favorites screen and keeps the favorites tables behind it
 * in order. loadFavoriteItems queries one folder's saved entries for the current user, joined with
 * their familiarity level, and looks each entry up in the dictionary. It then emits title groups
 * holding FavoriteWordItem children and refills the favoriteWords and uwidList caches in display
 * order. The companion functions work on the database directly: removeFavoriteCategory deletes or
 * marks a folder and its entries, then resets the saved selection and notifies listeners, and
 * getUserLabel reads a single label. getSentenceByUwid turns stored sentence JSON into a DictWord,
 * and onCleared empties the word cache.
 */
package cn.telleto.android.digitize.module.collection.vm

import android.database.Cursor

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.FavoriteWord
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.repo.database.impl.CollectionDao
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.reflect.TypeToken
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi

import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.PreferenceDelegate
import welderex.hub.CollectionRepository
import welderex.app.FavoriteWordItem
import welderex.app.HeadTextUtils
import welderex.app.TitleExpandableItem
import welderex.app.UserLabelDao

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import org.json.JSONObject
import org.sqlite.database.sqlite.SQLiteDatabase

/**
 * 收藏ViewModel
 */
@StabilityInferred(parameters = 0)
class CollectionViewModel : BaseViewModel() {

    /**
     * 收藏词 缓存
     */
    val favoriteWords = ArrayList<FavoriteWordItem>()

    /**
     * 收藏的uwid列表 缓存
     */
    val uwidList = ArrayList<String>()

    val pendingItems  = ArrayList<String>()

    /**
     * The second argument, the asset text of json/book_list.json or an empty string when
     * getAssetFileText returns null, is passed to the delegate as its default value for this key.
     */
    private val bookSortData: Any by PreferenceDelegate(
        "word_detail_book_list_sort_data",
        WelderexAppFileApi.getAssetFileText("json/book_list.json") ?: String()
    )

    init {
        try {
            // The stored value is parsed as a JSON object and its "en" array is read only when the
            // value is non-empty; malformed JSON throws here and is logged under tag, so
            // construction does not fail.
            if (bookSortData.toString().length > 0) {
                JSONObject(bookSortData.toString()).optJSONArray("en")
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(tag, e)
        }
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }


    companion object {

        /**
         * Log tag computed once from the class's simple name and used by init and onCleared; in
         * getUserLabel a local variable with the same name shadows it.
         */
        private val tag: String by lazy { CollectionViewModel::class.java.simpleName }

        /**
         * Removes folder fid of the given type for the logged-in user. A folder with no row or
         * with state 1 is deleted outright together with its entries. Any other state marks both
         * the folder and its entries with state 3, using the current ts as the modify time.
         */
        fun removeFavoriteCategory(type: Int, fid: Int) {
            // 删除该分类收藏及该分类下对应收藏单词
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            // Locks on the CollectionDao object, so this read-then-write runs one at a time with
            // any other block that synchronizes on the same object.
            synchronized(CollectionDao) {
                var c: Cursor? = null
                try {
                    BaseApplication.instance
                    val db: SQLiteDatabase? = BaseApplication.getDatabase(true)
                    val ts: String = WelderexAppEnvApi.ts
                    c = db?.rawQuery(
                        "select state from table_scb_categoery_new where uid=? and type=? and fid=?;",
                        arrayOf(uid, type.toString(), fid.toString())
                    )
                    // Stays -1 when no folder row exists, and the check below treats that the same
                    // as state 1.
                    var state: Int = -1
                    if (WelderexAppDBApi.isCursorNotEmpty(c)) {
                        c!!.moveToFirst()
                        state = c.getInt(0) // 3-即将被删除
                    }
                    // The cursor is closed before the writes because only the first column of the
                    // first row is needed.
                    WelderexAppDBApi.closeCursor(c)
                    // Example: a folder row with state 2 takes the else branch and is kept, marked
                    // with state 3; a missing row or a row with state 1 is removed.
                    if (state < 0 || state == 1) {
                        // 删除分类和该分类下对应的单词
                        db?.execSQL(
                            "delete from table_scb_categoery_new where uid=? and type=? and fid=?;",
                            arrayOf(uid, type, fid)
                        )
                        db?.execSQL(
                            "delete from table_scb_word_new where uid=? and type=? and fid=?;",
                            arrayOf(uid, type, fid)
                        )
                    } else {
                        // 标记该该分类的state为3，即将被删除
                        db?.execSQL(
                            "update table_scb_categoery_new set state=?, modify_time=? where uid=? and type=? and fid=?;",
                            arrayOf(3, ts, uid, type, fid)
                        )
                        // 把这个分类下的所有词标记为3，即将被删除
                        db?.execSQL(
                            "update table_scb_word_new set state=?, modify_time=? where uid=? and type=? and fid=?;",
                            arrayOf(3, ts, uid, type, fid)
                        )
                    }
                } catch (e: Exception) {
                    // Failures in the database step are only logged; the selection reset,
                    // broadcast and product cleanup below still run.
                    WelderexLogApi.exception(CollectionDao.logTag, e)
                }
            }
            // Called with true before the selection check; its return value is not used here.
            CollectionRepository.getDefaultFid(type, true)
            // 删除的分类若是当前选中的分类，则恢复为默认分类
            var selectedFid by PreferenceDelegate(
                if (type == 1) "selected_scb_fid" else "selected_sentence_fid",
                if (type == 1) 50001 else 50006
            )
            // Only when the removed fid is the one stored as selected does the preference go back
            // to the per-type default, 50001 for type 1 and 50006 otherwise.
            if (selectedFid == fid) {
                selectedFid = if (type == 1) 50001 else 50006
            }
            // The broadcast goes out after the table changes and the selection reset have been
            // made.
            CollectionRepository.broadcastFavoriteChange(type, fid)
            // 如果是单词收藏，检查自定义收藏是否已经为空
            if (type == 1 && CollectionRepository.getWordUwidsByFid(fid).isEmpty()) {
                // The custom product id is the folder id plus 60000, so fid 7 gives "60007". Its
                // review plan and user product are deleted only for type 1, and only when
                // getWordUwidsByFid reports no uwids left in the folder.
                val customProductId: String = (fid + 60000).toString()
                ReviewPlanApi.deleteReviewPlan(customProductId)
                DBStudyBookApi.deleteUserProduct(customProductId)
            }

        }

        /**
         * 获取标签
         */
        fun getUserLabel(type: Int, domain: String): String? {
            // Returns the tag of the first matching row in table_user_label for the current uid,
            // type and domain, or null when no row matches or the query throws.
            var tag: String? = null
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            var c: Cursor? = null
            try {
                BaseApplication.instance
                val db = BaseApplication.getDatabase(false)
                c = db?.rawQuery(
                    ("select tag from " + "table_user_label"
                            + " where " + "uid" + "=? and " + "type" + "=? and " + "domain" + "=?;"),
                    arrayOf(uid, type.toString(), domain)
                )
                if (WelderexAppDBApi.isCursorNotEmpty(c)) {
                    c!!.moveToFirst()
                    tag = c.getString(0)
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(UserLabelDao.logTag, e)
            } finally {
                // Closing in finally releases the cursor on the found, not-found and exception
                // paths alike.
                WelderexAppDBApi.closeCursor(c)
            }
            return tag
        }


    }


    /**
     * 从收藏库读取有效数据，组装展示数据
     * 从收藏库拿到每个单词的uwid，再到内容数据库拿到每个单词的内容，按排序方式分组
     */
    fun loadFavoriteItems(
        type: Int?,
        fid: Int?,
        sortType: Int?,
        headSortData: String?
    ): List<MultiItemEntity>? {
        // Fallback dictionary code used when headSortData is null. Whichever value is chosen is
        // converted with toInt for every row, so a non-numeric value throws at the first row not
        // marked 3; the exception is logged and the groups built so far are returned.
        var dictCode = "10032"
        if (headSortData != null) {
            dictCode = headSortData
        }
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        val items = ArrayList<MultiItemEntity>()
        // Both caches are cleared first, so after the call they hold only this folder's entries,
        // or nothing if the query fails.
        favoriteWords.clear()
        uwidList.clear()
        // read one folder
        var c: Cursor? = null
        try {
            BaseApplication.instance
            val db: SQLiteDatabase? = BaseApplication.getDatabase(false)

            var sql: String? = null
            // Each code picks the same joined query with a different ORDER BY, and 10016 has none
            // because it is shuffled later. A code outside these seven leaves sql null.
            when (sortType) {
                // uwid 降序
                10010 -> {
                    sql =
                        "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.type,TABLE_SCB_WORD_NEW.fid,TABLE_SCB_WORD_NEW.modify_time,TABLE_SCB_WORD_NEW.state,table_familiar.level FROM table_scb_word_new LEFT JOIN table_familiar ON TABLE_SCB_WORD_NEW.uwid=table_familiar.uwid and TABLE_SCB_WORD_NEW.uid=table_familiar.uid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by TABLE_SCB_WORD_NEW.uwid desc;"
                }
                // uwid 升序
                10011 -> {
                    sql =
                        "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.type,TABLE_SCB_WORD_NEW.fid,TABLE_SCB_WORD_NEW.modify_time,TABLE_SCB_WORD_NEW.state,table_familiar.level FROM table_scb_word_new LEFT JOIN table_familiar ON TABLE_SCB_WORD_NEW.uwid=table_familiar.uwid and TABLE_SCB_WORD_NEW.uid=table_familiar.uid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by TABLE_SCB_WORD_NEW.uwid asc;"
                }
                // 收藏时间 升序
                10013 -> {
                    sql =
                        "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.type,TABLE_SCB_WORD_NEW.fid,TABLE_SCB_WORD_NEW.modify_time,TABLE_SCB_WORD_NEW.state,table_familiar.level FROM table_scb_word_new LEFT JOIN table_familiar ON TABLE_SCB_WORD_NEW.uwid=table_familiar.uwid and TABLE_SCB_WORD_NEW.uid=table_familiar.uid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by TABLE_SCB_WORD_NEW.modify_time asc;"
                }
                // 收藏时间 降序
                10012 -> {
                    sql =
                        "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.type,TABLE_SCB_WORD_NEW.fid,TABLE_SCB_WORD_NEW.modify_time,TABLE_SCB_WORD_NEW.state,table_familiar.level FROM table_scb_word_new LEFT JOIN table_familiar ON TABLE_SCB_WORD_NEW.uwid=table_familiar.uwid and TABLE_SCB_WORD_NEW.uid=table_familiar.uid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by TABLE_SCB_WORD_NEW.modify_time desc;"
                }
                // 熟悉度 升序
                10014 -> {
                    sql =
                        "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.type,TABLE_SCB_WORD_NEW.fid,TABLE_SCB_WORD_NEW.modify_time,TABLE_SCB_WORD_NEW.state,table_familiar.level FROM table_scb_word_new LEFT JOIN table_familiar ON TABLE_SCB_WORD_NEW.uwid=table_familiar.uwid and TABLE_SCB_WORD_NEW.uid=table_familiar.uid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by table_familiar.level asc;"
                }
                // 熟悉度 降序
                10015 -> {
                    sql =
                        "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.type,TABLE_SCB_WORD_NEW.fid,TABLE_SCB_WORD_NEW.modify_time,TABLE_SCB_WORD_NEW.state,table_familiar.level FROM table_scb_word_new LEFT JOIN table_familiar ON TABLE_SCB_WORD_NEW.uwid=table_familiar.uwid and TABLE_SCB_WORD_NEW.uid=table_familiar.uid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=? order by table_familiar.level desc;"
                }
                // 随机
                10016 -> {
                    sql =
                        "select TABLE_SCB_WORD_NEW.uwid,TABLE_SCB_WORD_NEW.type,TABLE_SCB_WORD_NEW.fid,TABLE_SCB_WORD_NEW.modify_time,TABLE_SCB_WORD_NEW.state,table_familiar.level FROM table_scb_word_new LEFT JOIN table_familiar ON TABLE_SCB_WORD_NEW.uwid=table_familiar.uwid and TABLE_SCB_WORD_NEW.uid=table_familiar.uid WHERE TABLE_SCB_WORD_NEW.uid=? and TABLE_SCB_WORD_NEW.type=? and TABLE_SCB_WORD_NEW.fid=?;"
                }
            }
            // Collects every entry found in the dictionary, whatever the sort, but it is read only
            // by the random layout after the loop.
            val tempList = ArrayList<FavoriteWord>()
            if (db != null) {
                // Bound arguments are uid, type and fid in that order, matching the three
                // placeholders.
                c = db.rawQuery(sql, arrayOf<String>(uid, java.lang.String.valueOf(type), fid.toString()))
            }
            if (WelderexAppDBApi.isCursorNotEmpty(c)) {
                c!!.moveToFirst()
                var favoriteWord: FavoriteWord
                // group and letter carry the current heading across rows. A new group is created
                // only when a row's key differs from the previous row's, so grouping relies on the
                // ORDER BY keeping equal keys next to each other.
                var group: TitleExpandableItem? = null
                var letter: String? = null
                // Keeps counting across groups; for example, groups of 2 and 1 entries get indices
                // 1, 2 and 3.
                var index = 0
                while (!c.isAfterLast) {
                    favoriteWord = FavoriteWord()
                    favoriteWord.setUwid(c.getString(0))
                    favoriteWord.setType(c.getInt(1))
                    favoriteWord.setFid(c.getInt(2))
                    favoriteWord.setModify_time(c.getLong(3))
                    favoriteWord.setState(c.getInt(4))
                    favoriteWord.setFamiliar(c.getInt(5))
                    // Levels below 4 collapse to 1, so levels 0, 2 and 3 all fall into a single
                    // group "1", while 4 and above keep their own value.
                    if (favoriteWord.getFamiliar() < 4) {
                        favoriteWord.setFamiliar(1)
                    }
                    // 判断拉取到的数据，对“state”为3的数据，在列表中去除
                    if (favoriteWord.state == 3) {
                        // moveToNext must come before continue; otherwise the loop would read the
                        // same row again forever.
                        c.moveToNext()
                        continue
                    }
                    checkUwidWithGtype(favoriteWord.uwid.toString())

                    // Looked up in the dictionary chosen by dictCode. Entries with no match are
                    // logged and left out of every list, including tempList.
                    val dictWord: DictWord? = getDictWordByUwid(
                        favoriteWord.getUwid(), dictCode.toInt()
                    )
                    if (dictWord == null) {
                        WelderexLogApi.error(CollectionDao.logTag, "collection not found in Dict:" + favoriteWord.uwid)
                    } else {
                        favoriteWord.insideData = dictWord
                        tempList.add(favoriteWord)
                        // 按收藏时间分组
                        if (sortType == 10012
                            || sortType == 10013
                        ) {
                            // modify_time is multiplied by 1000, so it is read as seconds, and
                            // formatted to day precision in the default locale; all entries saved
                            // on one calendar day share a heading. For example, rows dated A, A, B
                            // give two groups with subtitles "2" and "1".
                            val timeString = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                .format(Date(favoriteWord.modify_time * 1000))
                            if (letter.isNullOrEmpty() || letter != timeString) {
                                letter = timeString
                                group = TitleExpandableItem(letter)
                                items.add(group)
                            }

                            val item = FavoriteWordItem(favoriteWord)
                            item.index = ++index
                            group?.addSubItem(item)
                            // The subtitle is rewritten after each addition, so it ends as the
                            // group's final child count.
                            group?.subtitle = group?.subItems?.size.toString()
                            // The cache receives item.clone() rather than the item placed in the
                            // group, and uwidList stays parallel to favoriteWords in display
                            // order.
                            favoriteWords.add(item.clone())
                            uwidList.add(favoriteWord.getUwid()!!)
                        } else if (sortType == 10015
                            || sortType == 10014
                        ) {
                            // 按熟悉度分组
                            val familiarity: String = favoriteWord.familiar.toString()
                            // With ascending order, levels 0 to 3 come first and all map to "1",
                            // followed by 4, 5 and so on; with descending order the collapsed "1"
                            // group comes last.
                            if (letter.isNullOrEmpty() || letter != familiarity) {
                                letter = familiarity
                                group = TitleExpandableItem(letter)
                                items.add(group)
                            }

                            val item = FavoriteWordItem(favoriteWord)
                            item.index = ++index
                            group?.addSubItem(item)
                            group?.subtitle = group?.subItems?.size.toString()
                            favoriteWords.add(item.clone())
                            uwidList.add(favoriteWord.getUwid()!!)
                        } else if (sortType == 10010
                            || sortType == 10011
                        ) {
                            // 按首字母分组
                            var firstTag: String? = null
                            // firstTag is taken from the entry's pinyin, falling back to the
                            // pinyin of the first pron entry. It is used only when the head tag
                            // below is not valid.
                            if (favoriteWord.getInsideData() != null) {
                                firstTag = favoriteWord.getInsideData()!!.pinyin
                                if (firstTag == null) {
                                    firstTag =
                                        if (favoriteWord.getInsideData() != null && favoriteWord.getInsideData()!!
                                                .pron != null
                                        ) {
                                            favoriteWord.getInsideData()!!.pron!!.firstOrNull()?.pinyin
                                        } else {
                                            null
                                        }
                                }
                            }

                            // The head tag prefers collectHead, then the uppercased first
                            // character of key, then an empty string.
                            var tag: String? = if (favoriteWord.getInsideData() != null) {
                                favoriteWord.getInsideData()!!.collectHead
                            } else {
                                ""
                            }
                            if (tag.isNullOrEmpty()) {
                                if (favoriteWord.getInsideData() != null && !favoriteWord.getInsideData()!!
                                        .key.isNullOrEmpty()
                                ) {
                                    tag = favoriteWord.getInsideData()!!.key
                                        ?.firstOrNull()?.uppercaseChar().toString()
                                } else {
                                    tag = ""
                                }
                            }

                            // When isValidHead rejects the tag, the first character of firstTag,
                            // or "其他" when there is none, is converted by toHeadText and
                            // uppercased in the default locale.
                            if (!HeadTextUtils.isValidHead(tag)) {
                                var startStr: Any? = null

                                if (firstTag == null || firstTag.firstOrNull().also {
                                        startStr = it
                                    } == null) {
                                    startStr = "其他"
                                }

                                tag = HeadTextUtils.toHeadText(startStr.toString())
                                if (tag != null) {
                                    tag = tag.uppercase(Locale.getDefault())
                                }
                            }

                            // Once a heading exists, an empty tag never opens a new group, so that
                            // entry joins the current one. Rows are ordered by uwid rather than by
                            // tag, so one letter can head more than one group when its entries are
                            // not adjacent.
                            if (letter.isNullOrEmpty() || (letter != tag && !tag.isNullOrEmpty())) {
                                letter = tag
                                group = TitleExpandableItem(letter!!)
                                items.add(group)
                            }

                            val item = FavoriteWordItem(favoriteWord)
                            item.index = ++index
                            group?.addSubItem(item)
                            group?.subtitle = group?.subItems?.size.toString()
                            favoriteWords.add(item.clone())
                            uwidList.add(favoriteWord.getUwid()!!)
                        }
                    }
                    // Reached for every row that is not marked 3, including rows dropped because
                    // no dictionary entry was found.
                    c.moveToNext()
                }

                // 随机展示
                if (sortType == 10016 && tempList.isNotEmpty()) {
                    val title =
                        BaseApplication.instance.getString(R.string.title_random)
                    Collections.shuffle(tempList)
                    group =
                        TitleExpandableItem(title)
                    for (favoriteWord in tempList) {
                        val item = FavoriteWordItem(favoriteWord)
                        item.index = ++index
                        group.addSubItem(item)
                        favoriteWords.add(item.clone())
                        uwidList.add(favoriteWord.getUwid()!!)
                    }
                    // Set once here, because all children have already been added in a single
                    // pass.
                    group.subtitle = group.subItems?.size.toString()
                    items.add(group)
                }
            }
        } catch (e1: Exception) {
            WelderexLogApi.exception(CollectionDao.logTag, e1)
        } finally {
            // Closed in finally; if an exception occurs, the groups already added are still
            // returned below.
            WelderexAppDBApi.closeCursor(c)
        }
        // An empty list comes back when the folder has no rows, when every row is marked 3, or
        // when no entry is found in the dictionary.
        return items
    }

    /**
     * 在句库获取用户句子详细内容
     */
    fun getSentenceByUwid(uwid: String?, extValueJson: String?): DictWord? {
        // A null or empty uwid returns null without touching storage.
        if (uwid.isNullOrEmpty()) return null
        try {
            // The ".example" key and extValueJson are passed through to getCikuDataByUwid, and its
            // JSON result is parsed into DictWord. Gson returns null for a null string, so a
            // missing sentence yields null.
            val sentence: String? = this.getCikuDataByUwid(uwid, ".example", extValueJson)


            val wordBean: DictWord? = gson.fromJson<DictWord>(sentence, object : TypeToken<DictWord>() {
            }.type)

            return wordBean
        } catch (e: Exception) {
            // Lookup or parse failures are logged and fall through to the null return below.
            WelderexLogApi.exception("getSentenceByUwid()", e)
        }

        return null
    }

    /**
     * ViewModel销毁，回收缓存资源
     */
    override fun onCleared() {
        super.onCleared()
        // Empties the favoriteWords cache once the ViewModel is no longer used, and logs the event
        // under tag.
        favoriteWords.clear()
        WelderexLogApi.info(tag, "CollectionViewModel cache onCleared()")
    }

}
