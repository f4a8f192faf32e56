/*
 * Builds and applies sync payloads that map JSON keys to local SQLite rows for one user id.
 * getSyncData reads table_member_info into "gm_<groupId>" entries and adds a "_ver" entry from the
 * stored sync version. saveSyncData goes through a payload of the same key shapes. It writes
 * member, parent and version rows, and for a removed group it also deletes or rewrites that
 * group's homework and task rows. After that it purges state-3 rows and resets the remaining
 * states to 0. Both methods are @Synchronized on the companion object, so a read and a save never
 * run at the same time.
 */
package welderex.app

import android.database.Cursor
import android.text.TextUtils
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.SyncVersion
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject
import org.sqlite.database.sqlite.SQLiteDatabase
import java.net.URLDecoder

class DictationSyncHelper {

    companion object {

        /**
         * Computed lazily on first use and shared by every log call in both methods.
         */
        private val TAG by lazy { DictationSyncHelper::class.java.simpleName }

        fun getTag() = TAG

        /**
         * 获取所有组版本信息
         *
         * @param id userId
         */
        @Synchronized
        fun getSyncData(id: String, dType: String): JSONObject {
            // Any exception below is logged and this object is returned as far as it got. Callers
            // may therefore get a payload without "_ver" or without some groups.
            val json = JSONObject()
            try {
                val appId = BaseApplication.appId
                val sqLiteDatabase: SQLiteDatabase? = BaseApplication.getDatabase(false)
                // State "0" rows are skipped, so only rows changed since the last save (which
                // resets states to 0) are reported.
                val cursor: Cursor? =
                    sqLiteDatabase?.rawQuery(
                        "select group_id,state,modify_time from table_member_info " +
                                "where dtype=? and member_id=? and state!=?;",
                        arrayOf(appId, id, "0")
                    )
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    while (!cursor.isAfterLast) {
                        val groupId = cursor.getInt(cursor.getColumnIndex("group_id"))
                        val state = cursor.getInt(cursor.getColumnIndex("state"))
                        val version = cursor.getLong(cursor.getColumnIndex("modify_time"))
                        // A state-3 row is sent as "<time>|", and any other non-zero state as
                        // "<time>|1". For example, group 17 in state 3 with time 500 gives
                        // "gm_17": "500|". saveSyncData reads that same "|" ending as a removal.
                        json.put(
                            "gm_$groupId",
                            if (state == 3) "$version|" else "$version|1"
                        )

                        cursor.moveToNext()
                    }
                }
                WelderexAppDBApi.closeCursor(cursor)
                // The stored version for this dType and user; if no row is found, the result is
                // null.
                val version =
                    SyncRecordStore.SyncVersionDao.getSyncVersion(dType, id)?.version
                // A version without "|" gets the current timestamp put in front of it. For
                // example, "42" becomes "<ts>|42", and saveSyncData later keeps only the text
                // after the last "|", storing "42" again.
                json.put(
                    "_ver",
                    if (!version.toString().contains("|")) {
                        val ts = WelderexAppEnvApi.ts
                        "$ts|$version"
                    } else {
                        version
                    }
                )
            } catch (ex: Exception) {
                WelderexLogApi.exception(getTag(), ex)
            }

            return json
        }

