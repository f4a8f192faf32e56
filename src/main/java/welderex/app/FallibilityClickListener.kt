package welderex.app

import android.widget.ImageView
import android.view.View
import cn.telleto.android.digitize.module.camera.adapter.BookScanWordListAdapter
import cn.telleto.android.digitize.pojo.QrCodeResultBodyInfo

/** A common-mistakes button tapped. Kind 0: a scanned page's word row, told to the adapter's row listener. */
class FallibilityClickListener(private val view: ImageView, private val adapter: BookScanWordListAdapter,
                               private val info: QrCodeResultBodyInfo, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> adapter.qrItemOnclickListener.onFallibilityClick(view.also { it.tag = info.dictWord?.pingfen?.yicuo })
        }
    }
}
