package welderex.app

import android.content.Context
import android.view.View
import cn.telleto.android.digitize.pojo.FuluIndexInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi

/**
 * The rows of an appendix word list: section titles (viewType 0, with their entry count) and
 * entries (viewType 1: the word and its definition, locked unless it is free or the membership
 * opens every entry, [settingEnabled]). [currentSection] is the section shown at the top.
 */
class FuluIndexAdapter(val context: Context?, val searchViewModel: WordSearchViewModel2) :
    BaseMultiItemQuickAdapter<FuluIndexInfo, BaseViewHolder>(null) {

    var settingEnabled = true
    var currentSection: String? = null

    init {
        addItemType(0, R.layout.layout_fulu_index_header)
        addItemType(1, R.layout.item_fulu_index_word)
    }

    override fun convert(helper: BaseViewHolder, item: FuluIndexInfo?) {
        if (item == null) return
        if (item.viewType == 0) {
            helper.setText(R.id.tv_section_name, "${item.name.orEmpty()} (${item.childCount})")
            return
        }
        val word = item.bianxiWord
        helper.setText(R.id.tv_word, WelderexAppStringApi.text2Html(word?.word ?: word?.parentWord ?: word?.key ?: item.uwid))
        helper.setTypeface(R.id.tv_word, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        val def = word?.def
        helper.setGone(R.id.tv_def, !def.isNullOrEmpty())
        helper.setText(R.id.tv_def, WelderexAppStringApi.text2Html(def))
        helper.getView<View>(R.id.iv_lock).visibility = if (item.free || settingEnabled) View.GONE else View.VISIBLE
    }
}
