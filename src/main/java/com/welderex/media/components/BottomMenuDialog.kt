/*
 * Shows a bottom sheet with one centered text row per item of menus, colouring the row at index
 * selected differently from the rest. A tap passes the row's index to menuClickListener and then
 * closes the sheet. The rows are built in onCreateDialog from the constructor's list.
 */
package com.welderex.media.components

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welderex.framework.api.WelderexAppUiApi

/**
 * The video player's bottom menu: one row per item of [menus], the row [selected] marked; a tapped row
 * is handed to [menuClickListener] by its position and closes the menu.
 */
class BottomMenuDialog(private val menus: List<*> = emptyList<Any>(), private val selected: Int = -1) : BottomSheetDialogFragment() {

    /**
     * Read at tap time, so it can be assigned any time before a row is tapped. When it is null, a
     * tap only closes the sheet.
     */
    @JvmField
    var menuClickListener: ((Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.transparent_dialog)
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        // The index reported on a tap is the item's index in menus. The default selected value of
        // -1 never equals an index, so then no row is marked.
        menus.forEachIndexed { position, menu ->
            content.addView(TextView(requireContext()).apply {
                // A null item shows as the text "null", since Kotlin's toString on null gives
                // that.
                text = menu.toString()
                gravity = Gravity.CENTER
                setPadding(0, WelderexAppUiApi.dip2px(12f), 0, WelderexAppUiApi.dip2px(12f))
                setTextColor(if (position == selected) Color.parseColor("#E4504F") else Color.parseColor("#333333"))
                setOnClickListener {
                    // The listener runs before dismiss, while the fragment is still attached.
                    menuClickListener?.invoke(position)
                    dismiss()
                }
            })
        }
        dialog.setContentView(content)
        return dialog
    }
}
