/*
 * Binds the second index level: body rows show a dictionary word with optional pinyin, and header
 * rows show a title, a count and a selection color. On the first bind, a body's DictWord is
 * fetched from IndexViewModel by uwid and cached on the BookIndexBody, so later binds skip the
 * lookup. The index code picks the pinyin source: "py" and "nj" use the word's pinyin, and "bs"
 * prefers the pinyin in the word's info. Any other code leaves pinyin null, which hides its view.
 * Each bind also copies parentUwid from the word, and that value picks the word's text color.
 */
package cn.telleto.android.digitize.module.index.adapter

import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.BookIndexBody
import welderex.app.BookIndexInfo
import welderex.app.FontManager
import welderex.app.HashUtil
import welderex.app.IndexViewModel

class BookIndexSecondLevelAdapter(val viewModel: IndexViewModel) : BaseSectionQuickAdapter<BookIndexInfo, BaseViewHolder>(
    R.layout.item_book_index_word,
    R.layout.dict_book_index_header,
    null
) {

    public override fun convert(holder: BaseViewHolder, item: BookIndexInfo?) {
        if (item == null) {
            holder.setText(R.id.tv_text, "" + holder.layoutPosition)
        } else {
            // Body payloads must be BookIndexBody or null; any other type throws
            // ClassCastException here.
            val info = item.t as BookIndexBody?
            if (info != null) {
                // Only a non-null lookup result is cached, so a uwid with no word is looked up
                // again on every bind.
                if (info.dictWord == null) {
                    info.dictWord = viewModel.getDictWordByUwid(info.uwid)
                }
                val dictWord = info.dictWord
                if (dictWord != null) {
                    val word = WelderexAppStringApi.text2Html(dictWord.word)
                    var pinyin: CharSequence? = null
                    when (info.code) {
                        "py", "nj" -> {
                            pinyin = WelderexAppStringApi.text2Html(if (info.dictWord?.pinyin.isNullOrEmpty()) "" else info.dictWord?.pinyin)
                        }
                        "bs" -> {
                            var bushouName = ""
                            // normalize the radical alias that follows the last underscore of the key
                            if (!info.key.isNullOrEmpty() && info.key!!.contains("_")) {
                                val key = info.key!!
                                // The alias is the text after the last underscore; for example,
                                // key "a_b_c" gives "c".
                                val bushouAlias = key.substring(key.lastIndexOf("_") + 1)
                                val aliasNomalize = IndexViewModel.normalize(HashUtil.nc2Sw(bushouAlias))
                            }
                            if (info.dictWord!!.info != null) {
                                val bushou = info.dictWord!!.info!!.bushou

                                // Strips the <small>, </small> and [n] markers, so
                                // "<small>X</small>" becomes "X"; a null bushou gives an empty
                                // name.
                                bushouName = bushou?.replace("<small>", "")?.replace("[n]", "")?.replace("</small>", "") ?: ""
                                IndexViewModel.normalize(bushouName)
                            }
                            // The elvis falls back to the word's own pinyin only when info or its
                            // pinyin is null. An empty info pinyin does not fall back, and it
                            // passes null to text2Html.
                            val wordPinyin = info.dictWord?.info?.pinyin ?: info.dictWord?.pinyin
                            pinyin = WelderexAppStringApi.text2Html(if (wordPinyin.isNullOrEmpty()) null else wordPinyin)
                        }
                    }

                    info.parentUwid = info.dictWord!!.parentUwid
                    holder.setText(R.id.tv_text, word)
                    // The pinyin view is visible only while pinyin is non-null, so for codes
                    // outside the cases above it is gone.
                    holder.setText(R.id.tv_pinyin, pinyin).setGone(R.id.tv_pinyin, pinyin != null)
                    holder.setTextColor(
                        R.id.tv_text,
                        if (info.parentUwid.isNullOrEmpty()) ContextCompat.getColor(
                            mContext,
                            R.color.font_color_main
                        ) else ContextCompat.getColor(mContext, R.color.font_color_fanti)
                    ) // 标记简繁体的占用颜色
                } else {
                    // If the lookup finds nothing, a warning is logged and the row is cleared. The
                    // fonts below are still applied.
                    WelderexLogApi.wLog(
                        BaseQuickAdapter.TAG + " warn !!! bindBodyViewFromItem empty: " + info.uwid
                    )
                    holder.setText(R.id.tv_text, "")
                    holder.setText(R.id.tv_pinyin, null).setGone(R.id.tv_pinyin, false)
                    holder.setTextColor(R.id.tv_text, ContextCompat.getColor(mContext, R.color.font_color_main))
                }
                holder.setTypeface(R.id.tv_pinyin, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                holder.setTypeface(R.id.tv_text, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            }
        }
    }

    public override fun convertHead(helper: BaseViewHolder, item: BookIndexInfo?) {
        val info = item
        // A null header clears the title and shows a count of 0, while the first-level adapter
        // leaves a null header untouched.
        if (info == null) {
            helper.setText(R.id.tv_title, "")
            helper.setText(R.id.tv_sub_title, "0")
        } else {
            helper.setText(R.id.tv_title, info.header)
            helper.setText(R.id.tv_sub_title, "${info.count}")
            helper.setTextColor(
                R.id.tv_title,
                if (info.isSelected) ContextCompat.getColor(mContext, R.color.theme_color)
                else ContextCompat.getColor(mContext, R.color.font_color_main)
            )
            helper.setTypeface(R.id.tv_title, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        }
    }
}
