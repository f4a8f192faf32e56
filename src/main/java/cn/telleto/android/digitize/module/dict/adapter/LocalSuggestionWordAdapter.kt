/*
 * Shows local search suggestions. Each uwid item is resolved to a dictionary word, shown with
 * searchKeyword highlighted, followed by its pinyin and, when present, its definition. The word
 * and definition pass through HashUtil.nc2Sw before HTML rendering.
 */
package cn.telleto.android.digitize.module.dict.adapter

import android.graphics.Typeface
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.HashUtil
import welderex.app.WordSearchViewModel

class LocalSuggestionWordAdapter(private val viewModel: WordSearchViewModel)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.local_suggestion_word_item) {

    var searchKeyword: String? = null

    /**
     * The typeface is created on the first bind and reused for every row after that. Deferring it
     * means mContext is read only once binding starts.
     */
    private val typeface = lazy { Typeface.createFromAsset(mContext.assets, "font/sw_gjgdhycd.ttf") }

    override fun convert(helper: BaseViewHolder, item: String?) {
        val tvWord = helper.itemView.findViewById<AppCompatTextView>(R.id.tv_word)
        tvWord.typeface = typeface.value
        val tvPinyin = helper.itemView.findViewById<AppCompatTextView>(R.id.tv_pinyin)
        tvPinyin.typeface = typeface.value

        // Every occurrence of the keyword is wrapped in a font tag; for example, keyword "ab" in
        // "xaby" gives "x<font color=\"#78BF66\">ab</font>y". An empty keyword leaves the word
        // unchanged.
        val dictWord = viewModel.getDictWordByUwid(item, 10032)
        // Highlight the search keyword inside the word
        helper.setText(R.id.tv_word,
                WelderexAppStringApi.text2Html(HashUtil.nc2Sw(
                        if (searchKeyword.isNullOrEmpty())
                            dictWord?.word
                        else dictWord?.word?.replace(searchKeyword!!, "<font color=\"#78BF66\">${searchKeyword}</font>")
                )))

        helper.setText(R.id.tv_pinyin, dictWord?.pinyin)
        // Visibility is set in both branches because a recycled row keeps whatever state the
        // previous item left.
        if (dictWord?.def.isNullOrEmpty())
            helper.itemView.findViewById<AppCompatTextView>(R.id.tv_def).visibility = View.GONE
        else {
            helper.itemView.findViewById<AppCompatTextView>(R.id.tv_def).visibility = View.VISIBLE
            helper.setText(R.id.tv_def,
                    WelderexAppStringApi.text2Html(HashUtil.nc2Sw(dictWord?.def)))
        }
    }

}
