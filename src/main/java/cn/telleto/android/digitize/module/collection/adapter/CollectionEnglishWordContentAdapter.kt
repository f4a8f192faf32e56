/*
 * Binds a two-type list of collected English words, where type-0 rows show a group title and
 * type-1 rows show one FavoriteWordItem with its word, phonetic text, pronunciation list, part of
 * speech and definition. convert branches on the holder's view type, fills a word row's content,
 * then applies the visibleOptions set to show or hide pronunciation, definition and word. It also
 * wires click listeners that toggle those parts through setDefineVisibility and setWordVisibility.
 * Callers set the public fields before rows bind, and labelPosition is written back during binding
 * when a row matches selectedUwid.
 */
package cn.telleto.android.digitize.module.collection.adapter

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.module.home.adapter.PronounceAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.AutoWrapTextView

import com.google.android.flexbox.FlexboxLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.log.api.WelderexLogApi

import welderex.app.FavoriteWordItem
import welderex.app.TitleExpandableItem
import welderex.app.FontManager
import welderex.app.PreferenceDelegate
import androidx.core.view.isVisible

class CollectionEnglishWordContentAdapter(private val viewModel: CollectionViewModel, private val collectionType: String) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    // 默认定义
    private var defineStyle = 1

    init {
        // The preference "072" is read once, when the adapter is built, with 1 as its default; a
        // later change to that preference only takes effect in a newly built adapter.
        val brief by PreferenceDelegate("072", 1)
        defineStyle = brief

        // The numbers 0 and 1 here are the same view types that convert branches on, so a layout
        // and its branch must stay paired.
        addItemType(0, R.layout.collection_substance_item_title)
        addItemType(1, R.layout.collection_substance_english_item_level_content)

    }

    /**
     * Both typefaces load the same font asset; this one is used only for the part-of-speech text
     * when collectionType is "10032".
     */
    private val posTypeface: Typeface by lazy { FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf") }

    private val wordTypeface by lazy { FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf") }

    /**
     * When null, convert leaves visibility as the layout or a previous binding set it; otherwise
     * 10018, 10019 and 10020 in the set decide pronunciation, definition and word visibility in
     * turn.
     */
    var visibleOptions: Set<Int>? = null

    /**
     * When this is 10014 or 10015, a title of "1" is shown as the unmaster string and any other
     * title as the master string; otherwise the raw title is shown.
     */
    var titleType: Int? = null

    /**
     * Written by convert with the layout position of the most recently bound row whose uwid equals
     * selectedUwid.
     */
    var labelPosition: Int? = null

    var selectedUwid: String? = null

    /**
     * Shown after the item index, e.g. index 3 with totalCount 20 gives "3/20".
     */
    var totalCount: Int? = null

    var headerCount: Int? = null

    var actionType: Int? = null

    var onTextClick: ((String) -> Unit)? = null

    /**
     * Invoked from the row's setting icon with the clicked view, the item, its layout position and
     * its view type.
     */
    var onItemAction: (((View, MultiItemEntity, Int, Int) -> Unit))? = null

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        val itemViewType = helper.itemViewType
        if (0 == itemViewType) {
            val data = item as TitleExpandableItem
            if (titleType == 10014 || titleType == 10015) {
                val string = if (data.title == "1") mContext.getString(R.string.unmaster) else mContext.getString(R.string.master)
                helper.setText(R.id.head_title, string)
            } else {
                val mItemTitle = data.title
                helper.setText(R.id.head_title, mItemTitle)
            }

        } else if (1 == itemViewType) {
            // A word row whose favoriteWord is null is still bound, but content_fl is hidden; the
            // position text and listeners below are set either way.
            val item = item as FavoriteWordItem
            if (item.favoriteWord != null) {
                // Made visible explicitly because holders are recycled and may come from a
                // null-word row that hid this frame.
                helper.itemView.findViewById<FrameLayout>(R.id.content_fl)
                    .visibility = View.VISIBLE
                val word = item.favoriteWord!!

                helper.setTypeface(R.id.word_define_tv, wordTypeface)
                // Both colour branches are needed, because a recycled holder keeps the colour from
                // its previous word.
                if (word.familiar == 4) {
                    helper.setTextColor(
                        R.id.word_tv,
                        ContextCompat.getColor(mContext, R.color.collection_remark_word)
                    )
                } else {
                    helper.setTextColor(
                        R.id.word_tv,
                        ContextCompat.getColor(
                            mContext,
                            R.color.font_color_main
                        )
                    )
                }
                WelderexLogApi.info(
                    TAG,
                    "uwid = ${word.getInsideData()?.uwid}" + "  word = ${word.getInsideData()?.word}"
                )

                helper.itemView.findViewById<AutoWrapTextView>(R.id.word_tv)
                    .setTypeface(wordTypeface)
                helper.itemView.findViewById<AutoWrapTextView>(R.id.word_tv)
                    .setEnWrapText(WelderexAppStringApi.text2Html(word.getInsideData()?.word))
                // The symbol view is hidden when pinyin is null or empty, and otherwise gets the
                // word typeface and the pinyin rendered through text2Html.
                if (word.getInsideData()?.pinyin.isNullOrEmpty()) {
                    helper.itemView.findViewById<TextView>(R.id.symbol)
                        .visibility = View.GONE
                } else {
                    helper.itemView.findViewById<TextView>(R.id.symbol)
                        .typeface = wordTypeface
                    helper.itemView.findViewById<TextView>(R.id.symbol)
                        .visibility = View.VISIBLE
                    helper.itemView.findViewById<TextView>(R.id.symbol)
                        .text = WelderexAppStringApi.text2Html(word.getInsideData()?.pinyin)
                }

                // Each bind builds a new PronounceAdapter and FlexboxLayoutManager for the row's
                // list; soundUrl takes the word's uwid, and the !! throws NullPointerException if
                // uwid is null.
                val pronounceAdapter = PronounceAdapter(viewModel)
                helper.itemView.findViewById<RecyclerView>(R.id.word_pronounce_rv)
                    .adapter = pronounceAdapter

                val manager1 = FlexboxLayoutManager(mContext)

                helper.itemView.findViewById<RecyclerView>(R.id.word_pronounce_rv)
                    .layoutManager = manager1
                pronounceAdapter.soundUrl = word.uwid!!
                pronounceAdapter.setNewData(word.getInsideData()?.pron)

                // The definition comes from the view model using defineStyle; when it is null or
                // empty, the none_of_def string is shown in the hint colour instead.
                val definition = viewModel.getWordDefWithoutPos(word.getInsideData(), defineStyle)

                if (definition.isNullOrEmpty()) {
                    helper.itemView.findViewById<AppCompatTextView>(R.id.word_define_tv)
                        .setTextColor(ContextCompat.getColor(mContext, R.color.color_collection_hint))
                    helper.itemView.findViewById<AppCompatTextView>(R.id.word_define_tv)
                        .text = mContext.getString(R.string.none_of_def)
                } else {
                    helper.itemView.findViewById<AppCompatTextView>(R.id.word_define_tv)
                        .setTextColor(ContextCompat.getColor(mContext, R.color.font_color_main))
                    helper.setText(R.id.word_define_tv,definition)
                }


                // An empty or null selectedUwid never matches, so only a row with that exact uwid
                // shows label_iv and updates labelPosition.
                if (selectedUwid != null && selectedUwid!!.isNotEmpty() && selectedUwid == word.uwid) {
                    helper.itemView.findViewById<ImageView>(R.id.label_iv)
                        .visibility = View.VISIBLE
                    labelPosition = helper.layoutPosition

                } else {
                    helper.itemView.findViewById<ImageView>(R.id.label_iv)
                        .visibility = View.GONE
                }

                // For any collection type except "10032", the part of speech is wrapped in the
                // symbol_def format; for "10032" it is shown bare in posTypeface.
                if (collectionType != "10032") {
                    helper.itemView.findViewById<TextView>(R.id.tv_collection_type)
                        .text = WelderexAppStringApi.text2Html(mContext.getString(R.string.symbol_def, word.getInsideData()?.pos.orEmpty()))
                } else {
                    helper.itemView.findViewById<TextView>(R.id.tv_collection_type).typeface = posTypeface
                    helper.itemView.findViewById<TextView>(R.id.tv_collection_type)
                        .text = WelderexAppStringApi.text2Html(word.getInsideData()?.pos.orEmpty())
                }

                // 设置显示隐藏模式
                if (visibleOptions != null) {
                    // setPronounceVisibility makes the symbol visible unconditionally, so it is
                    // hidden again here when pinyin is empty.
                    if (visibleOptions!!.contains(10018)) {
                        setPronounceVisibility(helper,true)
                        if (word.getInsideData()?.pinyin.isNullOrEmpty()) {
                            helper.itemView.findViewById<TextView>(R.id.symbol)
                                .visibility = View.GONE
                        }
                    } else {
                        setPronounceVisibility(helper,false)
                    }

                    if (visibleOptions!!.contains(10019)) {
                        // This also overwrites item.showDefine, so on every rebind visibleOptions
                        // replaces the state set by an earlier tap.
                        setDefineVisibility(helper, true, item)
                    } else {
                        setDefineVisibility(helper, false, item)
                    }

                    if (visibleOptions!!.contains(10020)) {
                        setWordVisibility(helper, true)
                    } else {
                        setWordVisibility(helper, false)
                    }

                }
            } else {
                helper.itemView.findViewById<FrameLayout>(R.id.content_fl)
                    .visibility = View.GONE
            }

            // When totalCount is null, the text ends in "null" because of string concatenation.
            helper.itemView.findViewById<TextView>(R.id.item_position)
                .text = (item.index.toString() + "/" + totalCount?.toString())

            // Tapping the row flips the definition using the flag stored on the item, not the
            // current view visibility.
            helper.itemView.setOnClickListener {
                setDefineVisibility(helper, !item.showDefine, item)
            }

            //点击设置按钮
            helper.itemView.findViewById<ImageView>(R.id.word_setting)
                .setOnClickListener {
                    onItemAction?.invoke(it, item, helper.layoutPosition, helper.itemViewType)
                }

            //点击显示隐藏词语
            helper.itemView.findViewById<ImageView>(R.id.hide_word_tv)
                .setOnClickListener {
                    // The word shown or hidden by these two taps is kept only in the views, not on
                    // the item, so a rebind resets it.
                    setWordVisibility(helper, true)
                }

            helper.itemView.findViewById<AutoWrapTextView>(R.id.word_tv)
                .setOnClickListener {
                    setWordVisibility(helper, false)
                }
        }
    }

    /**
     * Shows either the definition or its hint, never both, and keeps item.showDefine in step; a
     * null item changes only the views.
     */
    fun setDefineVisibility(helper: BaseViewHolder, visible: Boolean, item: FavoriteWordItem?) {
        if (visible) {
            helper.itemView.findViewById<AppCompatTextView>(R.id.word_define_tv)
                .visibility = View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.hide_define_hint)
                .visibility = View.GONE
            item?.showDefine = true
        } else {
            helper.itemView.findViewById<AppCompatTextView>(R.id.word_define_tv)
                .visibility = View.GONE
            helper.itemView.findViewById<TextView>(R.id.hide_define_hint)
                .visibility = View.VISIBLE
            item?.showDefine = false
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the word keeps its layout space while the hide
     * icon covers it.
     */
    fun setWordVisibility(helper: BaseViewHolder, visible: Boolean) {
        if (visible) {
            helper.itemView.findViewById<AutoWrapTextView>(R.id.word_tv)
                .visibility = View.VISIBLE
            helper.itemView.findViewById<ImageView>(R.id.hide_word_tv)
                .visibility = View.GONE
        } else {
            helper.itemView.findViewById<AutoWrapTextView>(R.id.word_tv)
                .visibility = View.INVISIBLE
            helper.itemView.findViewById<ImageView>(R.id.hide_word_tv)
                .visibility = View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun setPronounceVisibility(helper: BaseViewHolder, visible: Boolean) {
            if (visible) {
                // Even when visible is true, the pronunciation list stays hidden in the
                // educational-devices free app build, while the symbol is shown regardless.
                helper.itemView.findViewById<RecyclerView>(R.id.word_pronounce_rv)
                    .isVisible = !WelderexAppEnvApi.isEducationalDevicesFreeApp
                helper.itemView.findViewById<TextView>(R.id.symbol)
                    .visibility = View.VISIBLE
            } else {
                helper.itemView.findViewById<RecyclerView>(R.id.word_pronounce_rv)
                    .visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.symbol)
                    .visibility = View.GONE
            }
        }
    }
}
