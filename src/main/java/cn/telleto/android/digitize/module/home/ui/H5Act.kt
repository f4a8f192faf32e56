package cn.telleto.android.digitize.module.home.ui

import android.app.Activity
import android.content.Intent
import com.welderex.lib.lesson.module.introduce.LessonUnitListActivity

/** Opens a course of a course list. */
object H5Act {
    /** Opens the course [dtype]'s outline; the other fields are its list entry's texts. */
    fun startFromList(
        activity: Activity, banner: String?, cover: String?, title: String?, publish: String,
        author: String, dtype: String, resource: String?
    ) {
        activity.startActivity(Intent(activity, LessonUnitListActivity::class.java).putExtra("extra_key_dtype", dtype))
    }
}
