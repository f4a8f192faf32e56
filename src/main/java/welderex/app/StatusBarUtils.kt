/*
 * Colours an activity's status bar; adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS first lets the window
 * paint the statusBarColor it is given.
 */
package welderex.app

import android.app.Activity
import android.view.WindowManager

/**
 * Status bar colour of a screen.
 */
object StatusBarUtils {
    fun setColor(activity: Activity, color: Int) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
