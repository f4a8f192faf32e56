/*
 * Shows a letter-grouped, expandable word index with a quick-letter scroller, a loading overlay
 * and a one-time guide overlay. onCreate reads the index type from the arguments, then initView
 * builds the list, adapter and listeners, shows the loading overlay and asks WordsIndexViewModel
 * to load that type. The observers in observeViewModels receive the results, fill the adapter and
 * scroller, pick the empty-list message, and hide the overlay. When hosted by MainPadActivity,
 * each loaded index is also posted to the activity-scoped IndexViewModel. Looked-up views are
 * cached by id and dropped when the view is destroyed.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.databinding.FragmentDictIndexBinding
import cn.telleto.android.digitize.module.base.BaseVmDbFragment
import cn.telleto.android.digitize.module.home.ui.MainPadActivity
import cn.telleto.android.digitize.module.lesson.adapter.WordIndexAdapter
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.log.api.WelderexLogApi
import welderex.app.IndexViewModel
import welderex.app.PreferenceDelegate
import welderex.app.StatusViewModel
import welderex.app.WordUwidCache
import welderex.app.WordsIndexViewModel

class WordsIndexListFragment : BaseVmDbFragment<WordsIndexViewModel, FragmentDictIndexBinding>() {

    private val statusViewModel: StatusViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StatusViewModel::class.java)
    }

    /**
     * Scoped to the activity, so other screens of the same activity see the same instance; first
     * access needs the fragment to be attached.
     */
    private val activityViewModel: IndexViewModel by lazy {
        ViewModelProvider(requireActivity()).get(IndexViewModel::class.java)
    }
    

    // 缓存已查找的视图
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Replaced in onCreate from the arguments; the value 301 also enables the guide overlay in
     * initView.
     */
    var indexType = 301  // 默认类型
    /**
     * Fixed at 49, so openWordPageInfo always hands off to the base implementation.
     */
    private val mode = 49
    /**
     * Assigned only in initView; onConfigurationChanged and the two getters throw if they run
     * before it.
     */
    private lateinit var rvLayoutManager: LinearLayoutManager
    private lateinit var adapter: WordIndexAdapter
    private var loadingView: View? = null
    /**
     * Created with the empty view in initView; the indexData observer rewrites its text on every
     * load.
     */
    private lateinit var emptyText: TextView

    private var guideView:View?=null
    /**
     * 覆盖查找方法，使用缓存
     */
    override fun findCachedView(id: Int): View? {
        // Only found views are cached, so an id that is missing is looked up again on every call;
        // before the view exists, getView() is null and nothing is cached.
        var cachedView = viewCache[id]  // 尝试获取缓存的视图
        if(cachedView == null){
            cachedView = getView()?.findViewById<View>(id)
            if(cachedView != null){
                viewCache[id] = cachedView
            }
        }
        return cachedView
    }


    override fun onDestroyView() {
        // Cleared before the view is rebuilt, so a new view hierarchy never gets views from the
        // old one.
        viewCache.clear()
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every row so they pick up resources for the new configuration.
        adapter.notifyDataSetChanged()
    }


    override fun getLayoutId() = R.layout.fragment_dict_index



    override fun observeViewModels() {
        // Each quick-name list becomes the scroller's letter headers.
        viewModel.quickNameList.observe(viewLifecycleOwner) {
            WelderexLogApi.info(logTag, "quickNameObs it = $it")
            BaseApplication.instance
            binding.qibIndexScroller.setBookIndexHeadersForList(it)
        }

        viewModel.indexData.observe(viewLifecycleOwner) {
            // The group map is taken before setNewData and expandAll, so both run with the map
            // from the same load.
            adapter.groupMap = viewModel.getGroupMap()
            adapter.setNewData(it)
            adapter.expandAll()
            // Posted so the scroll to the top runs after the new rows have been handed to the
            // RecyclerView.
            binding.recycleView.post {
                rvLayoutManager.scrollToPosition(0)
            }

            // A missing setting or filter mode counts as 0 and clears the text; for example, mode
            // 2 shows the learning message.
            val type = viewModel.indexSettingInfo?.filterMode ?: 0
            when (type) {
                1 -> {
                    emptyText.setText(R.string.filter_empty_unmasted)
                }
                2 -> {
                    emptyText.setText(R.string.filter_empty_learning)
                }
                3 -> {
                    emptyText.setText(R.string.filter_empty_masted)
                }
                else -> {
                    emptyText.setText("")
                }
            }

            if(activity is MainPadActivity){
                // postValue hands the values to the activity's observers on the main thread later,
                // not during this call.
                activityViewModel.indexItems.postValue(viewModel.indexItems)
                activityViewModel.groupMap.postValue(viewModel.getGroupMap())
            }

            // Only the first load has an overlay to hide, since the view stub is inflated once per
            // view.
            loadingView?.visibility = View.GONE
        }
    }

    override fun initView() {
        // 设置RecyclerView布局
        rvLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recycleView.layoutManager = rvLayoutManager
        // 初始化适配器
        adapter = WordIndexAdapter(mutableListOf(), viewModel, true)

        // 设置分隔线
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // When the drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(requireContext(), R.drawable.list_sep_line_e3e3e3)?.let {
                setDrawable(it)
            }
        }.also { binding.recycleView.addItemDecoration(it) }

        // 绑定适配器
        adapter.bindToRecyclerView(binding.recycleView)
        // 设置列表项点击监听
        adapter.setOnItemClickListener { adapter, view, position ->
            val word = adapter.getItem(position) as? DictWord ?: return@setOnItemClickListener
            val wordInfo = word.wordInfo ?: return@setOnItemClickListener
            openWordWithInfo(wordInfo,word)
        }

        // 初始化 FooterView
        LayoutInflater.from(context).inflate(R.layout.layout_list_end, null).let {
            adapter.setFooterView(it)
        }

        adapter.setOnItemChildClickListener { _, _, position ->
            val word = adapter.getItem(position) as? DictWord ?: return@setOnItemChildClickListener

            // Expandable group rows expand in place; other words open only when they carry
            // wordInfo, and anything else does nothing.
            when {
                word.isExpandableItem -> {
                    adapter.expand(
                        position
                    )
                }

                word.wordInfo != null -> {
                    openWordWithInfo(word.wordInfo!!,word)
                }
            }
        }

        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null)
        emptyText = emptyView.findViewById<TextView>(R.id.tv_empty)
        emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.ic_index_empty)
        adapter.setEmptyView(emptyView)

        binding.qibIndexScroller.setOnLetterUpdateListener {
            // A letter with no entry gives null and leaves the list where it is; otherwise offset
            // 0 puts that letter's first row at the top.
            val firstIndexOfLetter = adapter.getFirstIndexOfLetter(it)
            if (firstIndexOfLetter != null){
                rvLayoutManager.scrollToPositionWithOffset(firstIndexOfLetter,0)

            }
        }
        // 设置RecyclerView滚动监听器 控制qibIndexScroller的显示隐藏
        binding.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The scroller is visible while the list is dragged or settling and hides once it
                // is idle.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    binding.qibIndexScroller.show()
                } else {
                    binding.qibIndexScroller.hide()
                }
            }
        })

        // 显示加载中视图
        val loadingStub: ViewStub? = binding.loadingViewStub.viewStub
        // The stub is null after it has been inflated, which leaves loadingView null and makes the
        // later calls on it do nothing.
        loadingView = loadingStub?.inflate()
        if(binding.recycleView.scrollState != RecyclerView.SCROLL_STATE_IDLE){
            rvLayoutManager.scrollToPosition(0)
        }

        val tv_loading = loadingView?.findViewById<TextView>(R.id.tv_loading)
        tv_loading?.setText("")
        loadingView?.setBackgroundResource(R.color.base_half_white)
        loadingView?.visibility = View.VISIBLE
        // Completion arrives through indexData, whose observer hides the overlay.
        WordsIndexViewModel.loadIndex(viewModel, indexType)

        //判断 显示点词遮罩层
        if(indexType == 301){
            // Reads and writes of isShow go through the delegate under key "034_2", defaulting to
            // true.
            var isShow by PreferenceDelegate("034_2", true)
            val guideStub: ViewStub? = binding.guideImageStub.viewStub
            // The guide is inflated whenever the type is 301; isShow only decides whether it is
            // visible.
            guideView = guideStub?.inflate()
            val guideImage = guideView?.findViewById<ImageView>(R.id.guide_image)

            if(isShow){
                guideView?.visibility = View.VISIBLE
                guideImage?.setImageResource(R.drawable.ic_click_word)

                guideView?.setOnClickListener {
                    // 遮罩层只显示一次
                    isShow = false
                    guideView?.visibility = View.GONE
                }
            }else{
                guideView?.visibility = View.GONE

            }

        }


    }

    /**
     * Intentionally empty: loading starts from initView instead.
     */
    override fun initData() {
    }

    override fun openWordPageInfo(wordInfo: WordExtraInfo) {
        if (mode == 50) {
            val uwid = wordInfo.word_uwid
            if(uwid == null || uwid.isEmpty()){
                WordUwidCache.getInstance()
                val list = WordUwidCache.getUwidList()
                val word = list.getOrNull(wordInfo.uwidIndex ?: 0) as String?
            }
        } else {
            super.openWordPageInfo(wordInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null arguments bundle gives 301, but a bundle without "index_type" makes getInt return
        // 0.
        indexType = arguments?.getInt("index_type") ?: 301


        WelderexLogApi.info(logTag, "onCreate:index_type->$indexType")
    }

    /**
     * Exposes the list's layout manager and adapter to other code; both getters fail before
     * initView has run.
     */
    fun getRvLayoutManager(): LinearLayoutManager {
        return rvLayoutManager

    }

    fun getAdapter(): WordIndexAdapter {
        return adapter
    }


}
