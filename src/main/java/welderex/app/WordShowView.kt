/*
 * Shows a dismissible panel of dictionary results for OCR text, with a header for the first result
 * and a RecyclerView of the entries below it. showWords stores the view model and runs
 * SearchWordsTask on the IO dispatcher inside coroutineScope. Back on Main, it sizes the list,
 * fills the header and hands the results to WordAdapter. coroutineScope must be assigned before
 * showWords is called, and the close button and the empty view both invoke dismissCallBack.
 * SearchWordsTask reads viewModel back through this view, so showWords sets it before the search
 * starts.
 */
package welderex.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.widget.AppAudioPlayView
import kotlinx.android.synthetic.main.layout_view_word_show.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.welderex.framework.api.WelderexAppUiApi
import welderex.hub.CollectionRepository

/**
 * 字词展示页面
 **/
class WordShowView(context: Context) : FrameLayout(context), View.OnClickListener {

    private var gtype  by  PreferenceDelegate("095", 10032)

    val wordAdapter: WordAdapter
    /**
     * Assigned in showWords before the search, and read by SearchWordsTask on the IO thread.
     */
    var viewModel: BaseViewModel? = null
    var dismissCallBack: (() -> Unit)? = null
    /**
     * Provided by the owner. While it is null, showWords only updates the logo and the view model
     * and never searches or updates the list.
     */
    var coroutineScope: CoroutineScope? = null

    /**空布局*/
    val emptyView: View?

    /**header view*/
    val headerView: View?

    companion object {
        // Shared with SearchWordsTask as the log tag.
        val logTag: String by lazy { WordShowView::class.java.simpleName }
    }


    init {
        // The layout must be inflated first, because the findViewById calls and the synthetic
        // recycle_view and iv_close below read views from it.
        View.inflate(context, R.layout.layout_view_word_show, this)
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(context)
        wordAdapter = WordAdapter()
        findViewById<RecyclerView>(R.id.recycle_view).adapter = wordAdapter
        findViewById<RecyclerView>(R.id.recycle_view).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The view is inflated with recycle_view as parent only for its layout params and is not
        // attached, because the adapter attaches the empty view and the header itself.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, recycle_view, false)
        emptyView?.findViewById<TextView>(R.id.tv_empty)?.setTextColor(ContextCompat.getColor(BaseApplication.instance, R.color.font_color_hint))
        emptyView?.findViewById<ImageView>(R.id.iv_empty)?.visibility = GONE
        wordAdapter.setEmptyView(emptyView)
        headerView = LayoutInflater.from(context).inflate(R.layout.item_layout_word_show_chn_header, recycle_view, false)
        // The header starts hidden and is shown by showWords only when results exist.
        headerView?.visibility = GONE
        wordAdapter.addHeaderView(headerView)
        wordAdapter.setOnItemClickListener { _, _, _ ->
        }
        iv_close.setOnClickListener(this)
    }

