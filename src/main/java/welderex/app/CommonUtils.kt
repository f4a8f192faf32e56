/*
 * Static helpers callable from Java: AES-GCM string encryption to Base64, history lookups in
 * table_history for the logged-in user, EXIF-based bitmap rotation, and rounding that rejects NaN.
 * Each database helper opens a cursor on BaseApplication's database and reads it. It closes the
 * cursor in finally through WelderexAppDBApi and logs failures instead of throwing them. The
 * helpers share no mutable state.
 */
package welderex.app

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.Base64

import cn.telleto.android.digitize.app.BaseApplication

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi

import java.io.IOException
import java.util.ArrayList

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CommonUtils {
    /** 十六进制字符表 */
    @JvmField
    val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    /**
     * Encrypts the UTF-8 bytes of content with AES in GCM mode, where doFinal appends the
     * authentication tag to the ciphertext, and returns Base64 text with line breaks
     * (Base64.DEFAULT). The key string's bytes are used as the raw key, so they must be 16, 24 or
     * 32 bytes long. Otherwise init throws and null is returned, as it is for any other failure.
     */
    @JvmStatic
    fun encryptAES(content: String, key: String, iv: ByteArray): String? {
        try {
            val ivParameterSpec = IvParameterSpec(iv);
            val skeySpec = SecretKeySpec(key.toByteArray(), "AES");
            val cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            val bytes = cipher.doFinal(content.toByteArray());
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (e: Exception) {
            WelderexLogApi.d("DESUtils", "encryptAES $e");
            return null;
        }
    }

    /**
     * [uwid] 输入条目uwid
     * 返回[uwid]在历史记录中的更新时间（modify_time），无记录时返回 null
     */
    @JvmStatic
    fun getLatestModifyTime(uwid: String?): Long? {
        if (uwid.isNullOrEmpty()) {
            return null;
        }
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        var rtntime: Long? = null
        var cursor: Cursor? = null
        try {
            // getDatabase(false) may give null; then no query runs and the cursor stays null.
            val db = BaseApplication.getDatabase(false)
            if (db != null) {
                // Rows with state 3 are excluded and only gtype 10032 rows are read, whatever the
                // current gtype is.
                cursor = db.rawQuery(
                    "select * from table_history where uid=? and uwid = ? and gtype = ? and state!=? order by modify_time DESC",
                    arrayOf<String?>(uid, uwid, "10032", "3")
                )
            }
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast()) {
                    val modify_time =
                        cursor.getLong(cursor.getColumnIndex("modify_time"))
                    rtntime = modify_time
                    cursor.moveToNext()
                }
            }
        } catch (ex: Exception) {
            // Errors are logged, not rethrown; the method then returns whatever rtntime held,
            // which is null if no row had been read.
            WelderexLogApi.exception(DatabaseLocks.tag(), ex)
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }
        return rtntime
    }

    /*
* 最近查询
 */
    @JvmStatic
    fun listRecentUwids(
        offset: Int,
        limit: Int,
        gtype: String?
    ): ArrayList<String> {
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        // A null gtype falls back to 10032, and the comparison below checks this text against the
        // current gtypeId as a string.
        val gtypeReal = gtype ?: "10032"
        val rtnIds = ArrayList<String>()

        var cursor: Cursor? = null
        try {
            val db = BaseApplication.getDatabase(false)
            if (db != null) {
                // Limit and offset are bound as text arguments; e.g. offset 20 and limit 10 ask
                // for the 21st to 30th distinct uwid. Rows are dropped in the loop below, so a
                // page can come back with fewer than limit entries.
                cursor = db.rawQuery(
                    "select distinct uwid from table_history where uid=? and state!=? and gtype=? order by modify_time DESC limit ? offset ?",
                    arrayOf<String?>(uid, "3", gtypeReal, limit.toString(), offset.toString())
                )
            }
            if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                cursor!!.moveToFirst()
                while (!cursor.isAfterLast()) {
                    val uwid: String = cursor.getString(0)

                    if (uwid.isNotEmpty()) {
                        // The history of the current gtype is always kept. Entries of another
                        // gtype are kept only when that gtype id is not 10032 and
                        // DictWordPartUtils2 knows the id.
                        if (gtypeReal == WelderexAppEnvApi.gtypeId.toString()) {
                            rtnIds.add(uwid)
                        } else {
                            if (WelderexAppEnvApi.gtypeId != 10032) {
                                if (DictWordPartUtils2.containsUwid(uwid)) {
                                    rtnIds.add(uwid)
                                }
                            }
                        }
                    }
                    cursor.moveToNext()
                }
            }
        } catch (ex: Exception) {
            WelderexLogApi.exception(DatabaseLocks.tag(), ex)
            // On any failure the partly filled list is cleared, so callers get either the whole
            // filtered page or an empty list.
            rtnIds.clear()
        } finally {
            WelderexAppDBApi.closeCursor(cursor)
        }

        return rtnIds
    }

    /**
     * 这里的signum 指的是：将一个数映射到1 ， 0 ，-1 三个数..
     */
    @JvmStatic
    fun sign(n: Int): Int {
        // E.g. sign(-7) is -1, sign(42) is 1, sign(0) is 0.
        if (n < 0) {
            return -1
        } else if (n > 0) {
            return 1
        }

        return 0
    }

    /**
     * 按照图片文件的 EXIF 方向信息旋转位图
     */
    @JvmStatic
    @Throws(IOException::class)
    fun rotateBitmapByExif(bitmap: Bitmap, filePath: String): Bitmap {
        // Reading EXIF can throw IOException, which reaches the caller.
        val ei = ExifInterface(filePath)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        var degree = 0
        // Mirrored, transposed or unknown orientations leave degree at 0, so only pure rotations
        // are corrected.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            ExifInterface.ORIENTATION_NORMAL -> degree = 0
        }
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // Rotates the whole bitmap with filtering; for 90 or 270 the result has width and height
        // swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun roundDoubleToInt(a: Double): Int {
        if (java.lang.Double.isNaN(a)) {
            throw IllegalArgumentException("Cannot round NaN value.");
        } else if (a > Integer.MAX_VALUE.toDouble()) {
            return Integer.MAX_VALUE;
        } else if (a < Integer.MIN_VALUE.toDouble()) {
            return Integer.MIN_VALUE;
        } else {
            return Math.round(a).toInt();
        }
    }

    @JvmStatic
    fun roundFloatToInt(a: Float): Int {
        if (java.lang.Float.isNaN(a)) {
            throw IllegalArgumentException("Cannot round NaN value.");
        } else {
            // Math.round on a float already saturates at the Int bounds, so no range check is
            // needed.
            return Math.round(a);
        }
    }

    @JvmStatic
    fun roundDoubleToLong(a: Double): Long {
        if (java.lang.Double.isNaN(a)) {
            throw IllegalArgumentException("Cannot round NaN value.");
        } else {
            // Math.round on a double saturates at the Long bounds.
            return Math.round(a);
        }
    }
}
