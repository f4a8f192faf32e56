package welderex.app

import android.view.View
import cn.telleto.android.digitize.module.camera.adapter.BookScanWordListAdapter
import cn.telleto.android.digitize.pojo.QrCodeResultBodyInfo

/** A scanned page's headword tapped: hands its uwid to the adapter's row listener. */
class WordClickListener(private val info: QrCodeResultBodyInfo, private val adapter: BookScanWordListAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.qrItemOnclickListener.onWordClick(info.uwid ?: return)
    }
}
