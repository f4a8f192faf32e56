/*
 * Deletes the chosen products when the confirm dialog fires. It dismisses the dialog, shows a
 * loading indicator and deletes each dtype in the list. It then reloads the list from the
 * remaining dtypes, leaving select mode if none remain.
 */
package cn.telleto.android.digitize.module.home.ui

import android.content.DialogInterface

import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

internal class DeleteConfirmAction(
    private val activity: HomeLessonListActivity,
    private val list: List<String>
) : (DialogInterface?) -> Unit {
    override fun invoke(di: DialogInterface?) {
        di?.dismiss()
        activity.showLoadingDialogById(R.string.lesson_deleting)
        list.forEach { p ->
            DBStudyBookApi.deleteUserProduct(p)
        }
        val dtype = DBStudyBookApi.getUserProductDtypes()
        if (dtype.isEmpty()) {
            activity.selectMode = false
        }
        activity.loadLessonList(dtype)
        activity.dismissLoadingDialog()
    }
}
