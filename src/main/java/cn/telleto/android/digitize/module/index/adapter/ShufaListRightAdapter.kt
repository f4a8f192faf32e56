/*
 * Shows a calligraphy list with two item types: type 1 rows are expandable ShufaHeaderItem
 * headers, and type 2 rows are WordExpandableItem entries that display an image.
 * BaseMultiItemQuickAdapter picks the layout from each item's type, which must be 1 or 2 to match
 * the registrations below. New data is expanded fully, and a single inserted item is expanded at
 * its position, so children show without a tap. Header taps go to ExpandClickListener, and word
 * rows load their DictWord lazily through IndexViewModel.
 */
package cn.telleto.android.digitize.module.index.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.AppUrls
import welderex.app.ExpandClickListener
import welderex.app.FontManager
import welderex.app.IndexViewModel
import welderex.app.ShufaHeaderItem
import welderex.app.WordExpandableItem

class ShufaListRightAdapter(val viewModel: IndexViewModel) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    init {
        addItemType(1, R.layout.dict_index_right_header)
        addItemType(2, R.layout.item_shufa_word_body)
    }

    public override fun addData(position: Int, data: MultiItemEntity) {
        super.addData(position, data)
        // Expands the item just inserted at position, so an added header shows its children at
        // once.
        expand(position)
    }

    public override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            1 -> {
                val lv0Item = item as ShufaHeaderItem
                val isExpanded = lv0Item.isExpanded
                holder.setChecked(R.id.tv_header_key, isExpanded)
                holder.setText(R.id.tv_header_key, lv0Item.key)
                holder.setText(R.id.tv_header_parent_key, lv0Item.parentKey)
                holder.setText(R.id.tv_header_count, "${lv0Item.count}")
                val arrow = holder.getView<ImageView>(R.id.index_vertical_arrow)
                arrow.setColorFilter(ContextCompat.getColor(mContext, R.color.theme_color))
                // The arrow turns 180 degrees while expanded and rests at 0 when collapsed; the
                // header key's checked state follows the same flag.
                arrow.rotation = (if (isExpanded) 180 else 0).toFloat()

                // The listener is set on each bind and replaces the one left by the row's previous
                // item.
                holder.itemView.setOnClickListener(ExpandClickListener(holder, lv0Item, this))

                holder.setTypeface(R.id.tv_header_key, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                holder.setTypeface(R.id.tv_header_parent_key, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            }
            2 -> {
                val lv1Item = item as WordExpandableItem
                if (lv1Item.dictWord == null) {
                    // Only a non-null result is cached, so a word with no entry is looked up again
                    // on each bind.
                    lv1Item.dictWord = viewModel.getDictWordByUwid(lv1Item.word)
                }
                val yanti = lv1Item.dictWord?.yanti
                val imgUrl = yanti?.img
                val paintingImgUrl = AppUrls.getImageUrl(imgUrl)
                // Loads the resolved URL into iv_shufa_img, passing cover_module_default as the
                // default drawable.
                WelderexAppUiApi.loadNetImage(holder.itemView.findViewById(R.id.iv_shufa_img), paintingImgUrl, R.drawable.cover_module_default)
            }
        }
    }

    public override fun setNewData(data: MutableList<MultiItemEntity>?) {
        super.setNewData(data)
        // Expanding after the data is set opens every header, so all word rows are visible from
        // the start.
        expandAll()
    }
}
