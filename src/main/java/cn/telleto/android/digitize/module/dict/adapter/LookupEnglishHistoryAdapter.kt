/*
 * Binds search-history rows whose items are word ids (uwid strings), looking each one up through
 * the WordSearchViewModel to fill in the word, part of speech and last-modified date. The source
 * string picks the mode. "main_fragment" shows a collect icon driven by checkedWords and enables
 * swiping of the row's SwipeMenuLayout. "edit_fragment" shows a selection circle driven by
 * selectionMap and disables swiping. Both collections are read only during convert, so callers
 * change them and then refresh the list, which setCheckedWords does by itself. Row, collect and
 * delete taps go to listener objects that receive this adapter plus the looked-up word or the
 * holder.
 */
package cn.telleto.android.digitize.module.dict.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.SwipeMenuLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi

import welderex.app.CollectClickListener
import welderex.app.CommonUtils
import welderex.app.DeleteClickListener
import welderex.app.FontManager
import welderex.app.FragmentClickListener
import welderex.app.WordSearchViewModel
import welderex.app.WordSelectListener
import welderex.app.setSafeClickListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

class LookupEnglishHistoryAdapter(val source: String, val viewModel: WordSearchViewModel) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_history_item_adapter) {

    /**
     * Per-uwid selection state for edit mode. A null map, a missing key and false all render the
     * unselected circle.
     */
    var selectionMap: HashMap<String, Boolean>? = null
    /**
     * Uwids whose collect icon shows as selected in main mode; a null list counts as containing
     * nothing.
     */
    var checkedWords: ArrayList<String>? = null

    var onWordSelected: ((word: String) -> Unit)? = null
    var onWordChanged: ((word: String) -> Unit)? = null
    var onWordLongClick: ((word: String) -> Unit)? = null
    var onSelectAllChanged: ((selectAll: Boolean) -> Unit)? = null

    /**
     * Replaces the checked uwids with data and redraws every row. A null or empty current list is
     * swapped for a new one, while a non-empty list is cleared in place, so a caller holding the
     * old reference sees the new contents only in the second case. Null or empty data leaves the
     * list empty.
     */
    fun setCheckedWords(data: List<String>?) {
        if (checkedWords.isNullOrEmpty()) {
            checkedWords = ArrayList()
        } else {
            checkedWords?.clear()
        }
        if (data.isNullOrEmpty().not()) {
            checkedWords!!.addAll(data!!)
        }
        notifyDataSetChanged()
    }

    /**
     * Null or empty items bind nothing, so a recycled row keeps whatever its previous item showed.
     */
    override fun convert(holder: BaseViewHolder, item: String?) {
        item?.takeIf {
            it.isNotEmpty()
        }?.let { uwidStr ->
            val dictWord = viewModel.getDictWordByUwid(uwidStr)
            // 控制状态显示
            if (source == "main_fragment") {
                // Only these two exact source strings set up the selector, collection icon, swipe
                // state and row click; any other value leaves those views as the recycled row had
                // them.
                holder.itemView.findViewById<ImageView>(R.id.search_history_selector).visibility = View.GONE
                holder.itemView.findViewById<ImageView>(R.id.search_history_collection).visibility = View.VISIBLE
                val exist = checkedWords?.contains(uwidStr) ?: false
                if (exist) {
                    holder.setImageResource(R.id.search_history_collection, R.drawable.ic_collect_selected)
                } else {
                    holder.setImageResource(R.id.search_history_collection, R.drawable.ic_collect_unselect)
                }
                holder.itemView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).setSwipeEnable(true)
                // The row tap hands the looked-up word (possibly null) to FragmentClickListener
                // together with the constant 1 and this adapter.
                holder.itemView.findViewById<LinearLayout>(R.id.history_item_ll)
                    .setOnClickListener(FragmentClickListener(1, this@LookupEnglishHistoryAdapter, dictWord))
            } else if (source == "edit_fragment") {
                holder.setVisible(R.id.search_history_selector, true)
                holder.setVisible(R.id.search_history_collection, false)

                // A null map and a missing key both yield null here, which falls through to the
                // unselected image below.
                val isChecked = selectionMap?.get(uwidStr)
                if (isChecked != null) {
                    if (isChecked) {
                        holder.setImageResource(R.id.search_history_selector, R.drawable.ic_select_circle)
                    } else {
                        holder.setImageResource(R.id.search_history_selector, R.drawable.ic_unselect_circle)
                    }
                } else {
                    holder.setImageResource(R.id.search_history_selector, R.drawable.ic_unselect_circle)
                }
                holder.itemView.findViewById<SwipeMenuLayout>(R.id.swipe_layout).setSwipeEnable(false)
                // The listener gets the holder so it can act on this row's position; 300L is
                // passed to setSafeClickListener as its interval argument.
                holder.itemView.findViewById<LinearLayout>(R.id.history_item_ll)
                    .setSafeClickListener(300L, WordSelectListener(this@LookupEnglishHistoryAdapter, uwidStr, holder))
            }

            // A null time hides the date view. Otherwise the value is multiplied by 1000 before
            // building a Date, so it is handled as seconds: 90 becomes 90000 ms. It is formatted
            // as year-month-day in the default locale and time zone.
            val latestModifyTime = CommonUtils.getLatestModifyTime(uwidStr)
            if (latestModifyTime != null) {
                holder.itemView.findViewById<TextView>(R.id.content_time).visibility = View.VISIBLE
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date = simpleDateFormat.format(Date(latestModifyTime * 1000))
                holder.setText(R.id.content_time, date)
            } else {
                holder.itemView.findViewById<TextView>(R.id.content_time).visibility = View.GONE
            }

            holder.itemView.findViewById<TextView>(R.id.content_word).typeface =
                FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            holder.setText(R.id.content_word, WelderexAppStringApi.text2Html(dictWord?.word))
            // The custom font is applied to the part-of-speech view only for gtype 10032; for
            // other types that view keeps its current typeface.
            if (viewModel.gtype == 10032) {
                holder.itemView.findViewById<TextView>(R.id.content_sysmbol).typeface =
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            }
            // Null or empty pos, including a null word, hides the part-of-speech view. Otherwise
            // pos goes through the R.string.symbol format and then HTML conversion.
            if (dictWord?.pos.isNullOrEmpty()) {
                holder.itemView.findViewById<TextView>(R.id.content_sysmbol).visibility = View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.content_sysmbol).visibility = View.VISIBLE
                holder.setText(R.id.content_sysmbol, WelderexAppStringApi.text2Html(mContext.getString(R.string.symbol, dictWord?.pos)))
            }

            // The collect listener is attached in both modes, although the icon is only made
            // visible in main mode.
            holder.itemView.findViewById<ImageView>(R.id.search_history_collection)
                .setOnClickListener(CollectClickListener(this@LookupEnglishHistoryAdapter, dictWord))

            holder.itemView.findViewById<TextView>(R.id.history_item_delete)
                .setOnClickListener(DeleteClickListener(this@LookupEnglishHistoryAdapter, holder, dictWord))
        }
    }
}
