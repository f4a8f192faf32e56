/*
 * Shows an index list for the entry key passed in the arguments, with a quick index bar, a scroll
 * listener and a loading overlay. initView wires the RecyclerView, the adapter's click handler,
 * the index-bar letter handler, and the overlay from a ViewStub. initObservers works out a level,
 * then asks listViewModel.loadFuluContent for a code and passes it to contentViewModel.loadIndex.
 * This load happens at start-up, on a true refresh signal, and on every resultState change.
 * indexItems fills the adapter and hides the overlay, and matchedNames feeds the index-bar
 * headers. onResume recomputes the adapter's settingEnabled flag and redraws the list.
 */
package cn.telleto.android.digitize.module.dict.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.BaseBindingFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.QuickIndexBar
import welderex.app.DictCatalogConfig
import welderex.app.FontManager
import welderex.app.FuluIndexAdapter
import welderex.app.FuluItemClickListener
import welderex.app.FuluLetterUpdateListener
import welderex.app.SuggestionViewModel
import welderex.app.ViewModelEntry
import welderex.app.WordListScrollListener
import welderex.app.WordSearchViewModel2
import com.welderex.framework.api.WelderexAppAuthApi

class FuluWordsListFragment : BaseBindingFragment() {

    /**
     * Supplies dtypeCode, resultState, the toolbar state and the code lookup used for loading.
     */
    private val listViewModel by lazy { getActivityViewModel(WordSearchViewModel2::class.java) }
    /**
     * Holds the index items, matched names and loading flag, and is also the layout's binding
     * model.
     */
    private val contentViewModel by lazy { getActivityViewModel(SuggestionViewModel::class.java) }
    /**
     * When absent, no index is ever loaded.
     */
    private val argKey by lazy { arguments?.getString("extra_bundle_key") }
    /**
     * Lazy, so the first access in createBindingConfig builds it.
     */
    val adapter: FuluIndexAdapter by lazy { FuluIndexAdapter(context, listViewModel) }
    private val dataRefresher: () -> Unit = { refreshAdapter() }

    override fun createBindingConfig(): ViewModelEntry? {
        return ViewModelEntry(
                R.layout.fragment_fulu_index,
                contentViewModel
        ).also {
            // putIfAbsent leaves any value already bound to these ids unchanged.
            it.putIfAbsent(BR.vm, contentViewModel)
            it.putIfAbsent(BR.adapter, adapter)
        }
    }

