/*
 * Confirms the deletion of one study column, whose id arrives as the argument
 * "study_column_dtypeId". The operate button deletes it through DBStudyBookApi and shows a toast
 * with the outcome, and the close button only dismisses.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.os.Bundle
import android.view.View
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi

class DialogAddStudyColumn : BaseDialogFragment(), View.OnClickListener {
    private var studyColumnId: String? = null

    override fun getWindowParams(): Triple<Int, Int?, Float?>? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_add_study_column
    }

    override fun initViews() {
        requireView().findViewById<View>(R.id.operate_btn).setOnClickListener(this)
        requireView().findViewById<View>(R.id.close_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The checks run in order. A null or empty id fails without touching the database, and id
        // "5031" is refused with its own message. Only then is deletion tried, and its Boolean
        // result chooses the toast. The dialog closes in every case.
        when (v?.id) {
            R.id.operate_btn -> {
                if (studyColumnId == null || studyColumnId!!.isEmpty()) {
                    WelderexAppUiApi.showToast(resources.getString(R.string.delete_fail))
                } else if (studyColumnId == "5031") {
                    WelderexAppUiApi.showToast(resources.getString(R.string.can_not_delete_study_column))
                } else if (DBStudyBookApi.deleteUserProduct(studyColumnId!!)) {
                    WelderexAppUiApi.showToast(resources.getString(R.string.delete_success))
                } else {
                    WelderexAppUiApi.showToast(resources.getString(R.string.delete_fail))
                }
                dismiss()
            }
            R.id.close_btn -> {
                dismiss()
            }
        }
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires an arguments bundle; without one, the !! throws when the fragment is created.
        studyColumnId = arguments!!.getString("study_column_dtypeId")
    }
}
