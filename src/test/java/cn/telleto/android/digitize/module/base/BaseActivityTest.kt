/*
 * Checks two app-wide local broadcasts as home handles them. A mini program response of type dict
 * must start WordPagesActivity carrying the given uwid. A sync-finished broadcast must make home
 * re-read its history table. The history row is written straight into the database, so only a
 * reload can make it appear in the list.
 */
package cn.telleto.android.digitize.module.base

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** App-level events every screen of the app receives, here on home. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    // The mini program's "dict" message opens the entry; the end of a data sync reloads home's history
    @Test
    fun miniProgramMessageOpensTheEntryAndSyncReloadsHistory() {
        AppDriver.freshInstall()
        val home = start<MainActivity>(homeIntent()).get()
        val broadcasts = LocalBroadcastManager.getInstance(context)
        // The action name is built from the package name, and the extra is the JSON that the
        // receiver reads for its type and uwid.
        broadcasts.sendBroadcast(Intent("${context.packageName}.mini.pro.resp.receiver")
            .putExtra("mini_pro_resp_event", """{"type":"dict","uwid":"100002"}"""))
        idle()
        // single requires the message to start exactly one activity.
        val entry = started().single()
        assertEquals(WordPagesActivity::class.java.name, entry.component?.className)
        assertEquals("100002", (entry.getSerializableExtra("extra_data") as WordExtraInfo).word_uwid)

        val history = home.findViewById<RecyclerView>(R.id.home_history_recycleview)
        // Waiting for an empty list first ensures home's own first history load is done, so the
        // later count of 1 can only come from the reload.
        waitUntil("the empty history row") { history.adapter?.itemCount == 0 }
        // REPLACE keeps the statement from failing if a row with the same unique key already
        // exists.
        BaseApplication.getDatabase(true)!!.execSQL(
            "REPLACE INTO table_history(uid,uwid,dtype,gtype,state,modify_time) VALUES('0','100001','10032','10032',0,1)")
        // Unlike the mini program action, this action is a fixed string and not built from the
        // package name.
        broadcasts.sendBroadcast(Intent("cn.dict.android.digitize.10032.sync.common.data.receiver"))
        waitUntil("the reloaded history row") { history.adapter?.itemCount == 1 }
    }
}
