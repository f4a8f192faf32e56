package welderex.app

import cn.telleto.android.digitize.module.camera.ui.QrCodeXFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi

/** A picture without a readable code: says so; the scan view takes the next picture on a tap. */
class QrCodeEmptyResultAction(private val receiver: QrCodeXFragment) : () -> Unit {
    override fun invoke() {
        if (receiver.isAdded) WelderexAppUiApi.showToast(R.string.book_scan_no_code)
    }
}
