/*
 * Closes the purchase dialog and rereads membership authorization into the activity. Only when the
 * activity is authorized does it reload the data with loadLocal and refresh false and fromLicense
 * true.
 */
package welderex.app

import cn.telleto.android.digitize.module.pdf.PdfViewerActivity
import cn.telleto.android.digitize.widgets.dialog.DialogPurchase

import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi

class PurchaseAuthCheck(private val dialog: DialogPurchase?, private val activity: PdfViewerActivity) : () -> Unit {

    override fun invoke() {
        dialog?.dismiss()
        activity.isAuthorized =
            WelderexAppAuthApi.isAuthorize(WelderexAppEnvApi.appMembershipGrant)
        if (activity.isAuthorized) {
            activity.loadData3(loadLocal = false, refresh = false, fromLicense = true)
        }
    }
}
