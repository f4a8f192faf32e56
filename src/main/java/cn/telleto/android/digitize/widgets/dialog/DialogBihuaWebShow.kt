package cn.telleto.android.digitize.widgets.dialog

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.dict.adapter.SingleChinesePinyinAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import welderex.app.SvgSelectViewModel
import welderex.app.ViewModelFactory
import welderex.app.WordSvgCollector

/**
 * The stroke-order animation of an entry's characters: the characters of the entry
 * "extra_bihua_uwid" are listed in a row, and the picked one's stroke picture (its SVG of the
 * ".svg" lexicon, which draws the strokes one after another) plays in the web view; a character
 * without one shows the note that there is none. The first character plays at once.
 */
open class DialogBihuaWebShow : BaseDialogFragment() {

    val viewModel: SvgSelectViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(SvgSelectViewModel::class.java)
    }

    protected val key: String by lazy { arguments?.getString("extra_bihua_key").orEmpty() }

    protected val uwid: String by lazy { arguments?.getString("extra_bihua_uwid").orEmpty() }

    val wordAdapter = SingleChinesePinyinAdapter(arrayListOf())

    override fun getLayoutId(): Int = R.layout.layout_dialog_web_bihua

    override fun initViews() {
        rootView.findViewById<RecyclerView>(R.id.rv_bihua_words).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = wordAdapter
        }
        wordAdapter.setOnItemClickListener { _, _, position -> select(position) }
        viewModel.pinyinEntities.observe(viewLifecycleOwner) { list ->
            wordAdapter.setNewData(list)
            if (list.isNotEmpty()) select(0) else showSvg(null)
        }
        viewModel.svgLiveData.observe(viewLifecycleOwner) { showSvg(it.second) }
    }

    /** Collects the stroke pictures of the entry's characters. */
    override fun initData() {
        launch(Dispatchers.IO) { WordSvgCollector(viewModel, uwid).collect() }
    }

    private fun select(position: Int) {
        wordAdapter.selectedPosition = position
        wordAdapter.notifyDataSetChanged()
        viewModel.selectSvg(position)
    }

    /** Plays [svg] from its first stroke, or shows the note that there is none. */
    private fun showSvg(svg: String?) {
        val web = rootView.findViewById<WebView>(R.id.web_bihua)
        val empty = rootView.findViewById<TextView>(R.id.tv_bihua_empty)
        if (svg.isNullOrEmpty()) {
            web.visibility = View.GONE
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
            web.visibility = View.VISIBLE
            web.loadDataWithBaseURL(null, "<html><body style=\"margin:0\">$svg</body></html>", "text/html", "UTF-8", null)
        }
    }
}
