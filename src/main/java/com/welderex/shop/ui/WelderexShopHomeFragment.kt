/*
 * Inflates the mall home layout and, once its views exist, attaches to the app bar an
 * AppBarOffsetListener built with this fragment. The @JvmField fields are public so that listener
 * can reach them directly.
 */
package com.welderex.shop.ui

import android.os.Bundle
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.appbar.AppBarLayout
import welderex.app.AppBarOffsetListener

/** The mall's home page: its header's overlay fades as the app bar collapses (AppBarOffsetListener). */
class WelderexShopHomeFragment : Fragment(R.layout.fragment_welderex_shop_home) {
    @JvmField
    val interpolator: Interpolator = LinearInterpolator()

    @JvmField
    var alpha = 1f

    @JvmField
    var overlayView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // overlayView stays null until this line runs, so anything reading it before the view is
        // created must allow for null.
        overlayView = view.findViewById(R.id.shop_home_overlay)
        view.findViewById<AppBarLayout>(R.id.shop_home_app_bar).addOnOffsetChangedListener(AppBarOffsetListener(this))
    }
}
