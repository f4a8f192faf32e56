package com.welderex.account.ui

import android.app.Activity
import android.view.View
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import org.json.JSONObject
import server.BackendServer

/** What the account and purchase tests start from, and how they reach the member centre. */
object AccountTestSupport {
    /** A new install, signed out, consent given; the local back-end on its data file changed by [edit]. */
    fun newUser(edit: JSONObject.() -> Unit = {}): BackendServer {
        AppDriver.freshInstall()
        WelderexAppAccountApi.quitCurrentAccount()
        AppDriver.consent()
        return AppDriver.backend(edit)
    }

    /** The activity the last started intent opens. */
    fun <T : Activity> next(): T = start<T>(started().last()).get()

    /** [home] → menu → Mine → member centre. */
    fun <T : Activity> openMemberCentre(home: Activity = start<MainActivity>(homeIntent()).get()): T {
        home.findViewById<View>(R.id.ic_home_menu).performClick()
        next<Activity>().findViewById<View>(R.id.member_centre_ll).performClick()
        return next()
    }
}
