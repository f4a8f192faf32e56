package welderex.app

/**
 * A fragment that wants the back key first. Returns true when it handled the key.
 */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
