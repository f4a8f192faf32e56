/*
 * Makes the history bottom sheet's container transparent and attaches a fresh SheetCallback to its
 * BottomSheetBehavior each time the fragment's dialog is shown.
 */
package welderex.app

import android.content.DialogInterface
import android.graphics.Color
import android.view.View
import cn.telleto.android.digitize.module.dict.ui.HistoryBottomSheetDialogFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(val fragment: HistoryBottomSheetDialogFragment) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The cast throws ClassCastException unless the fragment's dialog is a BottomSheetDialog.
        val view = (fragment.dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        view?.setBackgroundColor(Color.TRANSPARENT)
        BottomSheetBehavior.from(view!!).addBottomSheetCallback(HistoryBottomSheetDialogFragment.SheetCallback())
    }
}
