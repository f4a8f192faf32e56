/*
 * Shows the dictionary entries for a list of word ids passed in the fragment arguments, with a
 * header naming the looked-up word. onCreate copies the ids and a fallback key out of the
 * arguments. initViews sets up the close button, the fonts and a RecyclerView backed by
 * WordResultAdapter. initData fills the header and hands the id list to that adapter. Both
 * initData and each list row turn an id into an entry through the shared viewModel, and rows pass
 * that entry on to the favorite and sound click listeners, while the header word is also reported
 * to queryListener when one is set.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.widget.AppAudioPlayView
import welderex.app.FavoriteRepository
import welderex.app.FontManager
import welderex.app.HashUtil
import welderex.app.ItemClickListener4
import welderex.app.PlaySoundClickListener
import welderex.app.ViewModelFactory
import welderex.app.WordItemClickListener
import welderex.app.WordItemDecoration
import welderex.app.visible

class DialogWordShowForChn : BaseDialogFragment(), View.OnClickListener {


    /**
     * Word ids from the "extra_uwids" argument; when they are absent this stays null and initData
     * leaves the dialog untouched.
     */
    private var uwids: ArrayList<String>? = null
    /**
     * Text from the "extra_key" argument, shown in the header only when the id list is empty.
     */
    private var key: String? = null
    companion object {
        private val TAG by lazy { "DialogWordShowForChn" }

    }

    /**
     * Only the first id decides the header: for ids ["a", "b"] the header and queryListener get
     * entry "a"'s word, or its key if the word is null, while both ids go to the list. An empty
     * list shows the no-result view and the key argument instead.
     */
    override fun initData() {
        uwids?.let { list ->
            rootView.findViewById<RecyclerView>(R.id.recycle_view)?.let {
                if (list.isNotEmpty()) {
                    val dictWord = this.viewModel.getDictWordByUwid(list[0])
                    rootView.findViewById<TextView>(R.id.tv_no_result).visibility =
                        View.GONE
                    rootView.findViewById<TextView>(R.id.tv_no_result).setOnClickListener(
                        null
                    )
                    // Without a word or key the listener is not called
                    val queryWord = dictWord?.word ?: dictWord?.key
                    queryWord?.let { queryListener?.onQuery(it) }
                    rootView.findViewById<LinearLayout>(R.id.ll_header_word).visibility =
                        View.GONE
                    rootView.findViewById<LinearLayout>(R.id.ll_header_phrase).visibility =
                        View.VISIBLE
                    rootView.findViewById<AppCompatTextView>(R.id.tv_parse)
                        .text =
                        WelderexAppStringApi.text2Html(queryWord)
                } else {
                    rootView.findViewById<TextView>(R.id.tv_no_result).visibility = View.VISIBLE
                    rootView.findViewById<LinearLayout>(R.id.ll_header_word).visibility =
                        View.GONE
                    rootView.findViewById<LinearLayout>(R.id.ll_header_phrase).visibility =
                        View.VISIBLE
                    rootView.findViewById<AppCompatTextView>(R.id.tv_parse).text =
                        WelderexAppStringApi.text2Html(key)
                }
                // Runs in both branches, so an empty list also replaces any rows the adapter held;
                // nothing is loaded if initViews has not yet created the adapter.
                wordAdapter?.setNewData(list)
            }
        }
    }

    /**
     * Declared as a fun interface so a caller can assign a lambda; it receives the header word of
     * a non-empty result.
     */
    fun interface QueryListener {
        fun onQuery(msg: String)
    }

    override fun getWindowParams(): Triple<Int, Int, Float>? =
        Triple(resources.displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT, 0.7f)

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_word_show_chn
    }

    var wordAdapter: WordResultAdapter? = null

    var queryListener: QueryListener? = null

    /**
     * Creates wordAdapter, which initData depends on, and gives the header word and phrase views
     * the same bundled font the rows use.
     */
    override fun initViews() {
        rootView.findViewById<FloatingActionButton>(R.id.fab_close).setOnClickListener(this)
        rootView.findViewById<RecyclerView>(R.id.recycle_view).layoutManager = LinearLayoutManager(context)
        wordAdapter = WordResultAdapter()
        rootView.findViewById<RecyclerView>(R.id.recycle_view).adapter = wordAdapter
        rootView.findViewById<RecyclerView>(R.id.recycle_view).addItemDecoration(WordItemDecoration(requireContext()))
        rootView.findViewById<AppCompatTextView>(R.id.tv_word).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        rootView.findViewById<AppCompatTextView>(R.id.tv_parse).typeface =
            FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        wordAdapter?.setOnItemClickListener(
            WordItemClickListener(
                this
            )
        )
    }

    /**
     * Each row holds only a word id and looks up its entry at bind time, so entries are not kept
     * in the adapter.
     */
    inner class WordResultAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.item_layout_word_show_chn,
        null
    ) {

        override fun convert(helper: BaseViewHolder, item: String) {
            val dictWord = viewModel.getDictWordByUwid(item)

            // With no entry for the id, the row only shows its layout position as the pinyin text
            // and gets no fonts or listeners.
            if (dictWord == null) {
                helper.setText(R.id.tv_pinyin, "" + helper.layoutPosition)
                return
            }
            helper.setTypeface(
                R.id.tv_pinyin, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            )
            helper.setTypeface(
                R.id.tv_fanti, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            )
            helper.setTypeface(
                R.id.tv_def, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            )
            // Pinyin from info wins over the entry's own pinyin; with neither, the text is empty.
            helper.setText(R.id.tv_pinyin, dictWord.info?.pinyin ?: dictWord.pinyin ?: "")
            val def = HashUtil.ResKeyHelper.formatDef(dictWord.def)
            helper.setText(R.id.tv_def, WelderexAppStringApi.text2Html(if (def == null) "" else def))
            helper.setText(R.id.tv_fanti, WelderexAppStringApi.text2Html(if (dictWord.info?.fanyi == null) "" else dictWord.info?.fanyi))
            // The traditional form is shown only when there is one
            helper.setGone(R.id.tv_fanti, !(dictWord.info?.fanyi == null || dictWord.info?.fanyi?.isEmpty() == true))
            val ivCollect = helper.itemView.findViewById<ImageView>(R.id.iv_collect)
            // The filled icon marks ids already in the favorites collection, and the lookup is
            // repeated on every bind.
            ivCollect.setImageResource(
                    if (FavoriteRepository.FavoriteDbHelper.isWordInCollection(item)) {
                        R.drawable.ic_favorite_state_1
                    } else {
                        R.drawable.ic_favorite_state_0
                    }
            )
            // The sound button is hidden when WelderexAppEnvApi.isEducationalDevicesFreeApp()
            // returns true.
            helper.itemView.findViewById<AppAudioPlayView>(R.id.play_sound)
                .visible(!WelderexAppEnvApi.isEducationalDevicesFreeApp())
            helper.itemView.findViewById<AppAudioPlayView>(R.id.play_sound).setOnClickListener(
                PlaySoundClickListener(
                    dictWord,
                    this@DialogWordShowForChn,
                    helper
                )
            )
            helper.itemView.findViewById<ImageView>(R.id.iv_collect).setOnClickListener(
                ItemClickListener4(
                    dictWord,
                    helper,
                    2,
                    this@DialogWordShowForChn
                )
            )
        }
    }

    /**
     * Created on first use and scoped to this fragment; initData and every row bind share it for
     * id lookups.
     */
    val viewModel: BaseViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(BaseViewModel::class.java)
    }

    /**
     * Only the close button, wired up in initViews, dismisses the dialog.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.fab_close -> {
                dismiss()
            }
        }
    }

    /**
     * Arguments are read before super.onCreate so both fields are set before the base class runs;
     * without arguments both stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            uwids = it.getStringArrayList("extra_uwids")
            key = it.getString("extra_key")
        }
        super.onCreate(savedInstanceState)
    }
}
