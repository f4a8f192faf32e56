package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A pinyin header row (row type 1) of a scanned book page's word list. */
class QrCodeResultHeaderInfo(var key: String?) : MultiItemEntity {
    override fun getItemType(): Int = 1
}
