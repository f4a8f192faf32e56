package welderex.app

import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import com.welderex.log.api.WelderexLogApi

/**
 * Reads the promotions (operation ads) kept in the framework database's table_operation_ad_info:
 * each row's data column holds the promotion as JSON.
 */
object PromotionStore {
    private const val TAG = "PromotionStore"

    /** The stored promotion [nid]; null when none is stored or its data cannot be read. */
    fun getPromotion(nid: String?): AppPromotionInfo? {
        if (nid == null) return null
        var info: AppPromotionInfo? = null
        try {
            val cursor = DbUtils.SqlHelper.openDatabase(false)?.rawQuery(
                "select type, data from table_operation_ad_info where nid=?;", arrayOf(nid))
            WelderexAppDBApi.safeQuery(cursor) { c ->
                if (c.moveToFirst()) {
                    info = Gson().fromJson(c.getString(1), AppPromotionInfo::class.java)?.apply {
                        this.nid = nid
                        type = c.getInt(0)
                    }
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
        return info
    }
}
