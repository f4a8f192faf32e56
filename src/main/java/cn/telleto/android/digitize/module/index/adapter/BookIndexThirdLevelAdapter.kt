/*
 * Lists the words that match a search key and marks the key's literal characters in red inside
 * each word. setDataWithKey stores the key and then hands the data to the base adapter, so every
 * later bind highlights against that key. For each body row, convert loads the DictWord by the
 * holder's text on first use and caches it on the WordHolder. It then turns the key into a regex:
 * each '*' becomes a capture group that keeps its text, and every other character becomes a
 * literal that is replaced by red markup. Header rows bind a title, a count and a selection color.
 */
package cn.telleto.android.digitize.module.index.adapter

import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.FontManager
import welderex.app.IndexViewModel
import welderex.app.WordHolder
import welderex.app.WordSectionInfo
import java.util.regex.Matcher
import java.util.regex.Pattern

class BookIndexThirdLevelAdapter(val viewModel: IndexViewModel) : BaseSectionQuickAdapter<WordSectionInfo, BaseViewHolder>(
    R.layout.item_index_child_body,
    R.layout.dict_book_index_header,
    null
) {

    /**
     * Search key shared by setDataWithKey and convert; while it is null or empty, words are shown
     * without highlighting.
     */
    private var key: String? = null

    /**
     * The key is stored before super.setNewData, so the rebinding it triggers already highlights
     * against the new key.
     */
    fun setDataWithKey(key: String, data: MutableList<WordSectionInfo>?) {
        WelderexLogApi.error(TAG, "setNewData() key=$key")
        this.key = key
        if (this.key.isNullOrEmpty().not()) {
            // Each occurrence of the ic_wildcard_star string becomes '*', the only character
            // convert treats as a wildcard.
            this.key = this.key?.replace(BaseApplication.instance.getString(R.string.ic_wildcard_star), "*")
        }
        super.setNewData(data)
    }

    public override fun convert(holder: BaseViewHolder, item: WordSectionInfo?) {
        if (item == null) {
            holder.setText(R.id.word_item_key, "" + holder.layoutPosition)
        } else {
            // This cast sits outside the try, so a payload that is not a WordHolder throws
            // ClassCastException.
            val wordHolder = item.t as WordHolder
            if (wordHolder.dictWord == null) {
                wordHolder.dictWord = viewModel.getDictWordByUwid(wordHolder.text)
            }
            if (wordHolder.dictWord == null) {
                holder.setText(R.id.word_item_key, "" + holder.layoutPosition)
                holder.setText(R.id.word_item_pinyin, "")
            } else {
                var word = wordHolder.dictWord?.word
                try {
                    // NOTE: 逐字排查key是否和词条内容存在匹配关系，如果内容包含【任】
                    val mRegexStr = StringBuilder()
                    val mReplacementStr = StringBuilder()
                    var mCount = 0
                    if (!word.isNullOrEmpty() && !key.isNullOrEmpty()) {
                        // For key "a*c" the regex is a quoted 'a', then (.+), then a quoted 'c',
                        // and the replacement is red 'a', $1, red 'c'. The word "abbc" becomes red
                        // a, "bb", red c, and a word that does not match stays unchanged.
                        key!!.forEachIndexed { index, char ->
                            if (char == '*') {
                                // group 编号从1开始 $1 $2 $3 $4...
                                mRegexStr.append("(.+)")
                                // Yields "$1", "$2" and so on, numbered in the same order as the
                                // (.+) groups, so each wildcard keeps its captured text.
                                mReplacementStr.append("${'$'}${++mCount}")
                            } else {
                                // Quoting makes regex metacharacters in the key, such as '.',
                                // match literally, and quoteReplacement escapes '$' and '\' inside
                                // the markup.
                                mRegexStr.append(Pattern.quote(char.toString()))
                                // markup highlight search hit matches
                                mReplacementStr.append("<font color=\"#E4504F\">${Matcher.quoteReplacement(char.toString())}</font>") // 替换字符采用红色高亮标记
                            }
                        }
                        word = Pattern.compile(mRegexStr.toString()).matcher(word).replaceAll(mReplacementStr.toString())
                    }
                } catch (e: Exception) {
                    WelderexLogApi.exception(IndexViewModel.Tags.tag, e)
                }
                // The marked-up text is used only for display; the cached word keeps its plain text.
                holder.setText(
                    R.id.word_item_key,
                    if (word == null) "" else WelderexAppStringApi.text2Html(word)
                )
                // Pinyin comes only from the word's info, with no fallback to the word's own
                // pinyin.
                holder.setText(
                    R.id.word_item_pinyin,
                    if (wordHolder.dictWord!!.info?.pinyin.isNullOrEmpty().not()) WelderexAppStringApi.text2Html(wordHolder.dictWord!!.info!!.pinyin) else ""
                )

                holder.setTypeface(R.id.word_item_key, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                holder.setTypeface(R.id.word_item_pinyin, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            }
        }
    }

    public override fun convertHead(helper: BaseViewHolder, item: WordSectionInfo?) {
        val info = item
        if (info != null) {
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
