/*
 * Shows local suggestions for the text passed in the fragment arguments. onCreate reads that text,
 * and initView wires the list to the activity-scoped WordSearchViewModel, starts localSearch on IO
 * and refills the adapter whenever suggestionList changes.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.dict.adapter.LocalSuggestionWordAdapter
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.SuggestionItemClickListener
import welderex.app.WordSearchViewModel
import kotlinx.android.synthetic.main.layout_local_suggestion_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//本地搜索联想词列表
class SearchLocalSuggestionFragment : BaseFragment() {

    /**
     * Null when there are no arguments or no "extra_input_key", and passed as is to localSearch.
     */
    var inputText: String? = null
    var suggestionAdapter: LocalSuggestionWordAdapter? = null
    /**
     * Scoped to the activity, so the hosting activity shares this instance.
     */
    val viewModel by activityViewModels<WordSearchViewModel>()

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_local_suggestion_fragment
    }

    override fun initView() {
        suggestionAdapter = LocalSuggestionWordAdapter(viewModel)
        rv_content.layoutManager = LinearLayoutManager(context)
        rv_content.adapter = suggestionAdapter
        // Inflated against the RecyclerView without attaching it, so its layout params fit the
        // list.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, rv_content, false)
        emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.ic_history_search)
        val textView = emptyView.findViewById<TextView>(R.id.tv_empty)
        textView.setText(R.string.no_history)
        suggestionAdapter?.setEmptyView(emptyView)

        suggestionAdapter?.setOnItemClickListener(SuggestionItemClickListener(this, 0))

        //查找联想词
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.localSearch(inputText)
        }
        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.suggestionList.observe(viewLifecycleOwner) {
            // Set before setNewData so rebinding rows sees the current input.
            suggestionAdapter?.searchKeyword = inputText
            suggestionAdapter?.setNewData(it)
        }

        rv_content.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a user drag hides the keyboard, not flings or programmatic
                // scrolls.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    (activity as? WordSearchActivity)?.hideInput()
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inputText = arguments?.getString("extra_input_key")
    }
}
