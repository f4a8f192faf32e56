/*
 * Adds WelderexShopHomeFragment to a bare AppCompatActivity's content view and checks the alpha of
 * the header overlay. The overlay should be at 1 while the app bar is expanded and at 0 once it
 * collapses, and the fragment's own alpha should then be 0 as well.
 */
package com.welderex.shop.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Nothing in the build opens the mall's home page; the test hosts it as a page would. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WelderexShopHomeFragmentTest {

    @Test
    fun headerFadesAsTheAppBarCollapses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = WelderexShopHomeFragment()
        // commitNow attaches the fragment at once, so its views exist for the lookups below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Runs the main-looper work due within the next 100 ms, so anything posted after the add
        // is done before alpha is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val overlay = host.findViewById<View>(R.id.shop_home_overlay)
        assertEquals(1f, overlay.alpha)

        // Collapses without animation, so a single idle is enough to deliver the offset change.
        host.findViewById<AppBarLayout>(R.id.shop_home_app_bar).setExpanded(false, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0f, overlay.alpha)
        assertEquals(0f, page.alpha)
    }
}
