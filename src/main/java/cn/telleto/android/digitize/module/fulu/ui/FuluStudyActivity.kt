/*
 * Shows study content for a key from the intent as tabbed ViewPager2 pages with a search box.
 * initData2 starts loadContent on the view model's IO scope, and its callback posts
 * loadFuluContent's result to contentLiveData. The observer of that LiveData attaches the tabs,
 * fills the pager adapter and sets up the toolbar. The search box feeds resultState through this
 * activity's TextWatcher callbacks with (true, text), while onPause clears the box and posts
 * (false, ""). Page changes hide the keyboard, may show the toolbar button, record the page key
 * for dtype "136" and recompute progress, as do searchEvent emissions.
 */
package cn.telleto.android.digitize.module.fulu.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.base.BaseBindingActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.welderex.framework.api.WelderexAppKeyboardApi
import welderex.app.ClickDispatcher4
import welderex.app.DeleteInputClickListener
import welderex.app.DictCatalogConfig
import welderex.app.FuluPagerAdapter
import welderex.app.FuluStudyClickListener
import welderex.app.loadContent
import welderex.app.TabLabelBinder
import welderex.app.ViewModelEntry
import welderex.app.WordSearchViewModel2
import welderex.app.enlargeTouchSlop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FuluStudyActivity : BaseBindingActivity(),TextWatcher {

    /**
     * Key read from extra_fulu_key; when it is null no load is started here and pageType is set to
     * null.
     */
    var fuluKey :String? = null

    private val pagerAdapter by lazy { FuluPagerAdapter(this) }
    private val viewCache = mutableMapOf<Int, View?>()
    val viewModel by lazy {
        obtainViewModel(WordSearchViewModel2::class.java)
    }
    override fun initData2() {
        fuluKey = intent.getStringExtra("extra_fulu_key")

        fuluKey?.let {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadContent(it) { viewModel.contentLiveData.postValue(viewModel.loadFuluContent(it)) }
            }
        }

        viewModel.ready = false
        // Each searchEvent emission recomputes the progress; when syncManager is null no observer
        // is added.
        syncManager?.searchEvent?.observe(this, Observer {
            viewModel.computeProgress()
        })
        //1、加载内容列表
        viewModel.contentLiveData.observe(this, Observer { info ->
            //添加tab
            TabLayoutMediator(
                findCachedView(R.id.tab_fulu) as TabLayout,
                findCachedView(R.id.vp_fulu_pager) as ViewPager2,
                TabLabelBinder(info, this)
            ).attach()
            pagerAdapter.apply {
                // pageType is 1 for key "136", 0 for any other key, and null when fuluKey is null.
                pageType = fuluKey?.let { if (it == "136") 1 else 0 }
                // Items are a copy of info.list; without a list the pager shows a single page
                // keyed by info.id, or "" when info or its id is null.
                items = info?.list?.let { it.toMutableList() } ?: mutableListOf(info?.id?:"")
                notifyDataSetChanged()
            }
            viewModel.toolbarLiveData.value?.apply {
                title.set(info?.title)
                drawableBtnOne.value = ContextCompat.getDrawable(
                    this@FuluStudyActivity,
                    R.drawable.ic_scb_search
                )
                drawableBtnOneClick.value = FuluStudyClickListener(this, this@FuluStudyActivity)
            }
            // Tabs are hidden for a null or empty list. Exactly two entries get fixed tabs
            // stretched to full width, while any other count, e.g. 3 entries, gets scrollable tabs
            // that wrap their content.
            if (info?.list.isNullOrEmpty()) {
                (findCachedView(R.id.tab_fulu) as TabLayout).visibility = View.GONE
            } else {
                if (info?.list?.size == 2) {
                    (findCachedView(R.id.tab_fulu) as TabLayout).tabMode = TabLayout.MODE_FIXED
                    (findCachedView(R.id.tab_fulu) as TabLayout).layoutParams.width =
                        ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    (findCachedView(R.id.tab_fulu) as TabLayout).tabMode = TabLayout.MODE_SCROLLABLE
                    (findCachedView(R.id.tab_fulu) as TabLayout).layoutParams.width =
                        ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        })
    }

    override fun initView() {
        (findCachedView(R.id.vp_fulu_pager) as ViewPager2).enlargeTouchSlop()
        (findCachedView(R.id.vp_fulu_pager) as ViewPager2).adapter = pagerAdapter
        (findCachedView(R.id.vp_fulu_pager) as ViewPager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                //切换页面隐藏键盘
                WelderexAppKeyboardApi.hideKeyboard(findCachedView(R.id.tv_search_content) as TextView?)
                // Outside grammar dtypes, the first toolbar button is made visible again only when
                // resultState's first flag is false; onPause posts false, and onTextChanged never
                // does.
                if (!DictCatalogConfig.grammarDtypes.contains(viewModel.fallbackDtype)) {
                    viewModel.toolbarLiveData.value?.apply {
                        viewModel.resultState.value?.apply {
                            if (first == false) {
                                drawableBtnOneVisible.set(true)
                            }
                        }

                    }
                }
                // Only for fallbackDtype "136" is the new page's key recorded and pageSwitched set
                // to true.
                if (viewModel.fallbackDtype == "136") {
                    viewModel.recordKeyword(pagerAdapter.items?.get(position))
                    syncManager?.pageSwitched?.value = true
                }
                //计算搜索进度
                viewModel.computeProgress()
            }
        })
        //搜索框内容监听
        (findCachedView(R.id.tv_search_content) as TextView).addTextChangedListener(this)
        (findCachedView(R.id.delete_input_btn) as ImageView).setOnClickListener(DeleteInputClickListener(this))
        (findCachedView(R.id.input_cancel_btn) as TextView).setOnClickListener(ClickDispatcher4(this, 1))
    }

    /**
     * Caches found views by id; a null result is not stored and is looked up again on the next
     * call.
     */
    override fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) { findViewById(resId) }
    }

    /**
     * Both no-ops exist only to satisfy TextWatcher; all handling happens in onTextChanged.
     */
    override fun afterTextChanged(edit: Editable?) {}

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun createBindingConfig() = ViewModelEntry(
        R.layout.activity_fulu_study,
        viewModel
    ).apply {
        putIfAbsent(BR.config, this@FuluStudyActivity.viewModel.toolbarLiveData)
    }

    override fun onPause() {
        super.onPause()
        (findCachedView(R.id.tv_search_content) as TextView)?.apply {
            removeTextChangedListener(this@FuluStudyActivity)
            text = ""
            addTextChangedListener(this@FuluStudyActivity)
        }
        viewModel.resultState.postValue(Pair(false,""))
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        (text.toString().lowercase()).apply {
            if(this.isEmpty()){
                (findCachedView(R.id.delete_input_btn) as ImageView).visibility = View.GONE
            }else{
                (findCachedView(R.id.delete_input_btn) as ImageView).visibility = View.VISIBLE
            }
            viewModel.resultState.postValue(Pair(true, text.toString()))
        }

    }
}
