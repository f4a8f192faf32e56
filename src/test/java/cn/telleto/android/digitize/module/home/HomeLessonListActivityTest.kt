/*
 * Checks the user's course list on a fresh install with a saved account. Two course intros are
 * stored through ModuleInfoStore and both dtypes are saved as user products. The list activity is
 * then built with the user-lesson flag and with the product dtypes read back from the database. A
 * row tap is expected to start the lesson outline; in edit mode the same tap selects the row.
 * Delete, with the dialog confirmed, removes the course from both the list and the database.
 */
package cn.telleto.android.digitize.module.home

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.shownDialog
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.HomeLessonListActivity
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.lib.lesson.module.introduce.LessonUnitListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import welderex.app.ModuleInfoStore

/** H11: the user's course list; a course opens its outline; courses are selected and deleted. */
@RunWith(RobolectricTestRunner::class)
class HomeLessonListActivityTest {

    @Test
    fun myCoursesOpenAndAreDeleted() {
        AppDriver.freshInstall()
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        // the two courses' intros as the server refresh stores them, and both among the user's products
        val intros = hashMapOf<String, String?>(
            "5101" to """{"dtype":"5101","title":"汉字启蒙课","category":"1"}""",
            "5102" to """{"dtype":"5102","title":"成语故事课","category":"1"}""")
        // The first map gives both dtypes the same value, "2568192"; the second gives the intro
        // JSON, whose title is the text the list shows.
        ModuleInfoStore.ModuleInfoQuery.saveIntroData(hashMapOf("5101" to "2568192", "5102" to "2568192"), intros)
        // Sorted, so 5101 is saved before 5102; each is saved with the current time in seconds.
        intros.keys.sorted().forEach { DBStudyBookApi.saveUserProduct(it, System.currentTimeMillis() / 1000) }

        val list = Robolectric.buildActivity(HomeLessonListActivity::class.java, Intent(context, HomeLessonListActivity::class.java)
            .putExtra("extra_user_lesson_mode", true)
            .putStringArrayListExtra("extra_dtype_list", DBStudyBookApi.getUserProductDtypes())).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.recycle_view)
        // Rows that are not laid out give null holders and are dropped by mapNotNull, so titles()
        // can be shorter than itemCount.
        fun titles() = (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull {
            rv.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text?.toString() }
        waitUntil("the courses") { titles() == listOf("汉字启蒙课", "成语故事课") }

        // Outside edit mode a tap opens the course; the outline intent carries the course dtype as
        // extra_key_dtype.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val outline = started().single()
        assertEquals(LessonUnitListActivity::class.java.name, outline.component!!.className)
        assertEquals("5101", outline.getStringExtra("extra_key_dtype"))

        // After the edit toggle, tapping the same row marks it for deletion instead of starting a
        // screen.
        list.findViewById<TextView>(R.id.tv_toolbar_right1).performClick() // edit
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // select 汉字启蒙课
        list.findViewById<TextView>(R.id.tv_toolbar_right3).performClick() // delete
        shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the course removed") { titles() == listOf("成语故事课") }
        assertEquals(listOf("5102"), DBStudyBookApi.getUserProductDtypes())
    }
}