    override fun initView() {
        // A non-null cast, so this throws if the layout lacks the view.
        val ttfView = findCachedView(R.id.tv_index_scroller_tip) as AppCompatTextView
        ttfView.typeface = FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
        // 初始化layout管理器
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // 为 recycleView 设置layout管理器
        (findCachedView(R.id.recycle_view) as RecyclerView).layoutManager = layoutManager

        // 分割线
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            // If the drawable cannot be found, the decoration keeps its default divider.
            ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.list_sep_line_e3e3e3
            )?.let { setDrawable(it) }
        }
        (findCachedView(R.id.recycle_view) as RecyclerView).addItemDecoration(divider)

        // adapter 点击事件
        adapter.let {
            it.onItemClickListener = FuluItemClickListener(this)
        }

        // 白板
        LayoutInflater.from(context).inflate(R.layout.layout_list_empty, null).let { view ->
            val emptyText: TextView = view.findViewById<TextView>(R.id.tv_empty)
            (view.findViewById(R.id.iv_empty) as ImageView)
                    .also { iv ->
                        iv.setImageResource(
                                R.drawable.ic_index_empty
                        )
                    }
        }

        (findCachedView(R.id.qib_index_scroller) as QuickIndexBar).setOnLetterUpdateListener(FuluLetterUpdateListener(this))

        (findCachedView(R.id.recycle_view) as RecyclerView).addOnScrollListener(WordListScrollListener(this))

        // A ViewStub can be inflated only once, so this requires a fresh view each time initView
        // runs.
        emptyView = (findCachedView(R.id.loadingViewStub) as ViewStub).inflate()
    }

    override fun initObservers() {
        // A null dtypeCode gives a null levelKey.
        val levelKey = listViewModel.dtypeCode?.toInt()
        val needSpecialLevel = levelKey in DictCatalogConfig.dtypeCodes
        // Level rule: a code listed in dtypeCodes uses defaultLevel; otherwise dtypeLevels is
        // looked up by the raw dtypeCode; a missing key or a null value gives 3.
        val level: Int = (if (needSpecialLevel) DictCatalogConfig.defaultLevel
        else {
            with (DictCatalogConfig.dtypeLevels) {
                if (containsKey(listViewModel.dtypeCode)) {
                    get(listViewModel.dtypeCode)
                } else {
                    3
                }
            }
        }) ?: 3
        // First load, using the query held in resultState, or "" if there is none.
        argKey?.let {
            listViewModel.loadFuluContent(it)?.let { code ->
                contentViewModel.loadIndex(
                        listViewModel.dtypeCode,
                        code,
                        listViewModel.resultState.value?.second ?: "",
                        level)
            }
        }
        contentViewModel.indexItems.observe(this) {
            adapter.setNewData(it)
            // Any delivery of items hides the overlay, even an empty list.
            emptyView?.visibility = View.GONE
            // 根据查询结果的状态来判定是否显示加载图标
            listViewModel.resultState.value?.let { state ->
                if (state.second.isEmpty()) {
                    contentViewModel.isLoading.set(false)
                } else {
                    contentViewModel.isLoading.set(it.isEmpty())
                }
            }
        }
        contentViewModel.matchedNames.observe(this) { matchedNames ->
            (findCachedView(R.id.qib_index_scroller) as QuickIndexBar).setBookIndexHeadersForList(
                    matchedNames
            )
        }
        // Only a true signal reloads, and it reuses the level computed above.
        sharedModel?.refreshLiveData?.observe(this) { reLoad ->
            listViewModel.run {
                if (reLoad) {
                    argKey?.let {
                        listViewModel.loadFuluContent(it)?.let { code ->
                            contentViewModel.loadIndex(
                                    dtypeCode,
                                    code,
                                    resultState.value?.second ?: "",
                                    level)
                        }
                    }
                }
            }
        }
        // Each state change flips the toolbar button opposite to state.first and reloads using
        // state.second as the query.
        listViewModel.resultState.observe(
                this) { state ->
            listViewModel.toolbarLiveData.value?.drawableBtnOneVisible?.set(!state.first)
            argKey?.let {
                listViewModel.loadFuluContent(it)?.let { code ->
                    contentViewModel.loadIndex(
                            listViewModel.dtypeCode,
                            code,
                            state.second,
                            level
                    )
                    // Shows the overlay with blank text on a half-white background until
                    // indexItems hides it again.
                    emptyView?.findViewById<TextView>(R.id.tv_loading)?.text = ""
                    emptyView?.setBackgroundResource(R.color.base_half_white)
                    emptyView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * getOrPut is inline, so a failed lookup returns null from this method and caches nothing.
     */
    override fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) {
            view?.findViewById(viewId) ?: return null
        }
    }

    /**
     * Assigned in initView and left public for use outside this class.
     */
    var layoutManager: LinearLayoutManager? = null

    /**
     * Overlay inflated in initView, so before that the observers' safe calls do nothing.
     */
    private var emptyView: View? = null

    companion object {}

    private fun refreshAdapter() {
        adapter.run {
            // Recomputed from the authorization check on every call, so the flag follows the
            // current authorization state.
            settingEnabled = WelderexAppAuthApi.isAuthorize("2568192", true)
            notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so an authorization change while the fragment was paused shows up
        // in the list.
        dataRefresher.invoke()
    }
}
