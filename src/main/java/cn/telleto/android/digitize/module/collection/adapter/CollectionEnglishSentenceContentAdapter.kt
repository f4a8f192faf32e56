/*
 * Binds a two-type list of favorited entries. Type 0 rows show a section title. Type 1 rows show a
 * DictWord's kind label, an "index/total" counter, an optional parent word, a pronunciation bar, a
 * definition and the sentence text, and the option codes in displayOptions decide whether the last
 * three are shown. A row gets a marker image when its uwid equals selectedUwid, and binding that
 * row records its layout position in selectedPosition. Taps are handed to listener objects that
 * receive the adapter. The companion functions choose the British ("b") or American ("u")
 * pronunciation entry and pass it to viewModel.playSoundNew.
 */
package cn.telleto.android.digitize.module.collection.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.FavoriteSentence
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.widget.AppAudioPlayView
import welderex.app.AdapterClickHandler
import welderex.app.AudioStore
import welderex.app.FavoriteWordItem
import welderex.app.FontManager
import welderex.app.PreferenceDelegate
import welderex.app.SentenceSettingClickListener
import welderex.app.SwitchClickListener
import welderex.app.TitleExpandableItem

/**
 * The constructor passes null data to the base adapter. viewModel is public so the companion
 * functions can reach getWordDef-style helpers and playSoundNew through the adapter reference.
 */
