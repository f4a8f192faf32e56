/*
 * Binds a mixed list of textbooks. Type 100 rows are book cards, 101 rows are category headers,
 * and 102 rows are "more"/"collapse" toggles. Each book card shows its title, subtitle and word
 * count, plus a selected mark when the book is added or matches selectedBookId. convert only reads
 * the expanded flag on 102 items and never changes it.
 */
package cn.telleto.android.digitize.module.home.adapter

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import cn.telleto.android.digitize.pojo.StudyCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyCategorySectionBean
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class MemorizeColumnAdapter(data: ArrayList<MultiItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    //选中教材的id
    var selectedBookId: String? = null

    private val layouts by lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }

    /**
     * These three type ids must match the itemType values tested in convert.
     */
    init {
        //itemView分为子项，父项，and more 三种布局
        /*
         * 在构造方法中识别出不同的viewType，在convert()方法中，通过getItemType()方法，获取不同布局中相应的组件
         */
        addItemType(
            100, R.layout.memorize_word_grid_item_layout
        )
        addItemType(101, R.layout.memorize_word_column_item_title_layout)
        addItemType(
            102, R.layout.memorize_word_column_item_more_layout
        )
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item?.let {
            when (it.itemType) {
                // An item that isn't a StudyCategoryChildBean, or that has no bookInfo, binds
                // nothing, so the recycled view stays as it was.
                100 -> {
                    (it as? StudyCategoryChildBean)?.bookInfo?.let { bookInfo ->//对list集合中的数据进行赋值
                        helper.apply {
                            setText(
                                R.id.tv_book_title, bookInfo.title
                            )
                            setText(
                                R.id.tv_book_subtitle, bookInfo.subtitle
                            )
                            // A count of 0 clears the text.
                            if (bookInfo.wordCount != 0) {
                                setText(
                                    R.id.tv_book_count, "${bookInfo.wordCount}个字词"
                                )
                            } else {
                                setText(R.id.tv_book_count, "")
                            }
                            itemView.findViewById<ImageView>(R.id.add_column).visibility = View.GONE
                            // A book is selected when it is added, when it equals selectedBookId,
                            // or when it is a substring of it. For example, with selectedBookId
                            // "12,34" and bookId "34", the contains test matches. A null bookId
                            // tests for "/" instead.
                            val isSelectedBook =
                                bookInfo.added || bookInfo.bookId == selectedBookId || selectedBookId?.let { id ->
                                    id.contains(bookInfo.bookId ?: "/")
                                } ?: false
                            // Both branches hide iv_book_selector; only iv_book_selected changes.
                            if (isSelectedBook) {//选中或默认选中时
                                itemView.findViewById<ImageView>(R.id.iv_book_selector).visibility = View.GONE
                                setVisible(R.id.iv_book_selected, true)
                                setImageResource(
                                    R.id.iv_book_selected,
                                    R.drawable.le_ic_selection
                                )
                            } else {
                                itemView.findViewById<ImageView>(R.id.iv_book_selector).visibility = View.GONE
                                setVisible(R.id.iv_book_selected, false)
                            }
                        }
                    }
                }

                101 -> {//父项-分级
                    (it as? StudyCategorySectionBean).apply {
                        // The safe cast yields null for any other type, so the header text is set
                        // from null.
                        helper.setText(R.id.head_title, this?.category)
                    }
                }

                // This is a hard cast: every type-102 item must be a StudyCategoryChildBean, or
                // binding throws a ClassCastException.
                102 -> {
                    (it as StudyCategoryChildBean).apply {
                        helper.setText(
                            R.id.head_title,
                            if (expanded) mContext.getString(R.string.collapse) else mContext.getString(
                                R.string.more
                            )
                        )
                        // When expanded, the arrow turns 180° and the label reads collapse;
                        // otherwise the arrow is at 0° and the label reads more.
                        helper.getView<View?>(R.id.arrow_iv)?.rotation = if (expanded) 180f else 0f
                    }
                }
            }
        }
    }

}
