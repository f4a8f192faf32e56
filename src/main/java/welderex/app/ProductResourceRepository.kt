/*
 * Looks up one product-resource row by dtype in the application database and turns its data blob
 * into a ProductResourceInfo, with the decoded text stored in data. Returns null when there is no
 * database, no matching row, an empty blob or empty text, or when any exception occurs. The cursor
 * is closed through WelderexAppDBApi on every path.
 */
package welderex.app

import android.database.Cursor
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.ProductResourceInfo
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.log.api.WelderexLogApi
import java.io.UnsupportedEncodingException

class ProductResourceRepository {

	companion object ProductResourceLoader {

		val tag by lazy {
			ProductResourceRepository::class.java.simpleName
		}

		fun loadProductResource(dtypeId: String): ProductResourceInfo? {
			var cursor: Cursor? = null
			try {
				val db = BaseApplication.getDatabase(false)

				cursor = db?.rawQuery("select md5,data from table_product_list_info where dtype=?;", arrayOf(dtypeId))

				return if (cursor != null && cursor.count > 0) {
					// Only the first matching row is read, even if several rows share the dtype.
					cursor.moveToFirst()

					val data = cursor.getBlob(cursor.getColumnIndex("data"))
					val md5 = cursor.getString(cursor.getColumnIndex("md5"))

					if (data == null || data.isEmpty())
						return null

					val response = try {
						String(data, Charsets.UTF_8)
					} catch (e: UnsupportedEncodingException) {
						WelderexLogApi.exception(tag, e)
						String(data, Charsets.UTF_8)
					}

					if (response.isNullOrEmpty())
						return null

					val productResourceInfo = ProductResourceInfo()
					try {
						productResourceInfo.md5 = md5
						productResourceInfo.dtypeId = dtypeId
						productResourceInfo.data = response
					} catch (e: Exception) {
						WelderexLogApi.exception(tag, e)
					}

					// Reached only when the blob decodes to non-empty text; setter failures are
					// logged, and the object is still returned.
					productResourceInfo
				} else {
					null
				}
			} catch (e: Exception) {
				WelderexLogApi.exception(tag, e)
			} finally {
				WelderexAppDBApi.closeCursor(cursor)
			}
			return null
		}
	}
}
