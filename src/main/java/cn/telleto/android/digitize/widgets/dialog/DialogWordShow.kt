/*
 * Shows the dictionary results for one lookup key in a dialog. onCreate reads the key from the
 * fragment arguments, and initViews then asks a lazily created BaseViewModel for the entry ids
 * that match it. The first id fills a header, and the whole id list goes to the inner WordAdapter,
 * which looks each id up again when it binds a row. A one-character key shows the word header with
 * its info fields, a longer key shows the phrase header, and no match shows a tappable no-result
 * message. Tapping a row opens ChapterCollectDialog for that row's id.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.FontTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welderex.framework.api.WelderexAppStringApi
import welderex.hub.CollectionRepository
import welderex.app.AppNavigator
import welderex.app.FontManager
import welderex.app.ViewModelFactory
import org.greenrobot.eventbus.EventBus
import java.net.URLDecoder

class DialogWordShow : BaseDialogFragment(), View.OnClickListener {
    /**
     * Created on first use, so initViews and every adapter bind share one view model instance
     * scoped to this fragment.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, ViewModelFactory()).get(BaseViewModel::class.java)
    }

    override fun initData() {
    }

    override fun getWindowParams(): Triple<Int, Int, Float>? =
        null

    var wordAdapter: WordAdapter? = null
    /**
     * Set only in onCreate from the "extra_key" argument, and stays null when the fragment has no
     * arguments.
     */
    private var wordKey: String? = null

    override fun getLayoutId(): Int = R.layout.layout_dialog_word_show

    /**
     * Wires the close button, list, divider and header fonts, then runs the lookup that decides
     * which header or message is visible and what the list holds.
     */
    override fun initViews() {
        rootView.findViewById<FloatingActionButton>(R.id.fab_close).setOnClickListener(this)

        rootView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager =
            LinearLayoutManager(context)
        wordAdapter = WordAdapter()
        rootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = wordAdapter
        rootView.findViewById<RecyclerView>(R.id.recycle_view).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        rootView.findViewById<AppCompatTextView>(R.id.tv_word).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        rootView.findViewById<AppCompatTextView>(R.id.tv_parse).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")

        // initViews needs wordKey to be set already, because the non-null assertion throws when
        // "extra_key" was missing.
        wordKey!!.let {
            if (rootView.findViewById<RecyclerView>(R.id.recycle_view) != null) {
                // The result is a list of entry ids, and a null or empty list is treated as no
                // match.
                val list = viewModelLazy.value.getDictWordsByKey(it)
                if (list?.isNotEmpty() == true) {
                    // Only the first id drives the header, while all ids still go to the adapter
                    // below.
                    val dictword = viewModelLazy.value.getDictWordByUwid(list[0])
                    rootView.findViewById<TextView>(R.id.tv_no_result).visibility = GONE
                    rootView.findViewById<TextView>(R.id.tv_no_result).setOnClickListener(null)

                    // The key's length picks the layout: a key like "a" (length 1) gets the word
                    // header with its info rows, and "ab" (length 2) gets the phrase header
                    // showing only the entry key.
                    if (it.length == 1) {
                        rootView.findViewById<LinearLayout>(R.id.ll_header_word).visibility =
                            View.VISIBLE
                        rootView.findViewById<LinearLayout>(R.id.ll_header_phrase).visibility =
                            GONE

                        rootView.findViewById<AppCompatTextView>(R.id.tv_word).text =
                            dictword?.key

                        // Each info row is hidden when its value is null or empty, but its
                        // formatted text is still set either way.
                        rootView.findViewById<TextView>(R.id.tv_ziji).visibility =
                            if (dictword?.info?.ziji.isNullOrEmpty()) GONE else View.VISIBLE
                        rootView.findViewById<TextView>(R.id.tv_ziji).text =
                            WelderexAppStringApi.text2Html(
                                getString(
                                    R.string.def_text_level_pre,
                                    dictword?.info?.ziji
                                )
                            )
                        rootView.findViewById<TextView>(R.id.tv_bihua).visibility =
                            if (dictword?.info?.bihua.isNullOrEmpty()) GONE else View.VISIBLE
                        rootView.findViewById<TextView>(R.id.tv_bihua).text =
                            WelderexAppStringApi.text2Html(
                                getString(
                                    R.string.def_text_bh_pre,
                                    dictword?.info?.bihua
                                )
                            )
                        rootView.findViewById<TextView>(R.id.tv_bushou).visibility =
                            if (dictword?.info?.bushou.isNullOrEmpty()) GONE else View.VISIBLE
                        rootView.findViewById<TextView>(R.id.tv_bushou).text =
                            WelderexAppStringApi.text2Html(
                                getString(
                                    R.string.def_text_bs_pre,
                                    dictword?.info?.bushou
                                )
                            )
                        rootView.findViewById<TextView>(R.id.tv_jiegou).visibility =
                            if (dictword?.info?.jiegou.isNullOrEmpty()) GONE else View.VISIBLE
                        rootView.findViewById<TextView>(R.id.tv_jiegou).text =
                            WelderexAppStringApi.text2Html(
                                getString(
                                    R.string.def_text_struct_pre,
                                    dictword?.info?.jiegou
                                )
                            )
                    } else {
                        rootView.findViewById<LinearLayout>(R.id.ll_header_word).visibility =
                            GONE
                        rootView.findViewById<LinearLayout>(R.id.ll_header_phrase).visibility =
                            View.VISIBLE

                        rootView.findViewById<AppCompatTextView>(R.id.tv_parse).text =
                            dictword?.key
                    }
                } else {
                    // With no match, both headers are hidden and only the no-result message
                    // remains.
                    rootView.findViewById<LinearLayout>(R.id.ll_header_word).visibility =
                        GONE
                    rootView.findViewById<LinearLayout>(R.id.ll_header_phrase).visibility =
                        GONE

                    rootView.findViewById<TextView>(R.id.tv_no_result).visibility =
                        View.VISIBLE
                    // Long keys are cut for display: a 45-character key shows its first 30
                    // characters plus "...", which is 33 in all, and a 30-character key is shown
                    // whole.
                    rootView.findViewById<TextView>(R.id.tv_no_result).text =
                        WelderexAppStringApi.text2Html(
                            getString(
                                R.string.word_show_no_result,
                                if (it.length > 30) it.substring(0, 30) + "..." else it
                            )
                        )
                    // A tap posts the full, uncut key on the default EventBus and then closes this
                    // dialog.
                    rootView.findViewById<TextView>(R.id.tv_no_result).setOnClickListener { _ ->
                        EventBus.getDefault().post(it)
                        dismiss()
                    }
                }
                // Runs for both outcomes, so with no match the adapter gets the null or empty list
                // and shows no rows.
                wordAdapter?.setNewData(list)
            }
        }
        // Row data are entry ids, and a row whose id is null or empty opens nothing.
        wordAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val uwid = adapter.data[position] as? String
                if (!uwid.isNullOrEmpty()) {
                    ChapterCollectDialog.showDialog(
                        childFragmentManager,
                        uwid
                    )
                }
            }
    }

    /**
     * Only the close button is registered with this listener, so other ids fall through the when
     * with no action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fab_close -> {
                dismiss()
            }
        }
    }

    /**
     * The key is read before super.onCreate, so it is in place before the base class's creation
     * work runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments != null) {
            wordKey = arguments!!.getString("extra_key")
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Binds one entry id per row, using the outer fragment's view model, and so can only be used
     * while this dialog exists.
     */
    inner class WordAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_layout_word_show, null) {
        /**
         * Each bind looks the entry up again by id rather than caching it, so the row reflects the
         * view model's data at bind time.
         */
        override fun convert(helper: BaseViewHolder, item: String) {
            val dictword = viewModelLazy.value.getDictWordByUwid(item)
            // When the lookup fails, the pinyin view shows the row's layout position instead, and
            // the other views keep whatever they held before.
            if (dictword == null) {
                helper.setText(R.id.tv_pinyin, (helper.layoutPosition).toString())
            } else {
                helper.setTypeface(
                    R.id.tv_pinyin,
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                )
                helper.setTypeface(
                    R.id.tv_fanti,
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                )
                helper.setTypeface(
                    R.id.tv_def,
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                )
                helper.setText(R.id.tv_pinyin, dictword.info?.pinyin ?: "")
                // The definition is URL-decoded as UTF-8, and a null def gives an empty string.
                helper.setText(
                    R.id.tv_def,
                    dictword.def?.let { URLDecoder.decode(it, "UTF-8") } ?: ""
                )
                helper.setText(
                    R.id.tv_fanti,
                    WelderexAppStringApi.text2Html(dictword.info?.fanyi ?: "")
                )
                helper.setGone(R.id.tv_fanti, !dictword.info?.fanyi.isNullOrEmpty())

                // The favourite icon is chosen from CollectionRepository at bind time, so it only
                // changes when the row is bound again.
                helper.itemView.findViewById<ImageView>(R.id.iv_collect).setImageResource(
                    if (CollectionRepository.isWordInCollection(item)) {
                        R.drawable.ic_favorite_state_1
                    } else {
                        R.drawable.ic_favorite_state_0
                    }
                )

                // Plays the entry key with its first pronunciation. When pron is null or empty,
                // name and lang are passed as null.
                helper.itemView.findViewById<FontTextView>(R.id.iv_audio).setOnClickListener {
                    val pron = dictword.pron?.firstOrNull()
                    viewModelLazy.value.playSound(this@DialogWordShow, null, dictword.key, pron?.name, pron?.lang, true)
                }
                helper.itemView.findViewById<ImageView>(R.id.iv_collect).setOnClickListener {
                    // When the collection dialog is dismissed, the row is rebound so the favourite
                    // icon is read again. If showCollectionDialog returns null, no callback is
                    // set.
                    AppNavigator.showCollectionDialog(activity, 1, item)?.dismissCallback = {
                        notifyItemChanged(helper.layoutPosition)
                    }
                }
            }
        }

        override fun setNewData(data: List<String>?) {
            super.setNewData(data)
        }
    }

    companion object {
        private val TAG by lazy { "DialogWordShow" }
    }
}
