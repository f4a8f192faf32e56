/*
 * Fills the right column of the vocabulary index, where headers show a key, a parent key and a
 * count, and each word row offers bookmark and collection actions. The list is kept open:
 * setNewData expands every header after loading, and addData expands the item it inserts. A word
 * row resolves its dictionary entry through IndexViewModel the first time it binds and keeps it on
 * the item. The collection state is read from CollectionRepository on every bind.
 */
package cn.telleto.android.digitize.module.index.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.DispatchingClickListener
import welderex.hub.CollectionRepository
import welderex.app.FontManager
import welderex.app.ShufaHeaderItem
import welderex.app.IndexViewModel
import welderex.app.WordExpandableItem

class VocabularyCategoryRightAdapter(val viewModel: IndexViewModel) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    init {
        addItemType(1, R.layout.dict_index_right_header)
        addItemType(2, R.layout.item_category_word_body)
    }

    override fun addData(position: Int, data: MultiItemEntity) {
        super.addData(position, data)
        // The inserted item is expanded at its own position, in line with setNewData's expand-all.
        expand(position)
    }

    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        super.setNewData(data)
        expandAll()
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            1 -> {
                val header = item as ShufaHeaderItem
                val expanded = header.isExpanded
                holder.setChecked(R.id.tv_header_key, expanded)
                holder.setText(R.id.tv_header_key, header.title)
                holder.setText(R.id.tv_header_parent_key, header.parentKey)
                holder.setText(R.id.tv_header_count, header.count.toString())
                val arrowView: ImageView = holder.getView(R.id.index_vertical_arrow)
                arrowView.setColorFilter(ContextCompat.getColor(mContext, R.color.theme_color))
                arrowView.rotation = (if (expanded) 180f else 0f)
                holder.itemView.setOnClickListener(DispatchingClickListener(holder, header, this))

                holder.setTypeface(R.id.tv_header_key, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                holder.setTypeface(R.id.tv_header_parent_key, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            }
            2 -> {
                val header = item as WordExpandableItem
                // The lookup runs only while dictWord is null, so after one successful lookup the
                // item is never looked up again; while the result is null, each bind repeats the
                // lookup and spannedText keeps whatever it held.
                if (null == header.dictWord) {
                    header.dictWord = viewModel.getDictWordByUwid(header.word)
                }
                header.dictWord?.let {
                    // spannedText is rebuilt from the word through text2Html on each bind where
                    // dictWord is set.
                    header.spannedText = WelderexAppStringApi.text2Html(header.dictWord!!.word)
                    header.dictWord!!.parentUwid
                }

                holder.setText(R.id.word_item_key, header.spannedText)
                holder.setGone(R.id.word_item_pinyin, false)
                // A selected row offers to delete the bookmark and shows iv_category_tag; an
                // unselected row offers to add it and hides the tag.
                holder.setText(R.id.tv_category_addtag, mContext.getString(if (header.selected) R.string.delete_book_mark else R.string.add_book_mark) )
                holder.setGone(R.id.iv_category_tag, header.selected )
                // These two labels are registered as child-click views, so a tap reaches the
                // adapter's item-child click listener with this row's position instead of counting
                // as a row click.
                holder.addOnClickListener(R.id.tv_category_addtag)
                holder.addOnClickListener(R.id.tv_category_addscb)
                val isCollected =
                    CollectionRepository.FavoriteDbHelper.isWordInCollection(header.word)
                holder.setText(R.id.tv_category_addscb, mContext.getString(if (isCollected)  R.string.collect_remove_word else  R.string.collect_collecte_word) )
                holder.setTypeface(R.id.word_item_key, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                holder.setTypeface(R.id.word_item_pinyin, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            }
            else -> {

            }
        }
    }
}
