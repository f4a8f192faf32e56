/*
 * Passes a keyboard action button's id to an OptionSelector, then hides the soft keyboard for the
 * clicked view.
 */
package cn.telleto.android.digitize.module.memorize.ui

import android.view.View
import com.welderex.framework.api.WelderexAppKeyboardApi
import welderex.app.KeyboardActionView
import welderex.app.OptionSelector

internal class ReviewPlanKeyboardListener(private val selector: OptionSelector) : KeyboardActionView.OnActionClickListener {
        override fun onActionClick(id: Int, view: View) {
            selector.select(id)
            WelderexAppKeyboardApi.hideKeyboard(view)
        }
}
