package welderex.app

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Counts the free uses of a paid feature (its limit type, e.g. 114 word discrimination) per store
 * key and day, kept in the setting "free_use_<type>_<key>" as "<yyyyMMdd>:<count>".
 */
class FreeUseTimer private constructor() {

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /** How often the feature [type] was used free today under [key]. */
    fun count(type: Int, key: String): Int {
        val stored: String by PreferenceDelegate("free_use_${type}_$key", "")
        val parts = stored.split(':')
        return if (parts.size == 2 && parts[0] == today()) parts[1].toIntOrNull() ?: 0 else 0
    }

    /** Notes one more free use of the feature [type] today under [key]. */
    fun record(type: Int, key: String) {
        PreferenceDelegate.putPreference("free_use_${type}_$key", today() + ":" + (count(type, key) + 1))
    }

    companion object {
        val recorder: FreeUseTimer by lazy { FreeUseTimer() }
    }
}
