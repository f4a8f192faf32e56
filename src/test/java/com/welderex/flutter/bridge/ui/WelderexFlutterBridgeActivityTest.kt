package com.welderex.flutter.bridge.ui

import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.ReadFlutterModuleActivity
import com.welderex.framework.api.WelderexAppEnvApi
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** MD2: the Flutter page host starts (no engine runs here) and counts the time spent on it as the day's page time. */
@RunWith(RobolectricTestRunner::class)
class WelderexFlutterBridgeActivityTest {
    @Test
    fun hostStartsAndCountsItsPageTime() {
        val before = WelderexAppEnvApi.getTotalPageDuration(2)
        val page = Robolectric.buildActivity(WelderexFlutterBridgeActivity::class.java).setup()
        assertTrue(page.get().window.decorView.isAttachedToWindow)
        Thread.sleep(30)
        page.pause().stop()
        waitUntil("the page time recorded") { WelderexAppEnvApi.getTotalPageDuration(2) >= before + 30 }
        // The extension-module page (no layout of its own) starts as well.
        assertTrue(!Robolectric.buildActivity(ReadFlutterModuleActivity::class.java).setup().get().isFinishing)
    }
}