class CollectionEnglishSentenceContentAdapter(val viewModel: CollectionViewModel) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    var wordClickListener: ((word: DictWord) -> Unit)? = null
    var itemClickListener: ((view: View, item: MultiItemEntity, position: Int, action: Int) -> Unit)? =
        null

    /**
     * Code 10018 controls the pronunciation bar, 10019 the definition and 10020 the sentence.
     * While this is null, convert skips all three, so those views keep whatever state the layout
     * or a recycled row left them in.
     */
    var displayOptions: Set<Int>? = null

    /**
     * This is written only when a row matching selectedUwid is bound, so it holds the position of
     * the most recently bound matching row.
     */
    var selectedPosition: Int? = null
    /**
     * The setter only stores the value and does not redraw anything. Rows show or hide the marker
     * on their next bind, and a null or empty id marks no row.
     */
    var selectedUwid: String? = null
        set(value) {
            field = value
        }
    var pendingPosition: Int? = null

    var totalCount: Int? = null

    init {
        // Accesses the shared audio store instance; the Gson instance is not kept
        AudioStore.instance
        Gson()
    }

    /**
     * This is passed to viewModel.getWordDef as the definition length setting.
     */
    var definitionMaxLength = 1

    init {
        // Preference "072" (default 1) is read once, at construction, so a later change to it is
        // not seen by an existing adapter.
        val brief: Int by PreferenceDelegate("072", 1)
        definitionMaxLength = brief

        // convert casts items by these view types, so a type-0 item must be a TitleExpandableItem
        // and a type-1 item a FavoriteWordItem, or the cast throws.
        addItemType(
            0,
            R.layout.collection_substance_item_title
        )
        addItemType(
            1,
            R.layout.collection_sentence_english_item_level_content
        )
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {

        when (helper.itemViewType) {

            0 -> {
                val subItemEntity = item as TitleExpandableItem
                helper.setText(R.id.head_title, subItemEntity.title)
            }

            1 -> {

                val subItemEntity = item as FavoriteWordItem
                val favoriteSentence: FavoriteSentence? = subItemEntity.favoriteSentence
                val word: DictWord? = favoriteSentence?.sentence
                val type: String? = word?.type

                // Every branch sets the label's visibility explicitly, because recycled views
                // would otherwise keep the label from a previous row. Unknown and null types hide
                // it.
                if (type != null) when (type) {
                    "phrase" -> {
                        helper.getView<TextView>(R.id.tv_collection_other_type)
                            .text = mContext.getString(R.string.phrase)
                        helper.getView<TextView>(R.id.tv_collection_other_type).visibility = View.VISIBLE
                    }
                    "sentence" -> {
                        helper.getView<TextView>(R.id.tv_collection_other_type)
                            .text = mContext.getString(R.string.title_sentence)
                        helper.getView<TextView>(R.id.tv_collection_other_type).visibility = View.VISIBLE
                    }
                    "derivative" -> {
                        helper.getView<TextView>(R.id.tv_collection_other_type)
                            .text = mContext.getString(R.string.title_derivative)
                        helper.getView<TextView>(R.id.tv_collection_other_type).visibility = View.VISIBLE
                    }
                    "lexunit" -> {
                        helper.getView<TextView>(R.id.tv_collection_other_type)
                            .text = mContext.getString(R.string.title_lexunit)
                        helper.getView<TextView>(R.id.tv_collection_other_type).visibility = View.VISIBLE
                    }
                    "lexunitspoken" -> {
                        helper.getView<TextView>(R.id.tv_collection_other_type)
                            .text = mContext.getString(R.string.lexunitspoken)
                        helper.getView<TextView>(R.id.tv_collection_other_type).visibility = View.VISIBLE
                    }
                    else -> {
                        helper.getView<TextView>(R.id.tv_collection_other_type).visibility = View.GONE
                    }
                } else {
                    helper.getView<TextView>(R.id.tv_collection_other_type).visibility = View.GONE

                }


                // For example, index 3 with totalCount 20 shows "3/20".
                val position =
                    helper.getView<TextView>(R.id.item_position)
                position.text =
                    "${subItemEntity.index}/$totalCount"

                val strWordParent = word?.parentWord
                // The parent word row appears only for a non-null, non-empty parentWord, which is
                // rendered through text2Html.
                if (null == strWordParent || strWordParent.isEmpty()) {
                    helper.getView<LinearLayout>(R.id.ll_parent_word).visibility = View.GONE
                } else {
                    helper.getView<LinearLayout>(R.id.ll_parent_word).visibility = View.VISIBLE
                    helper.getView<TextView>(R.id.tv_parent_word).text =
                        WelderexAppStringApi.text2Html(
                            word?.parentWord
                        )
                }

                helper.getView<TextView>(R.id.tv_parent_word).typeface =
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                // Each option code is checked on its own, so the pronunciation bar, definition and
                // sentence can be shown or hidden independently.
                displayOptions?.also {opts->
                    if (opts.contains(10018)) {

                        updatePhonemicVisibility(helper, true, word)

                    } else {
                        updatePhonemicVisibility(helper, false, word)

                    }

                    if (opts.contains(10019)) {
                        bindDefinition(helper, true, word)
                    } else {
                        bindDefinition(helper, false, word)
                    }
                    if (opts.contains(10020)) {

                        bindSentence(helper, true, word)
                    } else {

                        bindSentence(helper, false, word)

                    }

                }

                // A type-1 item must carry a non-null favoriteSentence, and the click handler
                // below also needs a non-null sentence word; either null throws here.
                val item = subItemEntity.favoriteSentence!!

                // The marker requires a non-empty selectedUwid, so items whose uwid is null or
                // empty never match.
                if (!selectedUwid.isNullOrEmpty() && selectedUwid == item.uwid) {
                    helper.getView<ImageView>(R.id.label_iv).visibility = View.VISIBLE
                    selectedPosition = helper.layoutPosition
                } else {
                    helper.getView<ImageView>(R.id.label_iv).visibility = View.GONE
                }
                // New listeners are attached on every bind, replacing those left on a recycled
                // view, so each tap refers to the current item and holder.
                helper.itemView.setOnClickListener(AdapterClickHandler(helper, this, word!!, 0))
                helper.getView<ImageView>(R.id.sentence_setting)
                    .setOnClickListener(SentenceSettingClickListener(this, helper, subItemEntity))

                // The English button plays the British entry directly through the companion
                // function, while the American button goes through SwitchClickListener with action
                // 0.
                helper.getView<AppAudioPlayView>(R.id.play_english_phonemic_iv)
                    .setOnClickListener { playBritishSound(this, word, helper) }
                helper.getView<AppAudioPlayView>(R.id.play_america_phonemic_iv)
                    .setOnClickListener(SwitchClickListener(word, this, helper, 0))
                // Tapping the hidden-sentence image reveals the sentence for this row only.
                // Nothing is stored, so the next bind applies displayOptions again.
                helper.getView<ImageView>(R.id.hide_sentence_tv)
                    .setOnClickListener { bindSentence(helper, true, word) }
            }
        }
    }

    /**
     * The definition comes from viewModel.getWordDef(word, definitionMaxLength, 15). Visibility is
     * first set from whether the definition is empty, and the display flag then sets the final
     * state. When display is true the definition view shows and the hint goes; when false, the
     * hint replaces it.
     */
    fun bindDefinition(helper: BaseViewHolder, display: Boolean, word: DictWord?) {
        helper.getView<AppCompatTextView>(R.id.sentence_define_tv).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")

        val definition = viewModel.getWordDef(word, definitionMaxLength, 15)

        helper.getView<TextView>(R.id.sentence_define_tv).visibility =
            if (definition == null || definition.isEmpty()) View.GONE else View.VISIBLE
        helper.getView<TextView>(R.id.sentence_define_tv).text = definition
        if (display) {
            helper.getView<AppCompatTextView>(R.id.sentence_define_tv).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.hide_sentence_define_hint).visibility = View.GONE
        } else {
            helper.getView<AppCompatTextView>(R.id.sentence_define_tv).visibility = View.GONE
            helper.getView<TextView>(R.id.hide_sentence_define_hint).visibility = View.VISIBLE
        }

    }

    /**
     * The sentence is rendered from word.word through text2Html. The display flag swaps the
     * sentence view with the hide_sentence_tv image, and tapping that image calls this again with
     * true.
     */
    fun bindSentence(helper: BaseViewHolder, display: Boolean, word: DictWord?) {
        helper.getView<AppCompatTextView>(R.id.sentence_tv).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        helper.getView<AppCompatTextView>(R.id.sentence_tv).text =
            WelderexAppStringApi.text2Html(word?.word)
        if (display) {
            helper.getView<AppCompatTextView>(R.id.sentence_tv).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.hide_sentence_tv).visibility = View.GONE
        } else {
            helper.getView<AppCompatTextView>(R.id.sentence_tv).visibility = View.GONE
            helper.getView<ImageView>(R.id.hide_sentence_tv).visibility = View.VISIBLE
        }

    }

    companion object {
        @JvmStatic
        fun updatePhonemicVisibility(
            holder: BaseViewHolder,
            showPhonemic: Boolean,
            word: DictWord?
        ) {

            // With no pronunciation entries, or showPhonemic false, the whole bar is hidden. With
            // exactly two entries, both buttons show without their langs being checked. Otherwise
            // each entry resets the pair in turn, so the last "b" or "u" entry wins: a single "u"
            // entry shows only the American button. Entries with other langs leave the buttons as
            // they were.
            val pronList = word?.pron
            if (pronList != null && !pronList.isEmpty()) {
                if (showPhonemic) {
                    holder.getView<LinearLayout>(R.id.phonemic_ll).visibility = View.VISIBLE
                    if (pronList.size == 2) {
                        holder.getView<AppAudioPlayView>(R.id.play_english_phonemic_iv).visibility = View.VISIBLE
                        holder.getView<AppAudioPlayView>(R.id.play_america_phonemic_iv).visibility = View.VISIBLE
                    }else {
                        pronList.forEach {it ->
                            val lang = it.lang
                            if (lang == "b"){
                                holder.getView<AppAudioPlayView>(R.id.play_english_phonemic_iv).visibility = View.VISIBLE
                                holder.getView<AppAudioPlayView>(R.id.play_america_phonemic_iv).visibility = View.GONE
                            }else if(lang == "u"){
                                holder.getView<AppAudioPlayView>(R.id.play_english_phonemic_iv).visibility = View.GONE
                                holder.getView<AppAudioPlayView>(R.id.play_america_phonemic_iv).visibility = View.VISIBLE
                            }
                        }
                    }

                } else {
                    holder.getView<LinearLayout>(R.id.phonemic_ll).visibility = View.GONE
                }
            } else {
                holder.getView<LinearLayout>(R.id.phonemic_ll).visibility = View.GONE

            }

        }

        /**
         * The last entry with lang "b" is chosen. If there is none, null name and lang are still
         * passed to playSoundNew together with this row's English play view. The adapter's context
         * must be a BaseActivity or the cast throws.
         */
        @JvmStatic
        fun playBritishSound(
            adapter: CollectionEnglishSentenceContentAdapter,
            word: DictWord?,
            helper: BaseViewHolder
        ) {
            var dictPronounce: DictWord.DictPronounce? = null
            val pron = word?.pron
            if (pron != null) {
                for (dictPron in pron) {
                    if (dictPron.lang == "b") {
                        dictPronounce = dictPron
                    }
                }
            }
            adapter.viewModel.playSoundNew(
                adapter.mContext as BaseActivity,
                helper.itemView.findViewById<AppAudioPlayView>(R.id.play_english_phonemic_iv),
                word?.uwid,
                dictPronounce?.name,
                dictPronounce?.lang,
                true
            )
        }

        /**
         * This mirrors playBritishSound but picks the last "u" entry and uses the American play
         * view.
         */
        @JvmStatic
        fun playAmericanSound(
            adapter: CollectionEnglishSentenceContentAdapter,
            word: DictWord?,
            helper: BaseViewHolder
        ) {
            var dictPronounce: DictWord.DictPronounce? = null
            val pron = word?.pron
            if (pron != null) {
                for (dictPron in pron) {
                    if (dictPron.lang == "u") {
                        dictPronounce = dictPron
                    }
                }
            }
            adapter.viewModel.playSoundNew(
                adapter.mContext as BaseActivity,
                helper.itemView.findViewById<AppAudioPlayView>(R.id.play_america_phonemic_iv),
                word?.uwid,
                dictPronounce?.name,
                dictPronounce?.lang,
                true
            )
        }
    }
}
