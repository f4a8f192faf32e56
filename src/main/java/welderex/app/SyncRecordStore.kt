/*
 * Builds the key strings for sync tags and keeps one version record per serverTag and uid in the
 * table_data_center_version table. getSyncVersion always returns a record, a default one with
 * version "0" when no row exists, so callers can compare versions without a null check.
 * saveSyncVersion and deleteSyncVersion are @Synchronized on SyncVersionDao, so writes never run
 * at the same time; reads are not locked.
 */
package welderex.app

import android.database.Cursor
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.SyncVersion
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi

object SyncRecordStore {

    private val logTag by lazy { SyncRecordStore::class.java.simpleName }

    object SyncVersionDao {

        @JvmStatic
        fun buildUserTagKey(userId: String?): String {
            // A null or empty userId gives plain "user_tag"; "42" gives "user_tag_42".
            val builder = StringBuilder("user_tag")
            if (userId.isNullOrEmpty()) {
                return builder.toString()
            }
            return builder.append("_").append(userId).toString()
        }

        @JvmStatic
        fun buildGroupTagKey(groupId: String, tag: String): String {
            // For example, groupId "g1" and tag "t" give "group_tag_g1_t".
            return "group_tag_${groupId}_$tag"
        }

        /**
         * The serverTag of a synced data domain such as "favorite_12": the domain name itself,
         * trimmed, as the data-center and dictation syncs store theirs, so the version row is found
         * again under the name the server reports.
         */
        @JvmStatic
        fun buildServerTag(domain: String): String {
            return domain.trim()
        }

        @JvmStatic
        fun getSyncVersion(serverTag: String, uid: String): SyncVersion? {
            var pojo: SyncVersion? = null
            var cursor: Cursor? = null
            try {
                BaseApplication.instance
                val db = BaseApplication.getDatabase(false)
                if (null != db) {
                    cursor = db.rawQuery(
                        "SELECT * FROM table_data_center_version WHERE serverTag=? and uid=?;",
                        arrayOf(serverTag, uid)
                    )
                }
                // Only the first matching row is read; the cursor is closed in finally even if
                // reading a column throws.
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    cursor!!.moveToFirst()
                    pojo = SyncVersion()
                    pojo.serverTag = cursor.getString(cursor.getColumnIndex("serverTag"))
                    pojo.version = cursor.getString(cursor.getColumnIndex("version"))
                    pojo.uid = cursor.getString(cursor.getColumnIndex("uid"))
                    pojo.modify_date = cursor.getString(cursor.getColumnIndex("modify_time"))
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(logTag, e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            // A missing row, a null database or a query error all fall through to this default:
            // version "0" and the current WelderexAppEnvApi.ts as the date.
            if (pojo == null) {
                pojo = SyncVersion()
                pojo.serverTag = serverTag
                pojo.version = "0"
                pojo.uid = uid
                pojo.modify_date = WelderexAppEnvApi.ts
            }
            return pojo
        } // End of fun.

        @Synchronized
        fun saveSyncVersion(group: SyncVersion) {
            try {
                BaseApplication.instance
                val db = BaseApplication.getDatabase(true)
                if (null != db) {
                    // SQLite's REPLACE inserts the row, or first deletes any row it clashes with
                    // on a unique key. This means a repeat save for the same record does not fail.
                    db.execSQL(
                        "replace into table_data_center_version (serverTag,version,uid,modify_time) VALUES(?,?,?,?);",
                        arrayOf(group.serverTag, group.version, group.uid, group.modify_date)
                    )
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(logTag, e)
            }
        }

        @Synchronized
        fun deleteSyncVersion(serverTag: String, uid: String) {
            try {
                BaseApplication.instance
                val db = BaseApplication.getDatabase(true)
                if (null != db) {
                    // Removes the record, so the next getSyncVersion for this serverTag and uid
                    // returns the default version "0".
                    db.execSQL(
                        "delete from table_data_center_version where serverTag=? and uid=?",
                        arrayOf<Any?>(serverTag, uid)
                    )
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(logTag, e)
            }
        }

    }

    /** Server tags of the uid's version records kept for a group (keys built by buildGroupTagKey). */
    fun getTargetGroupIds(groupId: String, uid: String): ArrayList<String> {
        val tags = ArrayList<String>()
        val prefix = SyncVersionDao.buildGroupTagKey(groupId, "")
        var cursor: Cursor? = null
        try {
            val db = BaseApplication.getDatabase(false)
            if (null != db) {
                cursor = db.rawQuery(
                    "SELECT serverTag FROM table_data_center_version WHERE uid=?;",
                    arrayOf(uid)
                )
            }
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast) {
                    val tag = cursor.getString(0)
                    if (tag != null && tag.startsWith(prefix)) tags.add(tag)
                    cursor.moveToNext()
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(logTag, e)
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }
        return tags
    }

    /** Drops the version records of the given server tags for the uid. */
    fun removeTargetGroups(serverTags: List<String>, uid: String) {
        for (tag in serverTags) {
            SyncVersionDao.deleteSyncVersion(tag, uid)
        }
    }
}
