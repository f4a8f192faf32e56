/*
 * Rows are registered as type 0 for headers and type 1 for words. However, convert picks the
 * binding by the item's class, WordIndexHeaderInfo or WordIndexInfo, and leaves any other item
 * unbound. Word rows bind only from each item's cacheInfo, uwid and level.
 */
package cn.telleto.android.digitize.module.lesson.adapter

import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.pojo.WordIndexHeaderInfo
import cn.telleto.android.digitize.pojo.WordIndexInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.ReviewWordsViewModel

/**
 * A word list in sections: each section header shows its name and word count; each word shows its
 * headword, in the mastered colour once mastered (familiarity level 4), with a mark button that
 * is shown while categoryActionEnabled is on.
 */
class WordIndexAdapter(
    data: ArrayList<MultiItemEntity>,
    val viewModel: ReviewWordsViewModel,
    val showHeaderCount: Boolean,
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Read only while binding, so rows already on screen keep their old mark visibility until they
     * are bound again.
     */
    var categoryActionEnabled: Boolean = false

    init {
        addItemType(0, R.layout.item_word_index_header)
        addItemType(1, R.layout.item_word_index_word)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item) {
            is WordIndexHeaderInfo -> {
                holder.setText(R.id.tv_header_name, item.name)
                // Counts the header's subItems; a header with none shows 0.
                holder.setText(R.id.tv_header_count, "${item.subItems?.size ?: 0}")
                // The count is shown only when showHeaderCount is true.
                holder.setGone(R.id.tv_header_count, showHeaderCount)
            }
            is WordIndexInfo -> {
                // Uses the cached headword when there is one, otherwise the raw uwid, rendered as
                // HTML.
                holder.setText(R.id.tv_word, WelderexAppStringApi.text2Html(item.cacheInfo?.word ?: item.uwid))
                holder.setTextColor(
                    R.id.tv_word,
                    ContextCompat.getColor(mContext, if (item.level == 4) R.color.color_review_master else R.color.font_color_main)
                )
                holder.setImageResource(
                    R.id.iv_word_mark,
                    if (item.level == 4) R.drawable.ic_star_selected else R.drawable.ic_star_unselected
                )
                holder.setGone(R.id.iv_word_mark, categoryActionEnabled)
                // Lets taps on the mark reach the adapter's item-child click listener instead of
                // the row's click listener.
                holder.addOnClickListener(R.id.iv_word_mark)
            }
        }
    }
}
