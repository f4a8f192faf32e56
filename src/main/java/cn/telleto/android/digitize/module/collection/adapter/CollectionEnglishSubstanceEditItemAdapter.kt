/*
 * Binds each FavoriteWordItem into an edit-mode row with the word, a secondary text line and a
 * checkbox. In mode 1, the text comes from favoriteWord.insideData; otherwise it comes from
 * favoriteSentence.sentence. Both paths fill the secondary line from viewModel.getWordDef with 14
 * as its last argument. A row click goes to ClickDispatcher5 with the adapter, action 0 and the
 * holder. The checkbox is redrawn from the item's selected flag on each bind.
 */
package cn.telleto.android.digitize.module.collection.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.FavoriteSentence
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.AudioStore
import welderex.app.ClickDispatcher5
import welderex.app.FavoriteWordItem
import welderex.app.FontManager
import welderex.app.PreferenceDelegate

/**
 * 编辑模式Adapter
 * mode:类型，0：收藏（默认），1：最近浏览
 */
class CollectionEnglishSubstanceEditItemAdapter(
    var mode: Int?,
    private val viewModel: CollectionViewModel,
    private val sourceId : String
) :
    BaseQuickAdapter<FavoriteWordItem, BaseViewHolder>(R.layout.collection_english_substance_edit_item, null) {

    init {
        // Accesses the shared audio store instance; the Gson instance is not kept
        AudioStore.instance
        Gson()
    }

    /**
     * This is passed to viewModel.getWordDef. Preference "072" (default 1) is read once, in the
     * init below.
     */
    var definitionMaxLength = 1

    /**
     * Both typefaces load the same font file and are fetched lazily on the first bind that needs
     * them.
     */
    private val wordTypeface by lazy { FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf") }
    private val timeTypeface by lazy { FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf") }

    var pendingCount = 0

    init {
        val brief: Int by PreferenceDelegate("072", 1)
        definitionMaxLength = brief
    }

    var onPositionSelected: ((selPos: Int) -> Unit)? = null


    override fun convert(holder: BaseViewHolder, item: FavoriteWordItem) {
        val subItemEntity = item as FavoriteWordItem
        // The time font is applied only when sourceId equals "10032". Since sourceId is fixed per
        // adapter, every row is treated the same way.
        if(sourceId == "10032"){
            holder.getView<TextView>(R.id.content_time).typeface = timeTypeface
        }
        holder.getView<TextView>(R.id.content_word).typeface = wordTypeface
        // A null mode falls through to the sentence branch, the same as 0.
        if (mode != null  && mode == 1) {
            holder.getView<TextView>(R.id.content_word).text = WelderexAppStringApi
                .text2Html(subItemEntity.favoriteWord?.insideData?.word)
            holder.getView<TextView>(R.id.content_time).visibility = View.VISIBLE
            // In mode 1 the line stays visible even when the definition is empty. Only the
            // sentence branch hides it.
            holder.getView<TextView>(R.id.content_time).text =
                viewModel.getWordDef(subItemEntity.favoriteWord?.insideData, definitionMaxLength, 14)

        } else {
            val favoriteWord: FavoriteSentence? = subItemEntity.favoriteSentence
            val word: DictWord? = favoriteWord?.sentence

            holder.getView<TextView>(R.id.content_word).text =
                WelderexAppStringApi.text2Html(word?.word)

            holder.getView<TextView>(R.id.content_time).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.content_time).text =
                viewModel.getWordDef(word, definitionMaxLength, 14)
            // The text is read back from the view to decide whether the line should be hidden.
            val phonemic = holder.getView<TextView>(R.id.content_time).text

            if (null == phonemic || phonemic.isEmpty()) {
                holder.getView<TextView>(R.id.content_time).visibility = View.GONE
            }

        }
        holder.itemView.setOnClickListener(
            ClickDispatcher5(
                subItemEntity,
                this,
                0,
                holder
            )
        )
        // The checkbox has no listener here, so its state changes only when a bind sets it from
        // the item's selected flag.
        holder.getView<AppCompatCheckBox>(R.id.content_check).isChecked = subItemEntity.selected
    }
}
