package cn.telleto.android.digitize.pojo

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A word row (row type 2) of a scanned book page: the entry's uwid and, once looked up, the entry. */
class QrCodeResultBodyInfo(var uwid: String?) : MultiItemEntity {
    var dictWord: DictWord? = null

    override fun getItemType(): Int = 2
}
