/*
 * Shows the English word search history as a paged list, plus a hot-word list read from an asset
 * file. The view model is shared with the hosting activity. initView builds the history adapter,
 * its empty view and its footer. onResume reloads page zero after a short delay. loadWordHistory
 * fetches five entries per page on the IO dispatcher and replaces or appends them, then
 * refreshFooter checks the following page to decide whether the footer is shown.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.databinding.SearchHistoryFragmentBinding
import cn.telleto.android.digitize.module.base.BaseBindingFragment
import cn.telleto.android.digitize.module.dict.adapter.HotWordAdapter
import cn.telleto.android.digitize.module.dict.adapter.SearchHistoryEnglishWordAdapter
import cn.telleto.android.digitize.pojo.HotWordInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.reflect.TypeToken
import com.welderex.log.api.WelderexLogApi

import com.welderex.framework.api.WelderexAppFileApi
import welderex.app.ClickDispatchListener
import welderex.app.ClickDispatcher4
import welderex.app.ItemClickDispatcher
import welderex.app.NestedScrollListener
import welderex.app.CommonUtils
import welderex.app.ViewModelEntry
import welderex.app.WordSearchViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchEnglishHistoryFragment : BaseBindingFragment() {

    var activityCallback: cn.telleto.android.digitize.module.dict.ui.WordSearchActivity.SearchListener? = null
    /**
     * The store, creation extras and factory all come from the activity, so this fragment gets the
     * same WordSearchViewModel instance as the activity and any other fragment using its store.
     */
    private val viewModelDelegate: Lazy<WordSearchViewModel> =  createViewModelLazy(WordSearchViewModel::class, {
          this@SearchEnglishHistoryFragment.requireActivity().viewModelStore
      }, {
          this@SearchEnglishHistoryFragment.requireActivity()  .defaultViewModelCreationExtras
      }, {
          this@SearchEnglishHistoryFragment.requireActivity()   .defaultViewModelProviderFactory
      })
    private var historyAdapter: SearchHistoryEnglishWordAdapter? = null
    /**
     * Zero-based page index with five entries per page, so page 2 begins at offset 10.
     */
    private var currentPage = 0
    private var footerView: View? = null

    /**
     * Built on first access, from initView or createBindingConfig. It uses viewModel's gson, so
     * the activity must already be attached. Each string in the asset's JSON array becomes one
     * HotWordInfo whose uwid is that string.
     */
    private val hotWordAdapterLazy = lazy {

        val words = ArrayList<String>()
        val json = WelderexAppFileApi.getAssetFileText(
            "json/freeword.json"
        )
        words.addAll(
            this@SearchEnglishHistoryFragment.viewModel.gson.fromJson<List<String>>(
                json,
                object : TypeToken<List<String>>() {}.type
            )
        )

        val list = ArrayList<HotWordInfo>()
        words.forEach {
            val word = HotWordInfo()
            word.uwid = it
            list.add(word)
        }
        HotWordAdapter(list, this@SearchEnglishHistoryFragment.viewModel)
    }
    private val viewModel: WordSearchViewModel get() = viewModelDelegate.value

    override fun initObservers() {
        // Bound to this fragment's lifecycle, so updates are only delivered while it is active.
        sharedModel?.historyUpdates?.observe(this,
            Observer<HashMap<String, Boolean>> { visibilityMap ->
                if (visibilityMap["suggestion_activity"] == true) {
                    loadWordHistory(true)
                    // The flag is cleared and the map is posted back, so the same request does not
                    // reload twice. The reposted false value fails the check, so the observer does
                    // not loop.
                    visibilityMap["suggestion_activity"] = false

                    sharedModel?.historyUpdates?.postValue(visibilityMap)
                }
            })
    }

    override fun initView() {
        // If the binding is not a SearchHistoryFragmentBinding, no view setup happens at all.
        val binding = mBinding as? SearchHistoryFragmentBinding ?: return

        // 初始化搜索历史
        binding.historyRecycleView.layoutManager = LinearLayoutManager(context)
        historyAdapter = SearchHistoryEnglishWordAdapter(this@SearchEnglishHistoryFragment.viewModel)
        binding.historyRecycleView.adapter = historyAdapter
        // 默认显示
        binding.includeHistoryHead.llSearchHistory?.visibility = View.VISIBLE
        // 查看全部搜索历史
        binding.includeHistoryHead.lookAllSearchHistory.setOnClickListener(
            ClickDispatcher4(
                this@SearchEnglishHistoryFragment,
                0
            )
        )

        // 初始化空视图
        val historyRecycleView = binding.historyRecycleView
        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.layout_list_empty, historyRecycleView, false)
        emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.ic_history_search)
        val imageParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins are in pixels, with 150 above the empty-state image and 20 below it.
        imageParams.setMargins(0, 150, 0, 20)
        emptyView.findViewById<ImageView>(R.id.iv_empty).layoutParams = imageParams
        emptyView.findViewById<TextView>(R.id.tv_empty).setText(R.string.no_history)
        emptyView.findViewById<TextView>(R.id.tv_empty).setPadding(0, 20, 0, 0)
        emptyView.setBackgroundColor(getThemeColor(R.color.base_white))
        historyAdapter?.setEmptyView(emptyView)

        // 初始化footerview
        footerView = LayoutInflater.from(context)
            .inflate(R.layout.layout_search_history_bottom, historyRecycleView, false)
        // The footer's clicks go to this fragment with id 1, while the header's "look all" click
        // uses id 0.
        footerView!!.setOnClickListener(ClickDispatchListener(this@SearchEnglishHistoryFragment, 1))
        historyAdapter?.setFooterView(footerView)
        historyAdapter?.onItemClickListener = ItemClickDispatcher(this@SearchEnglishHistoryFragment, 0)

        binding.nestedScrollview.setOnScrollChangeListener(NestedScrollListener(this@SearchEnglishHistoryFragment))
        hotWordAdapterLazy.value.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
               (hotWordAdapterLazy.value.getItem(position) as HotWordInfo?)?.let {
                   openWordPageAt(0,it.uwid)
               }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        launch{
            // The reload to page zero runs 600 ms after every resume, so returning to the fragment
            // always resets paging.
            delay(600)
            loadWordHistory(isFirstLoad = true)
        }
    }

     
    override fun createBindingConfig(): ViewModelEntry? {
        return ViewModelEntry(R.layout.search_history_fragment, this@SearchEnglishHistoryFragment.viewModel).apply {
            // putIfAbsent leaves any adapter already bound under BR.adapter in place. Reading the
            // lazy value here may be what first creates the hot-word adapter.
            putIfAbsent(BR.adapter, hotWordAdapterLazy.value)
        }
    }

    fun loadWordHistory(isFirstLoad: Boolean) {
        WelderexLogApi.info(TAG, "loadWordHistoryData:$isFirstLoad,adapterSize:${historyAdapter?.itemCount.toString()}")
        launch {
            // A first load resets to page 0, otherwise the page advances before fetching. Either
            // way, currentPage names the page just loaded when refreshFooter runs.
            if (isFirstLoad) {
                currentPage = 0
            } else {
                currentPage++
            }

            val list = withContext(Dispatchers.IO) {
                // The offset is currentPage * 5 with a limit of 5, so page 3 requests entries 15
                // to 19.
                CommonUtils.listRecentUwids(
                    currentPage * 5,
                    5,
                    "10032"
                )
            }
            // 更新数据
            if (isFirstLoad) {
                // A first load replaces the list, while later pages append to it.
                historyAdapter?.setNewData(list)
            } else {
                historyAdapter?.addData(list)
            }
            // This runs after the list is updated inside the same coroutine, so the footer check
            // sees the new currentPage.
            refreshFooter()
        }
    }

    private fun refreshFooter() {
        launch {
            // 根据是否还有下一页历史显示底部视图
            val nextPage = withContext(Dispatchers.IO) {
                // Looks one page ahead: after loading page 0 it requests offset 5. An empty result
                // hides the footer because there is nothing more to load.
                CommonUtils.listRecentUwids(
                    (currentPage + 1) * 5,
                    5,
                    "10032"
                )
            }
            footerView?.visibility = if (nextPage.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
