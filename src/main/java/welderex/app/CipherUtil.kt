package welderex.app

import android.content.ContentValues
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.repo.db.pojo.AppResourceInfo
import com.welderex.log.api.WelderexLogApi

/**
 * The app's resource store: values filed by group (domain) and key in the framework database's
 * table_app_resource_info, one row per group and md5 of the key.
 */
object CipherUtil {

    val cryptoHelper: CryptoHelper by lazy { CryptoHelper() }

    class CryptoHelper {
        private val tag = "CryptoHelper"

        /** The stored value of [key] in [group]; null when none. */
        fun getValue(group: String, key: String): ByteArray? {
            var value: ByteArray? = null
            try {
                val cursor = DbUtils.SqlHelper.openDatabase(false)?.rawQuery(
                    "select res_value from table_app_resource_info where res_group=? and res_key_md5=?;",
                    arrayOf(group, WelderexAppStringApi.getMD5String(key).orEmpty()))
                WelderexAppDBApi.safeQuery(cursor) { c -> if (c.moveToFirst()) value = c.getBlob(0) }
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
            }
            return value
        }

        /** Stores (or replaces) every value of [resources] in one transaction; false on failure. */
        fun saveResources(resources: List<AppResourceInfo>): Boolean {
            val db = DbUtils.SqlHelper.openDatabase(true) ?: return false
            return try {
                db.beginTransaction()
                for (res in resources) {
                    val row = ContentValues()
                    row.put("res_group", res.group)
                    row.put("res_key_md5", WelderexAppStringApi.getMD5String(res.key).orEmpty())
                    row.put("res_key", res.key)
                    row.put("res_value_md5", res.valueMd5 ?: WelderexAppStringApi.getMD5String(res.value))
                    row.put("res_value", res.value)
                    db.replace("table_app_resource_info", null, row)
                }
                db.setTransactionSuccessful()
                true
            } catch (e: Exception) {
                WelderexLogApi.exception(tag, e)
                false
            } finally {
                db.endTransaction()
            }
        }

        /** Stores (or replaces) the text [value] of [key] in [group]; null stores no value. */
        fun saveValue(group: String, key: String, value: String?, valueMd5: String?): Boolean =
            saveResources(listOf(AppResourceInfo(group, key, valueMd5, value?.toByteArray(Charsets.UTF_8))))
    }
}
