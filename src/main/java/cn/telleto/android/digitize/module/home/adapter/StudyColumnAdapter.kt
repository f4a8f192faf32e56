/*
 * Drives a draggable multi-type grid of study-module cards and section titles. Each view type is
 * mapped to a layout in a SparseIntArray, and holders are created from that map. convert sends
 * title rows (type 4) to title binding and every other type to bindColumnItem, which picks one of
 * two card sizes. The caller sets pageMode, addedDtypes and completeProgress, and these are read
 * on every bind. They decide between edit controls (move arrows, delete badge) and browse badges
 * (add, added, complete), so changes appear only after rows are rebound.
 */
package cn.telleto.android.digitize.module.home.adapter

import android.graphics.BitmapFactory
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat

import cn.telleto.android.digitize.pojo.HomeModuleColumnBean
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.pojo.HomeModuleTitleBean
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.baseadapter.BaseRangeDraggableAdapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi

import welderex.app.FontManager

class StudyColumnAdapter : BaseRangeDraggableAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Maps itemType to layout; SparseIntArray returns 0 for an unknown key, which
     * onCreateDefViewHolder treats as unregistered.
     */
    private val itemTypeLayouts by lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }
    /**
     * Only the exact value "page_edit" turns on edit controls; null or any other value binds
     * browse mode.
     */
    var pageMode: String? = null
    /**
     * Module dtypes already added; a card whose dtype is in this list shows the added tag instead
     * of the add button outside edit mode.
     */
    var addedDtypes: List<String>? = null
    /**
     * Completion per dtype; only a value exactly equal to 100f shows the complete mark, and a null
     * map or a missing key hides it.
     */
    var completeProgress: HashMap<String?, Float>? = null

    init {
        // Type 4 is the only title layout; all six other types share the same card layout and
        // differ only in how bindColumnItem sizes and labels them.
        addItemType(4, R.layout.study_column_item_title_layout)
        addItemType(0, R.layout.study_column_item_layout)
        addItemType(2, R.layout.study_column_item_layout)
        addItemType(5, R.layout.study_column_item_layout)
        addItemType(6, R.layout.study_column_item_layout)
        addItemType(1, R.layout.study_column_item_layout)
        addItemType(3, R.layout.study_column_item_layout)
    }

    fun addItemType(type: Int, @LayoutRes layoutResId: Int) {
        itemTypeLayouts.put(type, layoutResId)
    }

    override fun getDefItemViewType(position: Int): Int = mData[position].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutResId = itemTypeLayouts[viewType]
        // Guards against an itemType with no addItemType call; inflating resource 0 would fail
        // anyway, so the exception names the cause.
        if (layoutResId == 0) throw IllegalArgumentException(
            "ViewType: $viewType found layoutResId，please use addItemType() first!")
        return createBaseViewHolder(parent, layoutResId)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item?.let {
            // Types 1, 2, 5 and 6 become two-per-row cards (style 2), types 0 and 3 become
            // full-width cards (style 1); an item that is not a HomeModuleColumnBean passes null
            // and bindColumnItem does nothing.
            when (it.itemType) {
                1,
                2,
                5,
                6 -> {
                    bindColumnItem(helper, (it as? HomeModuleColumnBean)?.columnInfo, 2)
                }
                0 -> {
                    bindColumnItem(helper, (it as? HomeModuleColumnBean)?.columnInfo, 1)
                }
                3 -> {
                    bindColumnItem(helper, (it as? HomeModuleColumnBean)?.columnInfo, 1)
                }
                4 -> {
                    val titleBean = it as? HomeModuleTitleBean ?: return
                    helper.setText(R.id.study_column_title, titleBean.title)
                    // In BaseViewHolder, setGone(id, true) makes the view visible and false makes
                    // it GONE, so edit mode shows the drag hint only for categories 1 and 2.
                    if (pageMode == "page_edit") {
                        if (titleBean.category == 2 || titleBean.category == 1) {
                            helper.setGone(R.id.tv_long_press_drag_hint, true)
                        } else
                            helper.setGone(R.id.tv_long_press_drag_hint, false)

                        helper.setGone(R.id.iv_move_up, true)
                        WelderexLogApi.info("mbp---", "position = ${helper.layoutPosition}")
                        // The first row cannot move up, so its arrow is greyed with the hint
                        // color.
                        if (helper.layoutPosition == 0) {
                            helper.itemView.findViewById<ImageView>(R.id.iv_move_up)
                                .setColorFilter(ContextCompat.getColor(mContext, R.color.font_color_hint))
                        } else {
                            helper.itemView.findViewById<ImageView>(R.id.iv_move_up)
                                .setColorFilter(ContextCompat.getColor(mContext, R.color.base_white))
                        }

                        helper.setGone(R.id.iv_move_bottom, true)
                        // This holds for the last section when its sub items fill the rest of the
                        // list: with 10 rows and a title with 3 sub items at position 6, 10 - 3 -
                        // 1 = 6, so the down arrow is greyed.
                        if (helper.layoutPosition  == data.size - titleBean.subItems.size - 1) {
                            helper.itemView.findViewById<ImageView>(R.id.iv_move_bottom)
                                .setColorFilter(ContextCompat.getColor(mContext, R.color.font_color_hint))
                        } else {
                            helper.itemView.findViewById<ImageView>(R.id.iv_move_bottom)
                                .setColorFilter(ContextCompat.getColor(mContext, R.color.base_white))
                        }

                        // Arrow taps go to the adapter's item-child click listener rather than the
                        // row click.
                        helper.addOnClickListener(R.id.iv_move_up)
                        helper.addOnClickListener(R.id.iv_move_bottom)
                    } else {
                        helper.setGone(R.id.iv_move_up, false)
                        helper.setGone(R.id.iv_move_bottom, false)
                        helper.setGone(R.id.tv_long_press_drag_hint, false)
                    }
                }
            }
        }
    }

    fun bindColumnItem(
        holder: BaseViewHolder,
        columnInfo: HomeModuleInfo.HomeModuleIntroInfo?,
        moduleStyle: Int
    ) {
        // With no column info, the holder's views are left exactly as they were.
        if (columnInfo == null) return
        // The default cover is set first, so a recycled card does not keep an old cover while the
        // lookups below fail.
        holder.setBackgroundRes(R.id.fl_study_column_item, R.drawable.cover_module_default)
        // Cover lookup order: bytes from the ui_resources dictionary, then a bundled drawable
        // resolved by name, then a network load into the image view with the default placeholder.
        val coverBytes = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")?.readFile(columnInfo.cover)
        if (coverBytes != null && coverBytes.isNotEmpty()) {
            val coverBitmap = BitmapFactory.decodeByteArray(coverBytes, 0, coverBytes.size)
            // If decoding returns null, nothing else changes and the default background stays.
            coverBitmap?.let {
                holder.itemView.findViewById<ImageView>(R.id.img_study_column_item).visibility = View.GONE
                holder.setImageBitmap(R.id.fl_study_column_item, it)
            }
        } else {
            val resId = FontManager.instance.getDrawableId(columnInfo.cover)
            if (resId > 0) {
                holder.itemView.findViewById<ImageView>(R.id.img_study_column_item).visibility = View.GONE
                holder.setBackgroundRes(R.id.fl_study_column_item, resId)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.img_study_column_item).visibility = View.VISIBLE
                WelderexAppUiApi.loadNetImage(
                    holder.itemView.findViewById(R.id.img_study_column_item),
                    columnInfo.cover,
                    R.drawable.cover_module_default
                )
            }
        }
        // For dtype "114" or "5031", and for type 1 cards, the name and subname are blanked.
        if (columnInfo.dtype == "114" || columnInfo.dtype == "5031"
            || holder.itemViewType == 1) {
            holder.setText(R.id.tv_study_column_name, "")
            holder.setText(R.id.tv_study_column_subname, "")
        } else {
            holder.setText(R.id.tv_study_column_name, columnInfo.title)
            holder.setText(R.id.tv_study_column_subname, columnInfo.titleEn)
        }

        // Edit mode shows every card except dtype 5031 with a delete badge; INVISIBLE keeps the
        // added tag's space so the layout does not shift.
        if (pageMode == "page_edit") {
            if (columnInfo.dtype == "5031") {
                holder.itemView.findViewById<ImageView>(R.id.iv_add_study_column).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.iv_study_column_added).visibility = View.GONE
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_add_study_column).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.iv_study_column_added).visibility = View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.iv_add_study_column).setImageResource(R.drawable.ic_delete_circle)
            }
        } else {
            // Browse mode shows the added tag for dtypes in addedDtypes and the add button
            // otherwise; a null list counts as not added.
            if (addedDtypes?.contains(columnInfo.dtype) == true) {
                holder.itemView.findViewById<ImageView>(R.id.iv_add_study_column).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.iv_study_column_added).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.iv_study_column_added)
                    .setImageResource(R.drawable.ic_tag_selected)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_add_study_column).visibility = View.VISIBLE
                holder.itemView.findViewById<ImageView>(R.id.iv_study_column_added).visibility = View.INVISIBLE
                holder.itemView.findViewById<ImageView>(R.id.iv_add_study_column).setImageResource(R.drawable.ic_add)
            }
        }
        if (completeProgress?.get(columnInfo.dtype) == 100f) {
            holder.itemView.findViewById<ImageView>(R.id.iv_complete).visibility = View.VISIBLE
        } else
            holder.itemView.findViewById<ImageView>(R.id.iv_complete).visibility = View.GONE
        // Style 1 gives one card per row with a height ratio of 0.58, and style 2 gives two per
        // row with 1.06.
        when (moduleStyle) {
            1 -> {
                resizeItemView(1, 0.58f, holder.itemView)
            }
            2 -> {
                resizeItemView(2, 1.06f, holder.itemView)
            }
            else -> {
                resizeItemView(2, 0.94f, holder.itemView)
            }
        }

        // The add/delete badge tap goes to the item-child click listener, which must tell edit
        // mode from browse mode by itself.
        holder.addOnClickListener(R.id.iv_add_study_column)
    }

    // Splits the screen width (minus margin) into columnCount parts; the height follows from the ratio.
    fun resizeItemView(columnCount: Int, radio: Float, itemView: View) {
        val layoutParams = itemView.layoutParams
        val screenWidth = mContext.resources.displayMetrics.widthPixels

        var margin = 0
        margin = if (columnCount == 1) {
            WelderexAppUiApi.dip2px(20f)
        } else
            WelderexAppUiApi.dip2px(24f)

        // Example: with a screen 1080 px wide and dip2px(24f) = 72, two columns give (1080 - 72) /
        // 2 = 504 px wide and 1.06 × 504 = 534 px high after truncation.
        val itemWidth = (screenWidth - margin).toFloat() / columnCount
        layoutParams.width = itemWidth.toInt()
        layoutParams.height = (radio * itemWidth).toInt()
        itemView.layoutParams = layoutParams
    }
}