        /**
         * 处理同步数据
         */
        @Synchronized
        fun saveSyncData(id: String, json: JSONObject, dType: String) {
            // Only JSONException is caught, so any other exception from parsing or SQL leaves this
            // method. In that case, rows already written stay written and the final state cleanup
            // does not run.
            try {
                val appId = BaseApplication.appId
                val sqLiteDatabase = BaseApplication.getDatabase(true) ?: return
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = json.getString(key)
                    // Empty keys or values are skipped. getString throws JSONException for a null
                    // JSON value, which ends the whole loop.
                    if (key.isEmpty() || value == null || value.isEmpty()) {
                        continue
                    }
                    if (key == "_ver") {
                        val version = SyncVersion()
                        // Keeps only the text after the last "|"; "<ts>|42" stores "42", and a
                        // value with no "|" is stored whole.
                        version.version = (
                            value.substring(value.lastIndexOf("|") + 1)
                        )
                        version.serverTag = dType
                        version.modify_date = WelderexAppEnvApi.ts
                        version.uid = id
                        sqLiteDatabase.execSQL(
                            "replace into table_data_center_version " +
                                    "(serverTag,version,uid,modify_time) VALUES(?,?,?,?);",
                            arrayOf(
                                version.serverTag,
                                version.version,
                                version.uid,
                                version.modify_date
                            )
                        )
                    } else if (key.startsWith("ga_")) {
                        // ga_ 数据不做处理
                    } else if (key.startsWith("gm_")) {
                        val keyInfo =
                            key.split("_").toTypedArray()
                        if (keyInfo.size < 2) {
                            continue
                        }
                        val groupId = keyInfo[1]
                        // The part before the first "|" is the version. For "123|1" this is 123,
                        // and that number is stored as the member row's modify_time.
                        val version = value.substring(
                            0,
                            value.indexOf("|")
                        ).toLong()
                        // 以 "|" 或 "|0" 结尾表示需要删除该班级
                        if (value.endsWith("|") || value.endsWith("|0")) {
                            WelderexLogApi.error(getTag(), "删除班级: $groupId")
                            sqLiteDatabase.execSQL(
                                "delete from table_member_info where dtype=? and group_id=? and member_id=?;",
                                arrayOf<Any>(appId, groupId, id)
                            )
                            // The group's target groups are looked up and removed before the
                            // homework rows are rewritten.
                            val targetGroupIds = SyncRecordStore.getTargetGroupIds(groupId, id)
                            SyncRecordStore.removeTargetGroups(targetGroupIds, id)
                            val cursor = sqLiteDatabase.rawQuery(
                                "select * from table_dictation_home_work_info where uid=? and dtype=? and group_id=?;",
                                arrayOf(id, appId, groupId)
                            )
                            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                                cursor.moveToFirst()
                                val ts = WelderexAppEnvApi.ts
                                while (!cursor.isAfterLast) {
                                    val taskId =
                                        cursor.getString(cursor.getColumnIndex("task_id"))
                                    val taskFrom =
                                        cursor.getString(cursor.getColumnIndex("task_from"))
                                    val hide = cursor.getString(cursor.getColumnIndex("hide"))
                                    // Rows missing a task_id or task_from are left as they are.
                                    if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(taskFrom)) {
                                        // Every row of this group with the same task_from is
                                        // deleted first. The task is then re-inserted with
                                        // group_id "" and task_from "1", which unlinks it from the
                                        // removed group.
                                        sqLiteDatabase.execSQL(
                                            "DELETE FROM table_dictation_home_work_info WHERE uid=? and dtype=? AND task_from=? and group_id=?;",
                                            arrayOf<Any>(
                                                id,
                                                appId,
                                                taskFrom,
                                                groupId
                                            )
                                        )
                                        // The row is written with state 2 and the current
                                        // timestamp. The original hide flag is carried over from
                                        // the cursor row.
                                        sqLiteDatabase.execSQL(
                                            "replace into table_dictation_home_work_info" +
                                                    "(uid,dtype,task_id,group_id,task_from,hide,state,modify_time) " +
                                                    "VALUES(?,?,?,?,?,?,?,?);",
                                            arrayOf<Any>(
                                                id,
                                                appId,
                                                taskId,
                                                "",
                                                "1",
                                                hide,
                                                2,
                                                ts
                                            )
                                        )
                                    }
                                    cursor.moveToNext()
                                }
                            }
                            WelderexAppDBApi.closeCursor(cursor)
                            // Task rows of the removed group are moved to task_from "1" to match
                            // the homework rows above.
                            sqLiteDatabase.execSQL(
                                "update table_dictation_task_info set task_from=? where uid=? and dtype=? and group_id=?;",
                                arrayOf<Any>(
                                    "1", id, appId, groupId
                                )
                            )
                        } else {
                            // A "|1" value (or any ending other than "|" and "|0") upserts the
                            // membership with the server version and state 0.
                            sqLiteDatabase.execSQL(
                                "replace into table_member_info (dtype,group_id,member_id,modify_time,state) VALUES(?,?,?,?,?)",
                                arrayOf<Any>(
                                    appId,
                                    groupId,
                                    id,
                                    version,
                                    0
                                )
                            )
                        }
                    } else if (key.startsWith("parent_")) {
                        // Parent values have the form
                        // "<version>|<subscribe>_<addTime>_<name>_<icon>".
                        val version = value.substring(
                            0,
                            value.indexOf("|")
                        ).toLong()
                        val info = value.substring(
                            value.indexOf("|") + 1
                        )
                        // The size check below needs at least four parts. Only isSubscribe and
                        // addTime are taken from the split; name and icon are cut from info
                        // directly.
                        val infoObject =
                            info.split("_").toTypedArray()
                        if (key.startsWith("parent_")) {
                            if (infoObject.size >= 4) {
                                val userId = key.replace("parent_", "")
                                val isSubscribe = infoObject[0]
                                val addTime = infoObject[1]
                                // Example: info "1_20_Ann_x". indexOf("_", 2) is 4, so the name
                                // starts at 5; lastIndexOf("_") is 8. This gives name "Ann" and
                                // iconUrl "x". The search starts at index 2, so it skips the
                                // underscore after a one-character subscribe field.
                                val name = info.substring(
                                    info.indexOf("_", 2) + 1,
                                    info.lastIndexOf("_")
                                )
                                var iconUrl: String? =
                                    info.substring(
                                        info.lastIndexOf("_") + 1
                                    )
                                WelderexLogApi.error(getTag(), "parent_name: $name")
                                WelderexLogApi.error(getTag(), "iconUrl: $iconUrl")
                                // The icon is URL-decoded as UTF-8. It is set to null only if that
                                // charset is not supported; any other decoding error is not caught
                                // here.
                                if (!TextUtils.isEmpty(iconUrl)) {
                                    iconUrl =
                                        try {
                                            URLDecoder.decode(iconUrl!!, "UTF-8")
                                        } catch (ex: UnsupportedEncodingException) {
                                            null
                                        }
                                }
                                // The upsert is keyed by the table's own constraints and written
                                // with state 0, so the cleanup at the end does not purge it.
                                sqLiteDatabase.execSQL(
                                    "replace into table_parent_info (uid,dtype,is_subscribe,user_id,head,name,add_time,modify_time,state) VALUES(?,?,?,?,?,?,?,?,?)",
                                    arrayOf<Any?>(
                                        id,
                                        appId,
                                        isSubscribe,
                                        userId,
                                        iconUrl,
                                        name,
                                        addTime,
                                        version,
                                        0
                                    )
                                )
                            }
                        }
                    }
                }
                // These steps run after all keys are processed. Member rows in state 3 are purged
                // and all others reset to 0 for this app, limited to this member_id. Parent rows are
                // limited to this uid.
                sqLiteDatabase.execSQL(
                    "delete from table_member_info where state=? and dtype=? and member_id=?;",
                    arrayOf<Any>(3, appId, id)
                )
                sqLiteDatabase.execSQL(
                    "update table_member_info set state=? where dtype=? and member_id=? and state!=?;",
                    arrayOf<Any>(0, appId, id, 0)
                )
                // The parent table repeats the member cleanup, scoped by uid and dtype instead of
                // member_id.
                sqLiteDatabase.execSQL(
                    "delete from table_parent_info where state=? and uid=? and dtype=?;",
                    arrayOf<Any>(3, id, appId)
                )
                sqLiteDatabase.execSQL(
                    "update table_parent_info set state=? where uid=? and dtype=? and state!=?;",
                    arrayOf<Any>(0, id, appId, 0)
                )
            } catch (ex: JSONException) {
                // JSON errors end processing midway, and the state cleanup above is skipped.
                WelderexLogApi.exception(getTag(), ex)
            }
        }
    }
}
