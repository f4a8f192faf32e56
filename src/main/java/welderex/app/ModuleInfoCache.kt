package welderex.app

import android.database.Cursor
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.log.api.WelderexLogApi

/**
 * The stored module rows (table_app_module_info: dtype, grant, intro_data, price_data).
 */
class ModuleInfoCache {
    companion object {
        /**
         * Stores (or replaces) the downloaded resource [url] of the module [dtype]: filed under the
         * md5 of the url in table_product_res_info, where ModuleInfoQuery.getProductResBlob finds it.
         */
        fun saveResource(dtype: String, url: String, md5: String?, data: ByteArray): Boolean {
            return try {
                val db = BaseApplication.getDatabase(true) ?: return false
                db.execSQL(
                    "replace into table_product_res_info(dtype,key,md5,data) values (?,?,?,?);",
                    arrayOf(dtype, HashHelper.Md5Hasher.hashString(url), md5, data))
                true
            } catch (e: Exception) {
                WelderexLogApi.exception(ModuleInfoJson.tag(), e)
                false
            }
        }
    }

    /**
     * Reads a module's intro and price JSON as stored, by dtype or grant; the lock of the module
     * table's writers. Every read gives null when the row or the database is missing.
     */
    object ModuleInfoJson {
        fun tag(): String = "ModuleInfoJson"

        /** The intro JSON of the module [dtype]. */
        fun introData(dtype: String?): String? = readColumn("intro_data", "dtype", dtype)

        /** The price JSON stored for [grant]. */
        fun priceData(grant: String?): String? = readColumn("price_data", "grant", grant)

        /** In local mode, the intro JSON of [dtype] as the module API stored it for this gtype. */
        fun localIntroData(dtype: String): String? = DomainKeys.DomainKeyHelper.getAppModuleInfo<String>(dtype)

        /** The row of the module [dtype], its JSON not yet parsed. */
        fun parse(dtype: String?): HomeModuleInfo? {
            if (dtype.isNullOrEmpty()) return null
            var cursor: Cursor? = null
            try {
                cursor = BaseApplication.getDatabase(false)?.rawQuery(
                    "select dtype,intro_data,price_data from table_app_module_info where dtype=?;", arrayOf(dtype))
                if (cursor != null && cursor.moveToFirst()) {
                    return HomeModuleInfo().apply {
                        this.dtype = cursor.getString(0)
                        intro_data = cursor.getString(1)
                        price_data = cursor.getString(2)
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(tag(), e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return null
        }

        private fun readColumn(column: String, keyColumn: String, key: String?): String? {
            if (key.isNullOrEmpty()) return null
            var cursor: Cursor? = null
            try {
                cursor = BaseApplication.getDatabase(false)?.rawQuery(
                    "select $column from table_app_module_info where $keyColumn=? and $column is not null;", arrayOf(key))
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0)
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(tag(), e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return null
        }
    }
}
