package welderex.app

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Which entries of a content type (dtype) were studied: per dtype an ordered list of entry ids
 * (uwids), oldest first, kept in the app's SharedPreferences under "study_history_<dtype>".
 */
object ContentStateChecker {
    private const val KEY_PREFIX = "study_history_"
    private val gson = Gson()
    private val lock = Any()

    /** The ids studied under [dtype], oldest first; null when there is no dtype or no history. */
    fun getStudyHistoryList(dtype: String?): List<String>? {
        if (dtype.isNullOrEmpty()) return null
        synchronized(lock) {
            val json = PreferenceDelegate.sharedPreference.getString(KEY_PREFIX + dtype, null)
            if (json.isNullOrEmpty()) return null
            return try {
                gson.fromJson<ArrayList<String>>(json, object : TypeToken<ArrayList<String>>() {}.type)
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    /** Records [uwid] as studied under [dtype]; an id already there moves to the end. */
    fun addStudyHistory(dtype: String, uwid: String) {
        synchronized(lock) {
            val list = ArrayList(getStudyHistoryList(dtype) ?: emptyList())
            list.remove(uwid)
            list.add(uwid)
            PreferenceDelegate.putPreference(KEY_PREFIX + dtype, gson.toJson(list))
        }
    }

    /** Whether [id] was studied under [dtype]. */
    fun getContentState(dtype: String?, id: String?): Boolean {
        if (id == null) return false
        return getStudyHistoryList(dtype)?.contains(id) == true
    }
}
