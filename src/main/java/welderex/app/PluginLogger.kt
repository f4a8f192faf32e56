package welderex.app

import android.util.Log

/** The Flutter plugins' log: level 0 debug, 1 info, 2 error, with the throwable when there is one. */
object PluginLogger {
    private const val TAG = "WelderexPlugin"

    fun log(level: Int, message: String, e: Throwable?) {
        when (level) {
            0 -> Log.d(TAG, message, e)
            1 -> Log.i(TAG, message, e)
            else -> Log.e(TAG, message, e)
        }
    }
}
