/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager. Both methods
 * log the call, return early when the view is null, and change focus before contacting the input
 * manager.
 */
package com.welderex.framework.api

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.welderex.log.api.WelderexLogApi

class WelderexAppKeyboardApi {
    companion object {
        // Simple name of the companion object's class.
        private val TAG: String by lazy {WelderexAppKeyboardApi.Companion.javaClass.simpleName}
        /**
         * Focus is requested first because the input method attaches to the focused view.
         * SHOW_IMPLICIT marks the request as not explicitly made by the user.
         */
        fun showKeyboard(view: View?) {
            WelderexLogApi.dLog("$TAG->showKeyboard() view=${view?.id} context=${view?.context}")
            view ?:run {
                return
            }
            view.requestFocus()
            val inputMgr = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
        /**
         * Hiding uses the view's window token, so it affects that view's window, and flag 0 adds
         * no extra conditions.
         */
        fun hideKeyboard(view: View?) {
            WelderexLogApi.dLog(StringBuilder("$TAG->hideKeyboard() view=").append("${view?.id} context=${view?.context}").toString())
            view ?:run {
                return
            }
            view.clearFocus()
            val inputMgr = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMgr.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
