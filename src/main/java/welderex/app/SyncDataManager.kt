/*
 * Converts lesson progress between the local_storage table and a JSON sync payload, and back
 * again. assembleLessonSyncData picks lesson domains (module dtypes whose intro category is "1"),
 * reads the user's entries in those domains into "domain#key" → "modify_time|status" pairs, and
 * adds a "_ver" stamp. saveLessonSyncData reverses that format inside one write transaction: it
 * stores the version and saves or deletes each entry. getLocalKeysForDomain lists a user's "kc_"
 * keys in a single domain. Each query closes its cursor in a finally block.
 */
package welderex.app

import android.database.Cursor

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.SyncVersion

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppModuleApi
import com.welderex.log.api.WelderexLogApi

import org.json.JSONException
import org.json.JSONObject
import org.sqlite.database.sqlite.SQLiteDatabase

class SyncDataManager {
    /**
     * All helpers are stateless apart from the lazily computed log tag.
     */
    companion object SyncHelper {
        private val tag by lazy { SyncDataManager::class.java.simpleName }

        /**
         * Returns the current login user's local-storage keys in the domain that start with "kc_".
         * A null or empty domain or a null database gives an empty list. After an exception, the
         * list keeps any keys already read.
         */
        fun getLocalKeysForDomain(domain: String?): ArrayList<String> {
            val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
            val keys = ArrayList<String>()
            if (!domain.isNullOrEmpty()) {
                var cursor: Cursor? = null
                try {
                    val db = BaseApplication.getDatabase(false)
                    val sql = "select key from table_local_storage where uid=? and domain=?;"
                    if (db != null) {
                        cursor = db.rawQuery(sql, arrayOf(uid, domain))
                    }
                    if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                        cursor!!.moveToFirst()
                        while (!cursor.isAfterLast) {
                            val key = cursor.getString(cursor.getColumnIndex("key"))
                            if (!key.isNullOrEmpty() && key.startsWith("kc_")) {
                                keys.add(key)
                            }
                            cursor.moveToNext()
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(LocalStorage.migrator.getTagName(), e)
                } finally {
                    WelderexAppDBApi.closeCursor(cursor)
                }
            }
            return keys
        }


        @Throws(JSONException::class)
        fun assembleLessonSyncData(userId: String, domain: String): JSONObject {
            val gson = TextHelper.createGson()
            // In local mode the dtypes come from the module API. Otherwise they are read from
            // table_app_module_info.
            val lessonDtypes = if (FeatureFlags.localMode.isEnabled()) {
                WelderexAppModuleApi.getAllUserModuleDtypes()
            } else {
                val dtypes = ArrayList<String>()
                var cursor: Cursor? = null
                try {
                    val db = BaseApplication.getDatabase(false)
                    if (db != null) {
                        cursor = db.rawQuery("select dtype from table_app_module_info", arrayOf<String>())
                    }
                    if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                        cursor!!.moveToFirst()
                        while (!cursor.isAfterLast) {
                            dtypes.add(cursor.getString(cursor.getColumnIndex("dtype")))
                            cursor.moveToNext()
                        }
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(ModuleInfoCache.instance.getTagName(), e)
                    // A failed read yields no dtypes rather than a partial list.
                    dtypes.clear()
                } finally {
                    WelderexAppDBApi.closeCursor(cursor)
                }
                dtypes
            }
            val data: JSONObject
            // Only the local-mode branch can yield null. The database branch always returns a
            // list.
            if (lessonDtypes != null) {
                // Builds the unquoted IN list from dtypes whose intro info has category "1". For
                // example, dtypes 12 and 15 both qualifying give "(12,15);".
                val domainIn: StringBuilder = StringBuilder()
                domainIn.append("(")
                for (dtype in lessonDtypes) {
                    val homeModuleInfo = ModuleInfoStore.ModuleInfoQuery.getIntroInfo(dtype, gson)
                    if (homeModuleInfo?.category == "1") {
                        domainIn.append(dtype)
                        domainIn.append(",")
                    }
                }
                // A length above 1 means at least one dtype was appended, so the last character is
                // a trailing comma to drop. With none, the list stays "();".
                if (domainIn.length > 1) {
                    domainIn.deleteCharAt(domainIn.length - 1)
                }
                domainIn.append(");")
                WelderexLogApi.i(tag, "getLessonLocalForSync domainIn = $domainIn")
                val domainsIn = domainIn.toString()
                data = JSONObject()
                // domainsIn always holds at least "();", so the query always runs. In SQLite an
                // empty IN list matches no rows.
                if (domainsIn.isNotEmpty()) {
                    WelderexLogApi.i(LocalStorage.migrator.getTagName(), "assembleSyncData() domainsIn=$domainsIn")
                    var cursor: Cursor? = null
                    try {
                        val db = BaseApplication.getDatabase(false)
                        val sql = "select * from table_local_storage where uid=? and domain in $domainsIn"
                        if (db != null) {
                            cursor = db.rawQuery(sql, arrayOf(userId))
                        }
                        if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                            cursor!!.moveToFirst()
                            while (!cursor.isAfterLast) {
                                val key = cursor.getString(cursor.getColumnIndex("key"))
                                val value = cursor.getString(cursor.getColumnIndex("value"))
                                val keyDomain = cursor.getString(cursor.getColumnIndex("domain"))
                                // Only values containing the text "state" are parsed. A JSON parse
                                // error is caught below, which stops the loop but keeps the
                                // entries already put.
                                if (!key.isNullOrEmpty() && value.contains("state")) {
                                    // Example: {"state":1,"status":"done","modify_time":"100"} in
                                    // domain d, key k gives "d#k" → "100|done". With state 3 it
                                    // gives "100|".
                                    val valueJson = JSONObject(value)
                                    val state = valueJson.optInt("state")
                                    val status = valueJson.optString("status")
                                    val modifyTime = valueJson.optString("modify_time")
                                    // Entries in state 3 are sent without a status
                                    data.put(
                                        "$keyDomain#$key",
                                        if (state == 3) "$modifyTime|" else "$modifyTime|$status",
                                    )
                                }
                                cursor.moveToNext()
                            }
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(LocalStorage.migrator.getTagName(), e)
                    } finally {
                        WelderexAppDBApi.closeCursor(cursor)
                    }
                }
            } else {
                data = JSONObject()
            }
            // The version sent is "ts|version". A stored version of "42" becomes the current ts,
            // then "|42". A stored value that already contains "|" is sent as it is.
            val localVersionInfo = SyncRecordStore.instance.findVersion(domain, userId)
            val localVersion = localVersionInfo.version
            val version = if (localVersion.toString().contains("|")) {
                localVersion
            } else {
                TextHelper.concat(WelderexAppEnvApi.getTs(), "|", localVersion)
            }
            val syncVersion = version
            // "_ver" is always added, even when no entries were found.
            data.put("_ver", syncVersion)
            return data
        }

        /**
         * Applies a payload in the format built by assembleLessonSyncData, all inside one
         * transaction on the writable database. A null payload or an empty domain does nothing.
         */
        fun saveLessonSyncData(userId: String, domain: String, data: JSONObject?) {
            if (data != null && domain.isNotEmpty()) {
                var db: SQLiteDatabase? = null
                try {
                    db = BaseApplication.getDatabase(true)
                    // With a null database the loop still runs, but the version row is not
                    // written. Entries still go through DisplayHelper.
                    db?.beginTransaction()
                    val iterator: Iterator<String> = data.keys()
                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        val value = data.optString(key)
                        if (key == "_ver") {
                            // Keeps the text after the first "|": "T|42" stores "42". Without a
                            // "|", indexOf returns -1 and the whole value is kept.
                            val lastModifyStamp = value.substring(value.indexOf("|") + 1)
                            val syncVersion = SyncVersion().apply {
                                version = lastModifyStamp
                                serverTag = domain
                                modify_date = WelderexAppEnvApi.getTs()
                                uid = userId
                            }
                            db?.execSQL(
                                "replace into table_data_center_version (serverTag,version,uid,modify_time) VALUES(?,?,?,?);",
                                arrayOf(syncVersion.serverTag, syncVersion.version, syncVersion.uid, syncVersion.modify_date),
                            )
                        } else {
                            // Keys are "domain#key", values "modify_time|status"
                            val keySplits = key.split("#")
                            // Kotlin's split with a String delimiter is literal, not a regex, so
                            // "|" splits on the pipe character.
                            val valueSplits = value.split("|")
                            if (keySplits.size == 2 && valueSplits.isNotEmpty()) {
                                // keySplits[0] is the domain and keySplits[1] is the entry key. A
                                // key without exactly one "#" is skipped.
                                val key = keySplits[0]
                                val desKey = keySplits[1]
                                // A trailing "|" is the state-3 form, such as "100|", and deletes
                                // the entry. Otherwise "100|done" is saved as
                                // {"status":"done","state":0,"modify_time":"100"}.
                                if (value.endsWith("|")) {
                                    DisplayHelper.deleteEntry(key, desKey)
                                } else {
                                    val localValueJson = JSONObject().apply {
                                        put("status", valueSplits[1])
                                        put("state", 0)
                                        put("modify_time", valueSplits[0])
                                    }
                                    DisplayHelper.saveEntry(key, desKey, localValueJson.toString())
                                }
                            }
                        }
                    }
                    // Reached only if every key was handled without an exception.
                    // commitTransaction in finally runs on every path.
                    db?.setTransactionSuccessful()
                } catch (e: JSONException) {
                    WelderexLogApi.exception(tag, e)
                } finally {
                    WelderexAppDBApi.commitTransaction(db)
                }
            }
        }
    }
}
