/*
 * Shows web content pages inside a flow, either as a swipeable ViewPager2 over a list of keys or
 * as a single fragment for one word id. initData2 reads the intent extras into public fields and
 * builds the toolbar config. It then starts loadContent on the view model's IO scope with a
 * CurrentPageLoader that reads those fields back, and finally fills the pager or swaps in the
 * fragment. Selecting a pager page updates the position label and records the selected key through
 * the shared view model. onNewIntent replaces the intent and reruns initData2, so the fields are
 * refilled on each new launch.
 */
package cn.telleto.android.digitize.module.fulu.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.base.BaseBindingActivity
import cn.telleto.android.digitize.pojo.BaseToolbarConfig
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAuthApi
import welderex.app.CloseClickListener
import welderex.app.ContentPagerAdapter
import welderex.app.DictCatalogConfig
import welderex.app.SettingClickListener
import welderex.app.loadContent
import welderex.app.ViewModelEntry
import welderex.app.WordSearchClickListener
import welderex.app.WordSearchViewModel2
import welderex.app.enlargeTouchSlop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FuluContentWebActivity : BaseBindingActivity() {

    //初始显示的列表项索引
    var listPos = 0
    private val viewCache = mutableMapOf<Int, View?>()
    var pageTitle: String? = null
    var pageDtype: String? = null
    var wordUwid: String? = null
    var wordAutoUwid: String? = null
    var pageFrom: Int? = null
    /**
     * Keys the pager shows; null when the intent has no list extra, and at most 10 entries when
     * the authorization check below returns false.
     */
    var listData: MutableList<String>? = null

    val pagerAdapter by lazy { ContentPagerAdapter(this) }
    val viewModel by lazy {
        obtainViewModel(WordSearchViewModel2::class.java)
    }

    override fun initData2() {
        launch(Dispatchers.Main) {
            pageTitle = intent.getStringExtra("extra_page_title")
            pageDtype = intent.getStringExtra("extra_page_dtype")
            wordUwid = intent.getStringExtra("extra_word_uwid")
            wordAutoUwid = intent.getStringExtra("extra_word_auto_uwid")
            pageFrom = intent.getIntExtra("extra_page_from", 2)
            listPos = intent.getIntExtra("extra_list_pos", 0)
            // Reset first, so a relaunch through onNewIntent without the list extra does not keep
            // the previous list.
            listData = null
            if (intent.hasExtra("extra_list_data")) {
                listData = intent.getStringArrayListExtra("extra_list_data")
                // When isAuthorize returns false, a list longer than 10 is cut to its first 10
                // entries, e.g. 25 keys leave keys 0 to 9; shorter lists are kept whole.
                if (!WelderexAppAuthApi.isAuthorize("2568192", true)) {
                    if ((listData?.size ?: 0) > 10) {
                        listData = listData?.subList(0, 10)
                    }
                }
            }
            viewModel.toolbarLiveData.value = BaseToolbarConfig().apply {
                setBackClickListener(CloseClickListener(this@FuluContentWebActivity, 0))
                title.set(pageTitle ?: getString(R.string.title_daily_analize))
                // Dtype "107" always makes the first toolbar button visible, but it gets the
                // search icon and WordSearchClickListener only when pageFrom is not 1 (it is 2
                // when the extra is missing). Dtypes in legacyDtypes get the settings icon and
                // listener instead, and any other dtype sets nothing on the button.
                if (pageDtype == "107") {
                    drawableBtnOneVisible.set(true)
                    if (pageFrom != 1) {
                        drawableBtnOne.value = ContextCompat.getDrawable(
                            this@FuluContentWebActivity,
                            R.drawable.ic_fulu_word_search
                        )
                        drawableBtnOneClick.value = WordSearchClickListener(this@FuluContentWebActivity)
                    }
                } else if (DictCatalogConfig.legacyDtypes.contains(pageDtype)) {
                    drawableBtnOneVisible.set(true)
                    drawableBtnOne.value =
                        ContextCompat.getDrawable(this@FuluContentWebActivity, R.drawable.ic_setting)
                    drawableBtnOneClick.value = SettingClickListener(this@FuluContentWebActivity)
                }
            }
            // Runs on Dispatchers.IO in the view model's scope; the CurrentPageLoader it receives
            // reads wordUwid, listData and listPos, which are all assigned above before this
            // launch.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadContent(pageDtype, CurrentPageLoader(this@FuluContentWebActivity))
            }
            (findCachedView(R.id.vp_fulu_content_web) as ViewPager2).run {
                // An empty wordUwid selects list mode: the pager gets a copy of listData (or an
                // empty list) and jumps to listPos without animation. Otherwise the pager is
                // hidden and a single page fragment for wordUwid and wordAutoUwid is placed in
                // fl_fulu_web_content.
                if (wordUwid.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    pagerAdapter.items = listData?.toMutableList() ?: ArrayList()
                    pagerAdapter.notifyDataSetChanged()
                    setCurrentItem(listPos, false)
                } else {
                    visibility = View.GONE
                    switchFragment(
                        R.id.fl_fulu_web_content,
                        FuluContentPageWebFragment.Factory.newInstance(
                            wordUwid, wordAutoUwid
                        ), false
                    )
                }
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initView() {
        isEnableGesture = true
        (findCachedView(R.id.vp_fulu_content_web) as ViewPager2).enlargeTouchSlop()
        //取消横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        (findCachedView(R.id.vp_fulu_content_web) as ViewPager2).registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The label is one-based over the adapter's item count, e.g. position 2 of 5
                    // items posts "3/5"; the selected item's key is then recorded.
                    viewModel.queryLiveData.postValue("${position + 1}/${pagerAdapter.items.size}")
                    viewModel.recordKeyword(pagerAdapter.items[position])
                }
            })
    }

    /**
     * getOrPut keeps a found view, but a null lookup is not stored, so a missing view is searched
     * for again on the next call.
     */
    override fun findCachedView(resId: Int): View? {
        return viewCache.getOrPut(resId) { findViewById(resId) }
    }

    override fun createBindingConfig() = ViewModelEntry(
        R.layout.activity_clean_webview_binding,
        viewModel
    ).apply {
        putIfAbsent(BR.config, this@FuluContentWebActivity.viewModel.toolbarLiveData)
        putIfAbsent(BR.adapter, pagerAdapter)
    }

    /**
     * 获取当前页面的Fragment
     */
    fun getCurrentFragment(): FuluContentPageWebFragment? {
        // Looks up the fragment tagged "f" plus the current pager position; returns null when none
        // is found or it is not a FuluContentPageWebFragment.
        val viewPager = findCachedView(R.id.vp_fulu_content_web) as ViewPager2
        val fragment = supportFragmentManager.findFragmentByTag(
            "f" + viewPager.currentItem
        )
        if (fragment == null || fragment !is FuluContentPageWebFragment) {
            return null
        }
        return fragment
    }

    /**
     * The page's inner dialog opened or closed: the toolbar is dimmed by its mask while it is open,
     * and a tap on the mask goes back.
     */
    fun onWebDialogShown(show: Boolean) {
        // Does nothing when the layout has no toolbar_mask.
        findViewById<View>(R.id.toolbar_mask)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
            setOnClickListener { onBackPressed() }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent has to come before initData2, because initData2 reads every extra from intent;
        // otherwise the previous extras would be used again.
        setIntent(intent)
        initData2()
    }

}