    /**
     * 展示ocr 的单词
     * @param text ocr 识别的文字
     */
    fun showWords(text: String?, keyBoxHasAlphabet: Boolean, vm: BaseViewModel) {
        // A null text does nothing at all, not even dismissing the panel.
        text?.let {
            if (recycle_view == null) {
                return
            }
            rl_logo.visibility = if(keyBoxHasAlphabet) VISIBLE else GONE
            this@WordShowView.viewModel = vm
            // The search runs on IO and is awaited on Main, so views are touched only on the main
            // thread. If coroutineScope turns null before async, dictWords is null and is handled
            // as no results.
            coroutineScope?.launch(Dispatchers.Main) {
                val dictWords = coroutineScope?.async(Dispatchers.IO) {
                    SearchWordsTask(this@WordShowView, it).search()
                }?.await()
                // The empty message includes the OCR text that found nothing.
                emptyView?.findViewById<TextView>(R.id.tv_empty)?.text =
                    WelderexAppStringApi.text2Html(context.getString(R.string.ocr_no_result, it))
                emptyView?.setOnClickListener {
                    dismissCallBack?.invoke()
                }
                when {
                    // Three or more results fix the list at 300dp so it scrolls, while two or
                    // fewer, or none, wrap the content. For example, 3 results give 300dp and 2
                    // results give wrap.
                    dictWords != null && dictWords.size > 2 -> {
                        val lp = recycle_view.layoutParams
                        lp.height = WelderexAppUiApi.dip2px(300f)
                    }
                    else -> {
                        val lp = recycle_view.layoutParams
                        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT
                    }
                }
                val d1 = headerView
                when {
                    // Only the first result fills the header.
                    !dictWords.isNullOrEmpty() -> {
                        d1?.visibility = VISIBLE
                        when {
                            // A key longer than one character shows the word as a single parsed
                            // line. A one-character key shows the character block with its level,
                            // radical, stroke and structure rows. The first result's key must be
                            // non-null here, or the !! throws.
                            dictWords[0].key?.length!! > 1 -> {
                                d1?.findViewById<TextView>(R.id.tv_parse)?.visibility = VISIBLE
                                d1?.findViewById<TextView>(R.id.tv_parse)?.typeface =
                                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                                d1?.findViewById<TextView>(R.id.tv_parse)?.text = WelderexAppStringApi.text2Html(dictWords[0].word)
                                d1?.findViewById<LinearLayout>(R.id.ll_word)?.visibility = GONE
                            }
                            else -> {
                                d1?.findViewById<TextView>(R.id.tv_parse)?.visibility = GONE
                                d1?.findViewById<LinearLayout>(R.id.ll_word)?.visibility = VISIBLE
                                d1?.findViewById<TextView>(R.id.tv_word)?.typeface =
                                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                                d1?.findViewById<TextView>(R.id.tv_word)?.text =
                                    WelderexAppStringApi.text2Html(dictWords[0].word)
                                when {
                                    // Each detail row is hidden when its field is null or empty,
                                    // so the header shows only the details that exist.
                                    dictWords[0].info?.ziji.isNullOrEmpty() -> {
                                        d1?.findViewById<LinearLayout>(R.id.ll_ziji)?.visibility = GONE
                                    }
                                    else -> {
                                        d1?.findViewById<LinearLayout>(R.id.ll_ziji)?.visibility = VISIBLE
                                        d1?.findViewById<TextView>(R.id.tv_ziji_level)?.text =
                                            WelderexAppStringApi.text2Html(dictWords[0].info?.ziji)
                                    }
                                }


                                when {
                                    dictWords[0].info?.bushou.isNullOrEmpty() -> {
                                        d1?.findViewById<LinearLayout>(R.id.ll_bushou)?.visibility = GONE
                                    }
                                    else -> {
                                        d1?.findViewById<TextView>(R.id.tv_bushou)?.typeface =
                                            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                                        d1?.findViewById<LinearLayout>(R.id.ll_bushou)?.visibility = VISIBLE
                                        d1?.findViewById<TextView>(R.id.tv_bushou)?.text =
                                            WelderexAppStringApi.text2Html(dictWords[0].info?.bushou)
                                    }
                                }

                                when {
                                    dictWords[0].info?.bihua.isNullOrEmpty() -> {
                                        d1?.findViewById<LinearLayout>(R.id.ll_bihua)?.visibility = GONE
                                    }
                                    else -> {
                                        d1?.findViewById<LinearLayout>(R.id.ll_bihua)?.visibility = VISIBLE
                                        d1?.findViewById<TextView>(R.id.tv_bihua)?.text =
                                            WelderexAppStringApi.text2Html(dictWords[0].info?.bihua)
                                    }
                                }

                                when {
                                    dictWords[0].info?.jiegou.isNullOrEmpty() -> {
                                        d1?.findViewById<LinearLayout>(R.id.ll_jiegou)?.visibility = GONE
                                    }
                                    else -> {
                                        d1?.findViewById<LinearLayout>(R.id.ll_jiegou)?.visibility = VISIBLE
                                        d1?.findViewById<TextView>(R.id.tv_jiegou)?.text =
                                            WelderexAppStringApi.text2Html(dictWords[0].info?.jiegou)
                                    }
                                }

                            }
                        }
                    }
                    else -> {
                        d1?.visibility = GONE
                    }
                }
                // Replaces the list contents. When the list is empty, the adapter shows emptyView.
                wordAdapter.setNewData(dictWords)
            }
        }
    }

