/*
 * Binds each scan-history record to a row of a draggable list, showing its page through a format
 * string and its time as a date. It registers the delete view as a child click, so the host
 * handles removal.
 */
package cn.telleto.android.digitize.module.camera.adapter

import cn.telleto.android.digitize.pojo.ScanHistoryInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BookScanHistoryAdapter : BaseItemDraggableAdapter<ScanHistoryInfo,
        BaseViewHolder>(R.layout.item_book_scan_history, null) {

    override fun convert(baseViewHolder: BaseViewHolder, item: ScanHistoryInfo?) {
        item?.let { info ->
            baseViewHolder.setText(R.id.tv_page, mContext.getString(R.string.scan_history_page, info.page))
            // The stored time is multiplied by 1000 to give milliseconds, so 2 becomes 2000 ms,
            // then formatted year-month-day in the default locale.
            baseViewHolder.setText(R.id.tv_time, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(info.time * 1000)))
            baseViewHolder.addOnClickListener(R.id.history_item_delete)
        }
    }
}
