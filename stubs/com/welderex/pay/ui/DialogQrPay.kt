// Stands in for the maker's QR-code payment dialog (com.welderex.pay.ui, part of the billing module
// that can't be had): there is no payment server to make a code to scan, so the dialog says so and,
// once closed, tells its listener that nothing was paid.
package com.welderex.pay.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import welderex.app.ClickListener

/** Pays extra_pay_grant (extra_pay_price, extra_pay_quantity) by scanning a code: not available. */
class DialogQrPay : DialogFragment() {
    var listener: ClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage("QR-code payment is not available here (${arguments?.getString("extra_pay_price").orEmpty()})")
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.clickItem(false, null)
    }
}
