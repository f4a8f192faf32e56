/*
 * Creates the Gson for HomeLessonListActivity's lazy gson field through TextHelper.
 */
package cn.telleto.android.digitize.module.home.ui

import com.google.gson.Gson
import welderex.app.TextHelper

internal object LessonDataInitializer : () -> Gson {
    override fun invoke(): Gson {
        return TextHelper.createGson()
    }
}
