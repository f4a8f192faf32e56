/*
 * Binds a two-type list of favourited sentences. View type 0 rows show a group title taken from a
 * TitleExpandableItem. View type 1 rows show one FavoriteWordItem's sentence, rendered through
 * text2Html, plus an "index/total" position label built from the item's index and this adapter's
 * totalCount. Row and setting clicks go to SentenceItemClickListener and
 * SentenceSettingClickListener, and each receives this adapter.
 */
package cn.telleto.android.digitize.module.collection.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppStringApi

import welderex.app.FavoriteWordItem
import welderex.app.TitleExpandableItem
import welderex.app.FontManager
import welderex.app.SentenceSettingClickListener
import welderex.app.SentenceItemClickListener

class CollectionSentenceContentAdapter protected constructor() :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Denominator of the position label, left null until a caller assigns it; while null the label
     * reads, for example, "3/null". Assigning it does not rebind, so only rows bound afterwards
     * show the new total.
     */
    var totalCount: Int? = null

    public override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when(helper.itemViewType){
            0->{
                val entity = item as TitleExpandableItem
                helper.setText(R.id.head_title,entity.title)
            }
            1->{
                helper.setTypeface(R.id.sentence_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
                val entity = item as FavoriteWordItem
                val sentence=entity.favoriteSentence?.sentence
                helper.itemView.findViewById<AppCompatTextView>(R.id.sentence_tv).text= WelderexAppStringApi.text2Html(sentence?.word)
                helper.itemView.findViewById<TextView>(R.id.item_position).text=
                    "${entity.index}/$totalCount"
                // The item must carry a sentence
                entity.favoriteSentence!!

                helper.itemView.findViewById<ImageView>(R.id.label_iv).visibility=View.GONE
                helper.itemView.setOnClickListener(SentenceItemClickListener(1,this,sentence))
                helper.itemView.findViewById<ImageView>(R.id.sentence_setting).setOnClickListener(SentenceSettingClickListener(this,helper,entity))

            }
        }
    }
}
