package welderex.app

import org.json.JSONArray

/**
 * The server data the grant check sent for the account just signed in, kept as a JSON array under
 * the preference "verify_sdata" until the next sign-in.
 */
object VerifyDataStore {
    fun update(datas: List<Any?>) {
        PreferenceDelegate.putPreference("verify_sdata", JSONArray(datas).toString())
    }
}
