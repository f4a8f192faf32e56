/*
 * Shows a ranked list of hot words. Each HotWordInfo either carries its dictionary word inline or
 * is resolved by uwid. The row then shows the rank, pinyin and headword in the bundled font.
 */
package cn.telleto.android.digitize.module.dict.adapter

import cn.telleto.android.digitize.pojo.HotWordInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.FontManager
import welderex.app.WordSearchViewModel
import java.util.ArrayList

class HotWordAdapter(list: ArrayList<HotWordInfo>?, private val viewModel: WordSearchViewModel) :
        BaseQuickAdapter<HotWordInfo, BaseViewHolder>(R.layout.layout_hot_word_item, list) {
    override fun convert(holder: BaseViewHolder, hotWordInfo: HotWordInfo) {
        // Inline insideData takes priority, and the view-model lookup runs only when it is null.
        val dictWord = if (hotWordInfo?.insideData != null) hotWordInfo?.insideData else viewModel?.getDictWordByUwid(hotWordInfo.uwid, 10032)

        holder.setTypeface(R.id.tv_word_key, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        holder.setTypeface(R.id.tv_word_pinyin, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        // The rank is one-based from the adapter position, so the first row shows "1" and the
        // tenth shows "10".
        holder.setText(R.id.tv_word_rank, (holder.adapterPosition + 1).toString())
        holder.setText(R.id.tv_word_pinyin,
                if (dictWord?.pinyin?.isNullOrEmpty() == false)
                    WelderexAppStringApi.text2Html(dictWord?.pinyin) else "")
        // A rendered word that contains newlines becomes a single plain line without styling. An
        // empty or missing word shows blank.
        holder.setText(R.id.tv_word_key, if (dictWord?.word?.isNullOrEmpty() == false) {
            if (WelderexAppStringApi.text2Html(dictWord?.word).toString().contains("\n")) {
                WelderexAppStringApi.text2Html(dictWord?.word).toString().replace("\n", "")
            } else WelderexAppStringApi.text2Html(dictWord?.word)
        } else "")
    }
}
