/*
 * Shows a list of English dictionary entries in a full-width dialog. onCreate reads the word ids
 * and a key from the arguments. initViews sets up the list with its adapter and item click
 * handler. initData then starts a main-dispatcher coroutine that passes the ids and the view model
 * to fetchWords. Each row shows the word, phonetic symbol, part of speech and definition in one
 * bundled font. It also shows whether the word is in the collection, and hides the sound button
 * when the entry has no pronunciations.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.widget.AppAudioPlayView
import welderex.app.CollectionRepository
import welderex.app.DictClickListener
import welderex.app.FavoriteClickListener
import welderex.app.FontManager
import welderex.app.ViewModelFactory
import welderex.app.WordItemClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogWordClickForEng : BaseDialogFragment() {

    var wordAdapter: WordAdapter? = null
    var onQueryListener: OnQueryListener? = null
    /**
     * Filled from the extra_uwids argument in onCreate, and stays null when no arguments were
     * given.
     */
    var uwids: ArrayList<String>? = null
    var key: String? = null

    private val viewModel: BaseViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(BaseViewModel::class.java)
    }

    override fun initData() {
        // The ids are copied to a local first, so the coroutine uses the list reference held when
        // initData ran.
        val rids = uwids
        launch(Dispatchers.Main) {
            fetchWords(viewModel = viewModel, rids)
        }
    }

    override fun getWindowParams(): Triple<Int, Int, Float>? {
        val screenWidth = resources.displayMetrics.widthPixels
        // Width is the full screen width in pixels, so a 1080 px screen gives a 1080 px wide
        // dialog, and height wraps the content.
        return Triple(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT, 0.7F)
    }

    override fun getLayoutId(): Int = R.layout.layout_view_english_word_show

    override fun initViews() {
        requireView().findViewById<RelativeLayout>(R.id.rl_logo).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycle_view).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager =
            LinearLayoutManager(context)
        wordAdapter = WordAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = wordAdapter
        wordAdapter?.setOnItemClickListener(WordItemClickListener(this))
    }

    interface OnQueryListener {
        fun onQuery(query: String)
    }

    /**
     * An inner class, so rows can call the fragment's getString and pass the fragment to their
     * click listeners.
     */
    inner class WordAdapter :
        BaseQuickAdapter<DictWord?, BaseViewHolder>(R.layout.item_layout_word_click_eng, null) {
        /**
         * Takes a nullable item, so every field read is null-safe, and a null item shows empty
         * texts and a hidden sound button.
         */
        override fun convert(holder: BaseViewHolder, item: DictWord?) {
            holder.setTypeface(
                R.id.tv_word, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            )
            holder.setTypeface(
                R.id.tv_symbol, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            )
            holder.setTypeface(
                R.id.tv_pos, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            )
            holder.setTypeface(
                R.id.tv_def, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
            )
            holder.setText(R.id.tv_word, WelderexAppStringApi.text2Html(item?.word))
            holder.setText(
                R.id.tv_pos, WelderexAppStringApi.text2Html(getString(R.string.symbol, item?.pos))
            )
            // Falls back to the first pronunciation's symbol when the entry has none. With no
            // pronunciations either, the symbol stays null.
            val symbolStr = item?.symbol ?: item?.pron?.getOrNull(0)?.symbol
            holder.setText(R.id.tv_symbol, WelderexAppStringApi.text2Html(symbolStr))
            holder.setText(R.id.tv_def, WelderexAppStringApi.text2Html(item?.def))
            // The icon is looked up in the collection repository on every bind, so a rebound row
            // shows the current collection state.
            holder.itemView.findViewById<ImageView>(R.id.iv_collect)
                .setImageResource(
                    if (CollectionRepository.isWordInCollection(item?.uwid)) {
                        R.drawable.ic_favorite_state_1
                    } else {
                        R.drawable.ic_favorite_state_0
                    }
                )
            val pron = item?.pron
            // Null or empty pronunciation lists hide the play button. The click listener is still
            // attached below either way.
            holder.itemView.findViewById<AppAudioPlayView>(R.id.play_sound).visibility =
                if (pron.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.itemView.findViewById<AppAudioPlayView>(R.id.play_sound)
                .setOnClickListener(DictClickListener(item, this@DialogWordClickForEng, 0, holder))
            holder.itemView.findViewById<ImageView>(R.id.iv_collect).setOnClickListener(
                FavoriteClickListener(item, holder, this@DialogWordClickForEng)
            )
        }
    }

    /**
     * Arguments are read here, before the views and data are set up, so uwids and key are ready
     * when initData runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            uwids = it.getStringArrayList("extra_uwids")
            key = it.getString("extra_key")
        }
    }
}
