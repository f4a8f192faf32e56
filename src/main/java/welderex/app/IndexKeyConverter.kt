package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Turns a key of the index file (json/index.json) into the header shown for it: a stroke count
 * such as "3" becomes "3画" (R.string.bh_start), a letter key is upper-cased ("a" gives "A"), and
 * any other key is shown as it is.
 */
class IndexKeyConverter private constructor() {

    fun convert(key: String?): String? {
        if (key.isNullOrEmpty()) return key
        return when {
            key.all { it.isDigit() } -> BaseApplication.instance.getString(R.string.bh_start, key)
            key.length == 1 && key[0] in 'a'..'z' -> key.uppercase()
            else -> key
        }
    }

    companion object {
        val instance: IndexKeyConverter by lazy { IndexKeyConverter() }
    }
}
