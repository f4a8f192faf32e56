package com.welderex.framework.api

import android.database.Cursor
import com.welderex.log.api.WelderexLogApi
import welderex.app.DbUtils

/**
 * The modules (dtypes) the user added, kept in table_home_module_info of the framework database.
 */
class WelderexAppModuleApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        /**
         * dtypes of the signed-in user's modules, oldest first; deleted rows (state 3) are left out.
         */
        fun getAllUserModuleDtypes(): List<String> {
            val dtypes = ArrayList<String>()
            var cursor: Cursor? = null
            try {
                val db = DbUtils.SqlHelper.openDatabase(false)
                cursor = db?.rawQuery(
                    "select dtype from table_home_module_info where uid=? and state!=? order by modify_time asc;",
                    arrayOf(WelderexAppAccountApi.getCurrentLoginUserUid(), "3")
                )
                if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                    while (cursor!!.moveToNext()) {
                        cursor.getString(0)?.takeIf { it.isNotEmpty() }?.let { dtypes.add(it) }
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            } finally {
                WelderexAppDBApi.closeCursor(cursor)
            }
            return dtypes
        }
    }
}
