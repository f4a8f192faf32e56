/*
 * Builds its whole layout in code in init: a centered, rounded, dark translucent panel with a
 * spinner above a white message. The message view is kept so setMessage can change the text while
 * the dialog shows.
 */
package com.welderex.framework.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A small dialog with a spinner and a message, shown while the app works.
 */
class BaseLoadingDialog(context: Context, message: String, cancelable: Boolean) : Dialog(context) {

    @JvmField
    var messageView: TextView? = null

    /** The dialog's content. */
    var view: View? = null
        private set

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Sizes are written in dp and multiplied by density; at density 2, padding 20 becomes 40
        // px and the corner radius 8 becomes 16 px.
        val density = context.resources.displayMetrics.density
        val padding = (20 * density).toInt()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            background = GradientDrawable().apply {
                cornerRadius = 8 * density
                setColor(Color.argb(0xCC, 0, 0, 0))
            }
        }
        content.addView(ProgressBar(context))
        messageView = TextView(context).apply {
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setPadding(0, (12 * density).toInt(), 0, 0)
            text = message
        }
        content.addView(messageView)
        setContentView(content)
        view = content
        // Clears the window's own background so only the rounded panel shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(cancelable)
        // A touch outside never closes the dialog; when cancelable is true the user can still
        // cancel it with the back key.
        setCanceledOnTouchOutside(false)
    }

    fun setMessage(message: String) {
        messageView?.text = message
    }
}
