/*
 * Shows recommended words. Each item is a uwid string that the view model resolves into a
 * dictionary word, and that word's text is rendered as HTML in the bundled font.
 */
package cn.telleto.android.digitize.module.dict.adapter

import androidx.appcompat.widget.AppCompatTextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.FontManager
import welderex.app.WordSearchViewModel

class FreeRecommendWordAdapter(private val viewModel: WordSearchViewModel) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.free_recommend_word_item) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        val tv = helper.itemView.findViewById<AppCompatTextView>(R.id.tv_free_word)
        // The typeface is fetched again on every bind, so a recycled row always ends up with this
        // font.
        tv.typeface = FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        val dictWord = viewModel.getDictWordByUwid(item, 10032)
        helper.setText(R.id.tv_free_word, WelderexAppStringApi.text2Html(dictWord?.word))
    }
}
