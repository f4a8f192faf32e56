/*
 * Feeds a mixed list of QR-scan results: header rows show a pinyin key and body rows show a
 * dictionary word with its detail fields and action icons. A body row's word is looked up by uwid
 * through the view model on first bind and kept on the item, so later binds reuse it. The sound,
 * stroke-animation, error-list and word-text clicks receive this adapter, and the
 * QrItemClickListener callbacks can reach the host through it.
 */
package cn.telleto.android.digitize.module.camera.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.QrCodeResultBodyInfo
import cn.telleto.android.digitize.pojo.QrCodeResultHeaderInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppStringApi
import welderex.app.FallibilityClickListener
import welderex.app.FontManager
import welderex.app.PlaySoundClickListener
import welderex.app.QrCodeParser
import welderex.app.SvgPlayClickListener
import welderex.app.WordClickListener

class BookScanWordListAdapter(@JvmField val viewModel: QrCodeParser,
                              @JvmField val qrItemOnclickListener: QrItemClickListener)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    init {
        // 1: pinyin header row, 2: word row
        addItemType(1, R.layout.item_qr_code_list_header)
        addItemType(2, R.layout.item_qr_code_list_body)
    }

    /**
     * The view type chosen in init selects the cast, so a header item must be a
     * QrCodeResultHeaderInfo and a body item a QrCodeResultBodyInfo, or the cast throws.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        item.run {
            when (holder.itemViewType) {
                1 -> {
                    val itemInfo = item as QrCodeResultHeaderInfo
                    holder.setText(R.id.tv_pinyin, itemInfo.key)
                }
                2 -> {
                    val itemInfo = item as QrCodeResultBodyInfo
                    // Rows without a uwid are left unbound.
                    if (itemInfo.uwid.isNullOrEmpty()) return@run
                    // The view model must also be a BaseViewModel, or this cast throws. A null
                    // lookup result is not cached, so the lookup is retried on the next bind.
                    if (null == itemInfo.dictWord) {
                        itemInfo.dictWord = (viewModel as BaseViewModel).getDictWordByUwid(itemInfo.uwid)
                    }
                    itemInfo.dictWord?.apply {
                        holder.itemView.findViewById<TextView>(R.id.tv_key).apply {
                            text = itemInfo.dictWord?.word
                            setOnClickListener(WordClickListener(itemInfo, this@BookScanWordListAdapter))
                        }
                        // Each detail field becomes an empty string when the extra info is missing
                        // or the field itself is null or empty, so the formatting below never
                        // receives null.
                        val hasExtInfo = itemInfo.dictWord?.info != null
                        val f_ziji = if (hasExtInfo) {
                            if (!itemInfo.dictWord?.info?.ziji.isNullOrEmpty())
                                itemInfo.dictWord?.info?.ziji else ""
                        } else ""
                        val f_bushou = if (hasExtInfo) {
                            if (!itemInfo.dictWord?.info?.bushou.isNullOrEmpty())
                                itemInfo.dictWord?.info?.bushou else ""
                        } else ""
                        val f_bihua = if (hasExtInfo) {
                            if (!itemInfo.dictWord?.info?.bihua.isNullOrEmpty())
                                itemInfo.dictWord?.info?.bihua else ""
                        } else ""
                        val f_jiegou = if (hasExtInfo) {
                            if (!itemInfo.dictWord?.info?.jiegou.isNullOrEmpty())
                                itemInfo.dictWord?.info?.jiegou else ""
                        } else ""

                        // Each label is visible only when its field has text: with ziji "A" and
                        // bushou empty, tv_ziji shows and tv_bushou is gone.
                        holder.setGone(R.id.tv_ziji, !TextUtils.isEmpty(f_ziji))
                        holder.setGone(R.id.tv_bushou, !TextUtils.isEmpty(f_bushou))
                        holder.setGone(R.id.tv_bihua, !TextUtils.isEmpty(f_bihua))
                        holder.setGone(R.id.tv_jiegou, !TextUtils.isEmpty(f_jiegou))
                        // The field is inserted into a prefix string resource and the result is
                        // rendered as HTML.
                        holder.setText(R.id.tv_ziji, WelderexAppStringApi.text2Html(mContext.getString(R.string.def_text_level_pre, f_ziji)))
                        holder.setText(R.id.tv_bushou, WelderexAppStringApi.text2Html(mContext.getString(R.string.def_text_bs_pre, f_bushou)))
                        holder.setText(R.id.tv_bihua, WelderexAppStringApi.text2Html(mContext.getString(R.string.def_text_bh_pre, f_bihua)))
                        holder.setText(R.id.tv_jiegou, WelderexAppStringApi.text2Html(mContext.getString(R.string.def_text_struct_pre, f_jiegou)))

                        // Stroke and error-list icons both need the scoring data. The stroke icon
                        // also needs a writing entry, and the error-list icon a non-empty error
                        // list.
                        val hasSvgAndErr = itemInfo.dictWord?.pingfen != null
                        val ivVoice = holder.itemView.findViewById<ImageView>(R.id.tv_play_sound)
                        val ivSvgPlay = holder.itemView.findViewById<ImageView>(R.id.tv_svg_play)
                        val ivErrList = holder.itemView.findViewById<ImageView>(R.id.tv_qr_fallibility)
                        // The sound icon is hidden when the word has no pronunciation value.
                        ivVoice.visibility = if (itemInfo.dictWord?.pron.isNullOrEmpty()) View.GONE else View.VISIBLE
                        ivSvgPlay.visibility = if (!hasSvgAndErr) View.GONE else {
                            if (itemInfo.dictWord?.pingfen?.shuxie != null) View.VISIBLE else View.GONE
                        }
                        ivErrList.visibility = if (!hasSvgAndErr) View.GONE else {
                            if (itemInfo.dictWord?.pingfen?.yicuo.isNullOrEmpty()) View.GONE else View.VISIBLE
                        }
                        // Listeners are reattached on every bind, so a recycled row always acts on
                        // its current item.
                        ivVoice.setOnClickListener(PlaySoundClickListener(ivVoice, itemInfo, 0, this@BookScanWordListAdapter))
                        ivSvgPlay.setOnClickListener(SvgPlayClickListener(ivSvgPlay, this@BookScanWordListAdapter, 0, itemInfo))
                        ivErrList.setOnClickListener(FallibilityClickListener(ivErrList, this@BookScanWordListAdapter, itemInfo, 0))

                        // The word and its detail labels use the bundled font loaded through
                        // FontManager.
                        holder.setTypeface(FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"),
                                R.id.tv_key, R.id.tv_ziji, R.id.tv_bushou,
                                R.id.tv_jiegou, R.id.tv_bihua)
                    }
                }
            }
        }
    }

    /**
     * Callbacks the host supplies for a row's sound, stroke animation, error list and word taps.
     */
    interface QrItemClickListener {
        fun onPlaySound(v: View, word: String)
        fun onSvgPlayClick(v: View)
        fun onFallibilityClick(v: View)
        fun onWordClick(v: String)

    }
}
