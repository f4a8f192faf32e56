/*
 * Shows each history entry, given as a uwid string, as one text row. The view model resolves the
 * uwid to a dictionary word using the fixed value 10032, and the word is passed through text2Html
 * before display.
 */
package cn.telleto.android.digitize.module.home.adapter

import androidx.appcompat.widget.AppCompatTextView
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.FontManager

class HomeHistoryWordAdapter(val viewModel: HomeModelViewModel) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.home_history_word_item) {
    override fun convert(helper: BaseViewHolder, uwid: String) {

        // The typeface is reapplied on every bind, so each recycled row always carries it.
        helper.itemView.findViewById<AppCompatTextView>(R.id.tv_history_word).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf");
        val dictWordByUwid = viewModel.getDictWordByUwid(uwid, 10032)
        helper.setText(
            R.id.tv_history_word,
            WelderexAppStringApi.text2Html(dictWordByUwid?.word)
        );

    }
}
