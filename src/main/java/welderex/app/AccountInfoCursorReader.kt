/*
 * Copies the first row of a Cursor into the AppAccountInfo given at construction, reading each
 * column by its name. The object is changed in place and nothing is returned, so callers read the
 * filled object after calling. Because the class is a (Cursor) -> Unit, it can be passed wherever
 * a cursor callback is expected.
 */
package welderex.app

import android.database.Cursor

import com.welderex.framework.repo.db.pojo.AppAccountInfo

class AccountInfoCursorReader(private val accountInfo: AppAccountInfo) : (Cursor) -> Unit {

    override fun invoke(cursor: Cursor) {
        // Only the first row is read, and any further rows are left untouched.
        cursor.moveToFirst()
        accountInfo.apply {
            // Every field of the same accountInfo instance is overwritten, so values from an
            // earlier read do not survive.
            uid = cursor.getString(cursor.getColumnIndex("uid"))
            openid = cursor.getString(cursor.getColumnIndex("openid"))
            username = cursor.getString(cursor.getColumnIndex("username"))
            password = cursor.getString(cursor.getColumnIndex("password"))
            nickname = cursor.getString(cursor.getColumnIndex("nickname"))
            name = cursor.getString(cursor.getColumnIndex("name"))
            // accountType and type are read as ints, and every other column except loginTime is
            // read as a string.
            accountType = cursor.getInt(cursor.getColumnIndex("accountType"))
            auth = cursor.getString(cursor.getColumnIndex("auth"))
            mobile = cursor.getString(cursor.getColumnIndex("mobile"))
            email = cursor.getString(cursor.getColumnIndex("email"))
            mobile_binding = cursor.getString(cursor.getColumnIndex("mobile_binding"))
            type = cursor.getInt(cursor.getColumnIndex("type"))
            // loginTime is read as a long and kept as its decimal text, so 1700000000000 becomes
            // "1700000000000".
            loginTime = "" + cursor.getLong(cursor.getColumnIndex("loginTime"))
            iconUrl = cursor.getString(cursor.getColumnIndex("iconUrl"))
            thirdpart = cursor.getString(cursor.getColumnIndex("thirdpart"))
            haspwd = cursor.getString(cursor.getColumnIndex("haspwd"))
            birth = cursor.getString(cursor.getColumnIndex("birth"))
            grade = cursor.getString(cursor.getColumnIndex("grade"))
            province = cursor.getString(cursor.getColumnIndex("province"))
            city = cursor.getString(cursor.getColumnIndex("city"))
            district = cursor.getString(cursor.getColumnIndex("district"))
            school = cursor.getString(cursor.getColumnIndex("school"))
            education = cursor.getString(cursor.getColumnIndex("education"))
            gender = cursor.getString(cursor.getColumnIndex("gender"))
        }
    }
}
