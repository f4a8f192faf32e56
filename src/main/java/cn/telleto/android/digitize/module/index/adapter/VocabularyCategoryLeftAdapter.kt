/*
 * Drives the left category column of a vocabulary index as a two-level expandable list, built on
 * the BRVAH multi-item adapter, where headers use one layout and both body kinds share another.
 * Expanding and collapsing go through the library, and each call is also reported to the optional
 * CategoryListener. The listener is told after an expand but before a collapse, so on collapse it
 * sees positions while the children are still in the list. convert restyles a row from its item's
 * state on every bind, so a header's colours and arrow follow isExpanded, and a word row's colour
 * follows selected.
 */
package cn.telleto.android.digitize.module.index.adapter

import android.widget.ImageView
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import welderex.app.FixedTypeMultiItem
import welderex.app.FontManager
import welderex.app.ItemClickListener
import welderex.app.ShufaHeaderItem
import welderex.app.WordExpandableItem

/**
 * listener is a var, so it can be replaced or set to null at any time; while it is null, expand
 * and collapse still work and only the notification is skipped.
 */
class VocabularyCategoryLeftAdapter(var listener: CategoryListener?) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * These codes must equal what each entity returns from getItemType, because convert casts by
     * the same codes; an entity whose code does not match its class fails with a
     * ClassCastException during bind.
     */
    init {
        addItemType(1, R.layout.dict_index_left_header)
        addItemType(2, R.layout.dict_index_left_body)
        addItemType(3, R.layout.dict_index_left_body)
    }

    override fun expand(@IntRange(from = 0L) position: Int): Int {
        // Expansion is always animated, whatever the caller wanted, and the value returned is the
        // count the library reports for the expand.
        val result = super.expand(position, true)
        if (null != listener) {
            listener?.onExpand(position)
        }
        return result
    }

    /**
     * Every collapse overload notifies the listener first and then lets the library remove the
     * children.
     */
    override fun collapse(@IntRange(from = 0L) position: Int): Int {
        if (null != listener) {
            listener?.onCollapse(position)
        }
        return super.collapse(position)
    }

    override fun collapse(@IntRange(from = 0L) position: Int, animate: Boolean): Int {
        if (null != listener) {
            listener?.onCollapse(position)
        }
        return super.collapse(position, animate)
    }

    override fun collapse(@IntRange(from = 0L) position: Int, animate: Boolean, notify: Boolean): Int {
        if (null != listener) {
            listener?.onCollapse(position)
        }
        return super.collapse(position, animate, notify)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (holder.itemViewType) {
            1 -> {
                val header = item as ShufaHeaderItem
                val expanded = header.isExpanded
                holder.setChecked(R.id.index_text, expanded)
                holder.setText(R.id.index_text, header.title)
                holder.setTypeface(R.id.index_text, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                // An expanded header gets white text and arrow on the theme-colour background,
                // with the arrow turned 180 degrees; a collapsed one gets the main font colour on
                // the f0f0f0 grey, with the arrow at 0.
                holder.setTextColor(R.id.index_text, if (expanded) ContextCompat.getColor(mContext, R.color.base_white) else ContextCompat.getColor(mContext, R.color.font_color_main))
                holder.setBackgroundColor(R.id.index_text, if (expanded) ContextCompat.getColor(mContext, R.color.theme_color) else ContextCompat.getColor(mContext, R.color.font_color_f0f0f0))
                val arrowView: ImageView = holder.getView(R.id.index_vertical_arrow)
                arrowView.setColorFilter(if (expanded) ContextCompat.getColor(mContext, R.color.base_white) else ContextCompat.getColor(mContext, R.color.font_color_main))
                arrowView.rotation = (if (expanded) 180f else 0f)
                // A fresh listener is attached on each bind because rows are recycled and must
                // point at the current holder and header.
                holder.itemView.setOnClickListener(ItemClickListener(holder, header, 2, this))
            }
            2 -> {
                val bodyItem = item as WordExpandableItem
                holder.setText(R.id.tv_left_body, bodyItem.spannedText)
                // setGone with false hides tv_left_def, so body rows show only tv_left_body.
                holder.setGone(R.id.tv_left_def, false)
                holder.setTextColor(R.id.tv_left_body, if (bodyItem.selected) ContextCompat.getColor(mContext, R.color.theme_color) else ContextCompat.getColor(mContext, R.color.font_color_444444))
                holder.setTypeface(R.id.tv_left_body, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                holder.setTypeface(R.id.tv_left_def, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            }
            3 -> {
                val bodyItem = item as FixedTypeMultiItem
                // Type-3 rows carry no text, so the body is cleared to stop a recycled view
                // showing a word from an earlier bind; their colour never depends on selection.
                holder.setText(R.id.tv_left_body, null)
                holder.setGone(R.id.tv_left_def, false)
                holder.setTextColor(R.id.tv_left_body, ContextCompat.getColor(mContext, R.color.font_color_444444))
                holder.setTypeface(R.id.tv_left_body, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                holder.setTypeface(R.id.tv_left_def, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            }
            else -> {

            }
        }
    }

    interface CategoryListener {
        fun onExpand(position: Int)
        fun onCollapse(position: Int)
    }
}