    /**
     * Inner class so it can reach this view's context and pass this@WordShowView to the sound
     * listener.
     */
    inner class WordAdapter : BaseQuickAdapter<DictWord, BaseViewHolder>(R.layout.item_layout_word_show_chn, null) {
        override fun convert(baseViewHolder: BaseViewHolder, item: DictWord?) {
            // A null item shows only its layout position, which counts the header row.
            if (item == null) {
                baseViewHolder.setText(R.id.tv_pinyin, "${baseViewHolder.layoutPosition}")
                return
            }
            baseViewHolder.setTypeface(R.id.tv_pinyin, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))
            // Pinyin from info is preferred, and the entry's own pinyin is the fallback.
            val pyin = item.info?.pinyin ?: item.pinyin
            baseViewHolder.setText(R.id.tv_pinyin, WelderexAppStringApi.text2Html(pyin))

            baseViewHolder.itemView.findViewById<AppAudioPlayView>(R.id.play_sound).setOnClickListener(ItemClickListener2(this@WordShowView, baseViewHolder, item, 2))

            val iv = baseViewHolder.itemView.findViewById<ImageView>(R.id.iv_collect)
            // The collect icon appears only when the context is a BaseActivity. Every bind sets
            // visibility in both branches because holders are reused across items.
            when {
                context is BaseActivity -> {
                    iv.visibility = View.VISIBLE
                    // The selected or unselected icon reflects whether the entry's uwid is already
                    // in the collection.
                    val collected = CollectionRepository.isWordInCollection(item.uwid)
                    iv.setImageResource(if (collected) R.drawable.ic_collect_selected else R.drawable.ic_collect_unselect)
                    iv.tag = item
                    iv.setOnClickListener {
                    }
                    baseViewHolder.itemView.findViewById<ImageView>(R.id.iv_collect)
                        .setImageResource(if (!collected) R.drawable.ic_collect_unselect else R.drawable.ic_collect_selected)
                }
                else -> iv.visibility = View.GONE
            }

            when {
                // The traditional-form line and the definition line below are each hidden when
                // empty and shown otherwise, which resets recycled rows.
                item.info?.fanyi.isNullOrEmpty() -> {
                    baseViewHolder.itemView.findViewById<TextView>(R.id.tv_fanti).visibility = View.GONE
                }
                else -> {
                    baseViewHolder.itemView.findViewById<TextView>(R.id.tv_fanti).visibility = View.VISIBLE
                    baseViewHolder.setTypeface(
                        R.id.tv_fanti, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                    )
                    baseViewHolder.itemView.findViewById<TextView>(R.id.tv_fanti).text = WelderexAppStringApi.text2Html(item.info?.fanyi)
                }
            }

            when {
                item.def.isNullOrEmpty() -> {
                    baseViewHolder.itemView.findViewById<TextView>(R.id.tv_def).visibility = View.GONE
                }
                else -> {
                    baseViewHolder.itemView.findViewById<TextView>(R.id.tv_def).visibility = View.VISIBLE
                    baseViewHolder.setTypeface(
                        R.id.tv_def, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                    )
                    baseViewHolder.itemView.findViewById<TextView>(R.id.tv_def).text = WelderexAppStringApi.text2Html(item.def)
                }
            }
        }
    }

    /**
     * Only iv_close, registered in init, is handled, and it asks the owner to dismiss the panel.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismissCallBack?.invoke()
            }
        }
    }

}
