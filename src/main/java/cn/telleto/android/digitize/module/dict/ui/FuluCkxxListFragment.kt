/*
 * Two view models split the work. The activity's SearchViewModel carries the screen's keyword and
 * empty flag; this fragment's FuluCkxxViewModel holds this page's keyword and entries. Each
 * keyword change goes through load, which stores the keyword and starts a CkxxDataLoader on an IO
 * coroutine. Whatever arrives in ckxxInfos replaces the adapter's rows and sets the empty flag.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.pojo.FuluCkxxInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import welderex.app.CkxxDataLoader
import welderex.app.FuluCkxxViewModel
import welderex.app.SearchViewModel

/**
 * A page of the reference information: its entries under their category headers, loaded again
 * (CkxxDataLoader) whenever the screen's search text changes; the screen hears when none is found.
 */
class FuluCkxxListFragment : Fragment(R.layout.fragment_fulu_ckxx_list) {

    /**
     * Taken from the activity, so every fragment of the screen shares one keyword and one empty
     * flag.
     */
    private val searchViewModel by lazy { ViewModelProvider(requireActivity()).get(SearchViewModel::class.java) }
    /**
     * Scoped to this fragment, so its keyword and entries belong to this page alone.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(FuluCkxxViewModel::class.java) }
    val adapter = CkxxAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.recycle_view)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Observers are tied to the view's lifecycle, so a recreated view adds one observer, not a
        // second. An empty result, such as no match for the keyword, sets the empty flag to true.
        viewModel.ckxxInfos.observe(viewLifecycleOwner) { infos ->
            adapter.setNewData(infos)
            searchViewModel.emptyStateLiveData.value = infos.isEmpty()
        }
        searchViewModel.keywordLiveData.observe(viewLifecycleOwner) { load(it) }
        // The keyword observer fires only once a value has been set, so until then the page loads
        // here with no keyword.
        if (searchViewModel.keywordLiveData.value == null) load(null)
    }

    private fun load(keyword: String?) {
        viewModel.keyword.value = keyword
        // Runs on the IO dispatcher in the view model's scope, off the main thread.
        viewModel.viewModelScope.launch(Dispatchers.IO) { CkxxDataLoader(viewModel).load() }
    }

    /** Category headers (type 0) and entries (type 1: the word and its Chinese). */
    class CkxxAdapter : BaseMultiItemQuickAdapter<FuluCkxxInfo, BaseViewHolder>(null) {
        init {
            addItemType(0, R.layout.layout_fulu_index_header)
            addItemType(1, R.layout.item_fulu_index_word)
        }

        override fun convert(helper: BaseViewHolder, item: FuluCkxxInfo?) {
            if (item == null) return
            if (item.itemType == 0) {
                helper.setText(R.id.tv_section_name, item.name)
            } else {
                helper.setText(R.id.tv_word, item.word)
                helper.setText(R.id.tv_def, item.chn)
            }
        }
    }
}
