/*
 * Binds an expandable list of favourited words with two view types. Type 0 headers
 * (TitleExpandableItem) show a title, a subtitle and an up or down arrow, and toggle through
 * ExpandToggleListener. Type 1 rows (FavoriteWordItem wrapping a FavoriteWord) use entity.selected
 * as their expanded flag and pass it to bindWordText and bindExpandDetails, which switch between a
 * compact view set and an expanded one. Tapping a row's detail area flips selected and rebinds
 * that position. labelUwid picks one word to carry the label icon, and the familiarity buttons
 * persist a level through CollectionRepository before redrawing the icon in place.
 */
package cn.telleto.android.digitize.module.collection.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import cn.telleto.android.digitize.pojo.FavoriteWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppStringApi

import welderex.app.FavoriteWordItem
import welderex.app.TitleExpandableItem
import welderex.app.ExpandToggleListener
import welderex.app.FavoriteClickListener
import welderex.app.FontManager
import welderex.app.ClickHandler4
import welderex.hub.CollectionRepository

class CollectionSubstanceItemAdapter protected constructor() :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Adapter position of the row that matched labelUwid on its most recent bind. It is written
     * only in convert and never cleared there, so it keeps the last matched position until another
     * match is bound.
     */
    var labelPosition:Int?=null
    /**
     * uwid of the one word shown with the label icon; null or empty means no row matches. Rows
     * compare against it only while being bound, so after changing it the affected rows need a
     * rebind to update.
     */
    var labelUwid:String?=null

    /**
     * Maps familiar to an icon: levels 0 and 1 share the first image, and 2, 3 and 4 each get
     * their own. Any other value sets nothing, leaving whatever image familiar_iv already holds.
     */
    fun setFamiliarIcon(helper: BaseViewHolder, item: FavoriteWord) {
        when (item.familiar) {
            0, 1 -> helper.setImageResource(
                R.id.familiar_iv,
                R.drawable.image_scb_right_familiar01
            )
            2 -> helper.setImageResource(
                R.id.familiar_iv,
                R.drawable.image_scb_right_familiar02
            )
            3 -> helper.setImageResource(
                R.id.familiar_iv,
                R.drawable.image_scb_right_familiar03
            )
            4 -> helper.setImageResource(
                R.id.familiar_iv,
                R.drawable.image_scb_right_familiar04
            )
        }
    }

    /**
     * Typefaces are applied on every bind, whichever state is drawn.
     */
    fun bindExpandDetails(item: FavoriteWord, helper: BaseViewHolder, isExpand: Boolean) {
        helper.setTypeface(R.id.ziji_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.bushou_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.bihua_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.jiegou_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.word_define_expend_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        // When collapsed, only the word_expand_ll container is hidden; the inner views keep their
        // last visibility, which does not show while the container is gone.
        if (isExpand) {
            helper.itemView.findViewById<LinearLayout>(R.id.word_expand_ll).visibility = View.VISIBLE

            // Each of the four info fields follows one rule: null or empty hides both its hint and
            // its value, otherwise both are shown and the value is written. For example, bushou ""
            // hides bushou_hint and bushou_tv, while bushou "x" shows both and sets the text to
            // "x".
            if(item.insideData?.info?.ziji.isNullOrEmpty()) {
                helper.itemView.findViewById<TextView>(R.id.ziji_hint).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.ziji_tv).visibility = View.GONE
            }else{
                helper.itemView.findViewById<TextView>(R.id.ziji_hint).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.ziji_tv).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.ziji_tv).text = item.insideData?.info?.ziji
            }
            if(item.insideData?.info?.bushou.isNullOrEmpty()){
                helper.itemView.findViewById<TextView>(R.id.bushou_hint).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.bushou_tv).visibility = View.GONE
            }else{
                helper.itemView.findViewById<TextView>(R.id.bushou_hint).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.bushou_tv).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.bushou_tv).text = item.insideData?.info?.bushou
            }
            if(item.insideData?.info?.bihua.isNullOrEmpty()){
                helper.itemView.findViewById<TextView>(R.id.bihua_hint).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.bihua_tv).visibility = View.GONE
            }else{
                helper.itemView.findViewById<TextView>(R.id.bihua_hint).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.bihua_tv).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.bihua_tv).text = item.insideData?.info?.bihua
            }
            if(item.insideData?.info?.jiegou.isNullOrEmpty()){
                helper.itemView.findViewById<TextView>(R.id.jiegou_hint).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.jiegou_tv).visibility = View.GONE
            }else{
                helper.itemView.findViewById<TextView>(R.id.jiegou_hint).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.jiegou_tv).visibility = View.VISIBLE

                helper.itemView.findViewById<TextView>(R.id.jiegou_tv).text = item.insideData?.info?.jiegou
            }
            // The definition block follows the same empty rule, but has no hint label.
            if(item.insideData?.def.isNullOrEmpty()){
                helper.itemView.findViewById<AppCompatTextView>(R.id.word_define_expend_tv).visibility = View.GONE
            }else{
                helper.itemView.findViewById<AppCompatTextView>(R.id.word_define_expend_tv).visibility = View.VISIBLE
                helper.itemView.findViewById<AppCompatTextView>(R.id.word_define_expend_tv).text = item.insideData?.def
            }
            // word_operate_ll is only ever made visible, in this expanded branch.
            helper.itemView.findViewById<LinearLayout>(R.id.word_operate_ll).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<LinearLayout>(R.id.word_expand_ll).visibility = View.GONE
        }
    }

    /**
     * Swaps between two view sets. Collapsed shows pinyin_ll and word_define_tv and writes key,
     * pinyin and def into word_tv, word_pinyin_tv and word_define_tv. Expanded hides pinyin_ll and
     * word_define_tv and writes key and pinyin into word_expand_tv and word_pinyin_expand_tv
     * instead.
     */
    fun bindWordText(item: FavoriteWord, helper: BaseViewHolder, isExpand: Boolean) {
        helper.setTypeface(R.id.word_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.word_expand_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.word_pinyin_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.word_define_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
        helper.setTypeface(R.id.word_pinyin_expand_tv, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))

        if (isExpand) {
            helper.itemView.findViewById<LinearLayout>(R.id.pinyin_ll).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.word_define_tv).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.word_expand_tv).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.word_pinyin_expand_tv).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.word_expand_tv).text = item.insideData?.key
            helper.itemView.findViewById<TextView>(R.id.word_pinyin_expand_tv).text = item.insideData?.info?.pinyin
            // fanyi is shown through text2Html in both states, and fanti_tv is hidden when fanyi
            // is null or empty. Both branches set visibility, so a recycled holder matches the
            // current word.
            if (!item.insideData?.info?.fanyi.isNullOrEmpty()){
                helper.itemView.findViewById<TextView>(R.id.fanti_tv).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.fanti_tv).text =  WelderexAppStringApi.text2Html(item.insideData?.info?.fanyi)
            }else{
                helper.itemView.findViewById<TextView>(R.id.fanti_tv).visibility = View.GONE
            }

            helper.itemView.findViewById<View>(R.id.play_sound_iv).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<LinearLayout>(R.id.pinyin_ll).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.word_define_tv).visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.word_expand_tv).visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.word_pinyin_expand_tv).visibility = View.GONE
            helper.itemView.findViewById<AppCompatTextView>(R.id.word_tv).text = item.insideData?.key
            helper.itemView.findViewById<AppCompatTextView>(R.id.word_pinyin_tv).text = item.insideData?.info?.pinyin
            helper.itemView.findViewById<TextView>(R.id.word_define_tv).text = item.insideData?.def
            if (!item.insideData?.info?.fanyi.isNullOrEmpty()){
                helper.itemView.findViewById<TextView>(R.id.fanti_tv).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.fanti_tv).text = WelderexAppStringApi.text2Html(item.insideData?.info?.fanyi)
            }else{
                helper.itemView.findViewById<TextView>(R.id.fanti_tv).visibility = View.GONE
            }

        }
    }

    /**
     * Dispatches on the holder's view type: 0 is a header and 1 is a word row. Any other type is
     * left unbound.
     */
    public override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {

            0 -> {
                helper.itemView.findViewById<LinearLayout>(R.id.item_level_0_ll).visibility =View.VISIBLE
                val entity = item as TitleExpandableItem
                // The arrow reflects isExpanded at bind time; the toggle itself is handled by
                // ExpandToggleListener, which receives the holder, the entity and this adapter.
                if (entity.isExpanded) {
                    helper.setImageResource(R.id.suggest_header_arrow, R.drawable.ic_arrow_up)
                } else {
                    helper.setImageResource(R.id.suggest_header_arrow, R.drawable.ic_arrow_down)
                }
                val title:String
                // Either branch writes the title to the header, and an empty title leaves the
                // field blank.
                if (entity.title.isEmpty()){
                    title= ""
                    helper.setText(R.id.suggest_head_title, title)
                }else{
                    title= entity.title
                    helper.setText(R.id.suggest_head_title, title)
                }
                helper.setText(R.id.suggest_head_sub_title, entity.subtitle)
                helper.itemView.setOnClickListener(
                    ExpandToggleListener(helper,entity,this)
                )

            }
            1 -> {
                val entity = item as FavoriteWordItem
                val word = entity.favoriteWord
                // A word row whose favoriteWord is null gets no text, icons or listeners from this
                // method.
                if (word != null) {
                    // selected doubles as the expanded flag; true draws both helpers in expanded
                    // form and false draws both collapsed.
                    if (entity.selected) {
                        bindWordText(word, helper, true)
                        bindExpandDetails(word, helper, true)
                    } else {
                        bindWordText(word, helper, false)
                        bindExpandDetails(word, helper, false)
                    }
                    // A row is labelled only when labelUwid is non-empty and equals word.uwid.
                    // With labelUwid "a1" and word.uwid "a1", label_iv is shown, label_btn
                    // switches to the off drawable and labelPosition records this row. Both
                    // branches set both views, so recycled holders reflect the current word.
                    if (!labelUwid.isNullOrEmpty() && labelUwid==word.uwid
                    ) {
                        helper.itemView.findViewById<ImageView>(R.id.label_iv).visibility =
                            View.VISIBLE
                        helper.setImageResource(R.id.label_btn, R.drawable.scb_mark_btn_off)
                        labelPosition=helper.layoutPosition
                    } else {
                        helper.itemView.findViewById<ImageView>(R.id.label_iv).visibility =
                            View.GONE
                        helper.setImageResource(R.id.label_btn, R.drawable.scb_mark_btn)
                    }
                    // The familiarity icon is redrawn on every bind from the word's stored level.
                    setFamiliarIcon(helper, word)
                    // Flips selected and calls notifyItemChanged on the holder's layoutPosition,
                    // read at click time, which reruns convert and swaps both helpers between
                    // states.
                    helper.itemView.findViewById<RelativeLayout>(R.id.item_content_detail_ll)
                        .setOnClickListener(
                            View.OnClickListener { entity.selected = !entity.selected; notifyItemChanged(helper.layoutPosition) }
                        )
                    helper.itemView.findViewById<ImageView>(R.id.label_btn).setOnClickListener(
                        FavoriteClickListener(this, entity, helper)
                    )
                    // Each familiarity button saves its level as a string ("1" to "4") through
                    // saveFamiliar, mirrors it in word.familiar as an Int and redraws only the
                    // icon, without notifying the adapter. word.uwid!! throws if the word has no
                    // uwid.
                    helper.itemView.findViewById<ImageView>(R.id.familiar_btn_01).setOnClickListener(
                        View.OnClickListener { CollectionRepository.saveFamiliar(word.uwid!!, "1"); word.familiar = 1; setFamiliarIcon(helper, word) }
                    )
                    helper.itemView.findViewById<ImageView>(R.id.familiar_btn_02).setOnClickListener(
                        View.OnClickListener { CollectionRepository.saveFamiliar(word.uwid!!, "2"); word.familiar = 2; setFamiliarIcon(helper, word) }
                    )
                    helper.itemView.findViewById<ImageView>(R.id.familiar_btn_03).setOnClickListener(
                        View.OnClickListener { CollectionRepository.saveFamiliar(word.uwid!!, "3"); word.familiar = 3; setFamiliarIcon(helper, word) }
                    )
                    helper.itemView.findViewById<ImageView>(R.id.familiar_btn_04).setOnClickListener(
                        View.OnClickListener { CollectionRepository.saveFamiliar(word.uwid!!, "4"); word.familiar = 4; setFamiliarIcon(helper, word) }
                    )
                    helper.itemView.findViewById<LinearLayout>(R.id.dict_word_ll).setOnClickListener(
                        ClickHandler4(0,this,entity)
                    )
                }
            }


        }
    }

    /**
     * Only delegates to the superclass; replacing the data does not reset labelUwid or
     * labelPosition.
     */
    override fun setNewData(data: MutableList<MultiItemEntity>?) {
        super.setNewData(data)
    }
}
