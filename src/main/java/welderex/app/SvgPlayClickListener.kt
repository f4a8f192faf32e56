package welderex.app

import android.widget.ImageView
import android.view.View
import cn.telleto.android.digitize.module.camera.adapter.BookScanWordListAdapter
import cn.telleto.android.digitize.pojo.QrCodeResultBodyInfo

/** A stroke-animation button tapped. Kind 0: a scanned page's word row, told to the adapter's row listener. */
class SvgPlayClickListener(private val view: ImageView, private val adapter: BookScanWordListAdapter, private val kind: Int,
                           private val info: QrCodeResultBodyInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> adapter.qrItemOnclickListener.onSvgPlayClick(view.also { it.tag = info.dictWord?.key })
        }
    }
}
