/*
 * Mirrors the text typed into the plan count field into the dialog view model's planCount
 * LiveData, capping it at the dialog's maxCount; only onTextChanged does any work.
 */
package cn.telleto.android.digitize.module.memorize.ui

import android.text.Editable
import android.text.TextWatcher
internal class PlanCountWatcher(private val dialog: BookPlanEditDialog) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            val parsed = text.toString().toIntOrNull()
            // Text that does not parse counts as 0 for the comparison. With a maxCount of 50,
            // typing "80" posts "50" and typing "12" posts "12".
            val value = parsed ?: 0
            // postValue hands the value to observers asynchronously rather than setting it at
            // once.
            dialog.viewModel.planCount.postValue(
                (if (value >= dialog.maxCount)
                    dialog.maxCount else value)
                        .toString()
            )
        }

        override fun afterTextChanged(text: Editable?) {

        }
}
