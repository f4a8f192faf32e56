/*
 * Function object that, when invoked, opens a material date picker for the dialog starting at
 * today's date. It reads the current year, month and day from Calendar and creates the picker with
 * the dialog as its date-set callback. It then applies a colour and string resources to the
 * picker's members, sets VERSION_2, and shows it in the dialog's child fragment manager with an
 * empty tag.
 */
package cn.telleto.android.digitize.module.memorize.ui

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar

internal class CalendarDialogOpener(private val dialog: BookPlanEditDialog) : () -> Unit {
        override fun invoke() {
            dialog.apply {
                Calendar.getInstance().let {
                    val year = it.get(Calendar.YEAR)
                    // Calendar.MONTH is zero-based, so January is 0, and this value is passed to
                    // newInstance unchanged.
                    val month = it.get(Calendar.MONTH)
                    val dayOfMonth = it.get(Calendar.DAY_OF_MONTH)
                    com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        dialog,
                        year,
                        month,
                        dayOfMonth
                    ).apply {
                        Y(dialog.getColorCompat(R.color.color_review_master))
                        x = null
                        w = R.string.dialog_sure
                        C = DatePickerDialog.Version.VERSION_2
                        A =null
                        z = R.string.title_cancel
                        // showCalendarDialogListener receives the starting year, the same Calendar
                        // instance and the dialog.
                        H = showCalendarDialogListener(year, it, dialog)
                    }
                }.show(childFragmentManager, "")
            }
        }
}
