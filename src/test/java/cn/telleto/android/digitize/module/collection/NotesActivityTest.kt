/*
 * Checks the notes and questions pages by starting each one directly from an intent built with its
 * class name, after a fresh install.
 */
package cn.telleto.android.digitize.module.collection

import android.content.Intent
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.target
import cn.telleto.android.digitize.module.collection.ui.NotesActivity
import cn.telleto.android.digitize.module.collection.ui.QuestionsActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notes and questions pages (nothing in the app opens them yet): declared, and they show their titles. */
@RunWith(RobolectricTestRunner::class)
class NotesActivityTest {
    // FAV10
    @Test
    fun notesAndQuestionsShowTheirTitles() {
        AppDriver.freshInstall()
        // Each pair is a page's class and the string resource its toolbar title should show.
        for ((screen, title) in listOf(NotesActivity::class.java to R.string.study_my_notes, QuestionsActivity::class.java to R.string.study_my_question)) {
            val intent = Intent().setClassName(context, screen.name)
            // target resolves the intent to an activity name, so equality shows the page is
            // declared and found under its own class name.
            assertEquals(screen.name, target(intent))
            val page = start<android.app.Activity>(intent).get()
            // The toolbar title must equal the page's string resource read through the same
            // context.
            assertEquals(context.getString(title), page.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        }
    }
}
