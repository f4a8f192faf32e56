/*
 * Lists scene-picture words in a grouped RecyclerView with a letter index scroller, fed from the
 * activity-shared SceneImageViewModel. initView builds the adapter, footer, empty view and loading
 * view, then subscribes to the model's words and items. initData shows the loading view and starts
 * SceneImageLoader on the IO dispatcher. When items emit, the observer fills and expands the list
 * and hides the loading view. searchImages and resetSearch swap the adapter's data between
 * filtered rows and the full list, switching the empty view text to match.
 */
package cn.telleto.android.digitize.module.sceneimage.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel
import cn.telleto.android.digitize.module.sceneimage.adapter.WordDiscriminationAdapter
import cn.telleto.android.digitize.pojo.WordDiscriminationHeaderInfo
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.entity.MultiItemEntity

import welderex.app.ItemClickHandler2
import welderex.app.LetterUpdateHandler
import welderex.app.SceneImageLoader
import welderex.app.SceneListScrollHandler

import kotlinx.android.synthetic.main.fragment_dict_index.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SceneImageListFragment : BaseFragment()  {

    var loadingView: View? = null
    var emptyText: TextView? = null
    lateinit var rvLayoutManager: LinearLayoutManager
    lateinit var adapter: WordDiscriminationAdapter

    /**
     * Shared with the host activity through activityViewModels, so its data outlives this
     * fragment's view.
     */
    val viewModel: SceneImageViewModel by activityViewModels()
    /**
     * Replaced in initView by the index_type argument, and initData passes it to the loader.
     */
    private var indexType: Int = 1021
    private val keywordChannel = MutableSharedFlow<String>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override fun initData() {
        // Jumps back to the top while the list is still moving, before it is reloaded.
        if (recycle_view.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            rvLayoutManager.scrollToPosition(0)
        }
        loadingView?.findViewById<TextView>(R.id.tv_loading)?.text = ""
        loadingView?.setBackgroundResource(R.color.base_white)
        // Stays visible until the items observer in initView hides it.
        loadingView?.visibility = View.VISIBLE
        //按索引类型加载数据
        val model = viewModel
        val type = indexType
        val headers = ArrayList<String>()
        // Reset before the loader runs, so each load starts its count from zero.
        model.totalCount = 0
        val items = ArrayList<MultiItemEntity>()
        // The loader gets new, empty items and headers lists on each call. It runs off the main
        // thread in the model's scope, so it is not tied to this fragment's view.
        model.viewModelScope.launch(Dispatchers.IO, block = SceneImageLoader(type, model, items, headers))
    }

    /**
     * Shows the scene pictures of [items] (and of their groups) whose word contains [input],
     * ignoring case; type 0 (or none) searches the words. The empty view says when none is found.
     */
    fun searchImages(items: List<MultiItemEntity>, type: Int?, input: String) {
        // Example: input "ca", with a group holding "Cat" and "Dog" and "Cat" also listed beside
        // the group, gives one row, "Cat". A null word never matches, and an empty input matches
        // every row that has a word.
        val found = ArrayList<MultiItemEntity>()
        items.forEach { item ->
            val rows = if (item is WordDiscriminationHeaderInfo) item.subItems.orEmpty() else listOf(item)
            // A group contributes its sub-items (none if null), and any other entry is checked on
            // its own.
            rows.forEach { row ->
                // After expandAll the list holds each group's rows beside the group, so a row is taken once.
                if (row is WordDiscriminationInfo && row !in found && row.word?.contains(input, true) == true) {
                    found.add(row)
                }
            }
        }
        // Set before the data so that an empty result shows the no-result text. resetSearch
        // restores the default text.
        emptyText?.text = getString(R.string.no_search_result)
        adapter.setNewData(found)
    }

    /** Shows the whole list again after a search. */
    fun resetSearch() {
        emptyText?.text = getString(R.string.no_word_illustrate)
        // Takes the model's current list, which may be null, and expandAll then opens the groups
        // the same way the items observer does.
        adapter.setNewData(viewModel.items.value)
        adapter.expandAll()
    }

    override fun getLayoutId() = R.layout.fragment_dict_index

    override fun initView() {
        // initData later uses this manager to scroll back to the top.
        rvLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recycle_view.layoutManager = rvLayoutManager
        //设置adapter
        adapter = WordDiscriminationAdapter(ArrayList(), viewModel)
        adapter.bindToRecyclerView(recycle_view)
        adapter.onItemClickListener = ItemClickHandler2(this)
        val footer = LayoutInflater.from(context).inflate(R.layout.layout_list_end, null)
        adapter.setFooterView(footer)
        adapter.styleFlag = 9942
        //设置空数据时的view
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty,null)
        emptyText = emptyView.findViewById(R.id.tv_empty)
        emptyText?.text = getString(R.string.no_word_illustrate)
        val img = emptyView.findViewById<ImageView>(R.id.iv_empty)
        img.setImageResource(R.drawable.ic_index_empty)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Margins are in pixels, so the 200 top offset is not scaled by screen density.
        layoutParams.setMargins(0, 200, 0, 0)
        img.layoutParams = layoutParams
        adapter.setEmptyView(emptyView)
        //设置字母索引
        qib_index_scroller.setOnLetterUpdateListener(LetterUpdateHandler(this))
        recycle_view.addOnScrollListener(SceneListScrollHandler(this))

        val viewStub = loadingViewStub.inflate()
        loadingView = viewStub

        // The fragment needs an index_type argument. With no arguments bundle the !! throws, and a
        // bundle without the key gives 0.
        indexType = arguments?.getInt("index_type")!!

        viewModel.run {
            // Observing with viewLifecycleOwner drops these observers when the view is destroyed,
            // so a recreated view does not get duplicate callbacks.
            words.observe(viewLifecycleOwner, Observer {
                qib_index_scroller.setBookIndexHeadersForList(it)
            })
            items.observe(viewLifecycleOwner, Observer {
                adapter.setNewData(it)
                adapter.expandAll()
                qib_index_scroller.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
            })
        }
        qib_index_scroller.visibility = View.VISIBLE
    }
}
