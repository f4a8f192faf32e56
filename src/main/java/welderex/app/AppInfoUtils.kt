package welderex.app

import android.content.Context

/** Facts about the installed app. */
object AppInfoUtils {
    fun getPackageName(context: Context): String = context.packageName
}
