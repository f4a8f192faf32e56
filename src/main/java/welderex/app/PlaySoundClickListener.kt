package welderex.app

import android.widget.ImageView
import android.view.View
import cn.telleto.android.digitize.module.camera.adapter.BookScanWordListAdapter
import cn.telleto.android.digitize.pojo.QrCodeResultBodyInfo

/**
 * A sound button tapped. Kind 0: a scanned page's word row, whose first pronunciation goes to the
 * adapter's row listener.
 */
class PlaySoundClickListener(private val view: ImageView, private val info: QrCodeResultBodyInfo, private val kind: Int,
                             private val adapter: BookScanWordListAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> adapter.qrItemOnclickListener.onPlaySound(view, info.dictWord?.pron?.firstOrNull()?.name ?: return)
        }
    }
}
