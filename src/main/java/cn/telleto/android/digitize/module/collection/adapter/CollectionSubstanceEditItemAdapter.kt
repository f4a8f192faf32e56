/*
 * Binds a flat list of FavoriteWordItem rows in the edit layout. Each row shows the item's
 * sentence word through text2Html, always hides the time field and draws its checkbox from
 * item.selected. Row taps go to EditItemClickListener, which receives the item, this adapter and
 * the holder. The checkbox drawable is only set here, so it reflects selected as of the row's last
 * bind.
 */
package cn.telleto.android.digitize.module.collection.adapter

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi

import welderex.app.FavoriteWordItem
import welderex.app.EditItemClickListener
import welderex.app.FontManager

class CollectionSubstanceEditItemAdapter protected constructor() : BaseQuickAdapter<FavoriteWordItem, BaseViewHolder>(R.layout.collection_english_substance_edit_item) {

    public override fun convert(helper: BaseViewHolder, item: FavoriteWordItem) {
        helper.setTypeface(R.id.content_word, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.content_time, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
       val word=item.favoriteSentence?.sentence
        helper.itemView.findViewById<TextView>(R.id.content_word).text= WelderexAppStringApi.text2Html(word?.word)
        helper.itemView.findViewById<TextView>(R.id.content_time).visibility=View.GONE
        helper.itemView.setOnClickListener(EditItemClickListener(item,this,helper))
        // Both branches set a drawable, so a recycled holder never keeps the previous row's check
        // state.
        if (item.selected){
            helper.itemView.findViewById<AppCompatCheckBox>(R.id.content_check).setButtonDrawable(R.drawable.ic_select_circle)
        }else{
            helper.itemView.findViewById<AppCompatCheckBox>(R.id.content_check).setButtonDrawable(R.drawable.ic_unselect_circle)
        }
    }


}
