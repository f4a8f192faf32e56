package welderex.app

import android.content.Context
import com.welderex.framework.base.AppBaseApplication

/**
 * Keys the app keeps on the device (such as the database key), each under a group; held in the
 * app's private preferences file "shared_key_store".
 */
class SharedKeyStore private constructor() {

    private val preferences by lazy {
        AppBaseApplication.application.getSharedPreferences("shared_key_store", Context.MODE_PRIVATE)
    }

    /**
     * The value stored for key in group, or null when none is stored.
     */
    fun get(key: String, group: String): String? = preferences.getString("$group/$key", null)

    /**
     * Stores value for key in group, replacing any earlier one; written at once, so the value is
     * there for the next start even if the app ends right after.
     */
    fun put(key: String, value: String, group: String) {
        preferences.edit().putString("$group/$key", value).commit()
    }

    companion object {
        val store by lazy { SharedKeyStore() }
    }
}
