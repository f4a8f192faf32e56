/*
 * Hosts a paged search screen whose toolbar, pager adapter and view model are wired through data
 * binding. Typing in the search box forwards the raw text to keywordLiveData. The toolbar's search
 * button shows only on the first page. Moving to any other page hides it, clears both the keyword
 * and the input box, and resets the empty state. The keyboard is hidden on every page change, and
 * views are looked up once and then cached by id.
 */
package cn.telleto.android.digitize.module.fulu.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import cn.telleto.android.digitize.module.base.BaseBindingActivity
import cn.telleto.android.digitize.pojo.BaseToolbarConfig
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppKeyboardApi
import welderex.app.ActivityClickHandler
import welderex.app.CancelClickListener
import welderex.app.FuluCkxxPagerAdapter
import welderex.app.SearchViewModel
import welderex.app.ViewModelEntry
import welderex.app.ViewUtils2
import java.util.Locale

class FuluCkxxActivity : BaseBindingActivity(), TextWatcher {

    val searchViewModel by lazy { obtainViewModel(SearchViewModel::class.java) }
    private val searchAdapter by lazy {
        FuluCkxxPagerAdapter(this)
    }

    /**
     * Both entries use putIfAbsent, so values already present under BR.adapter or BR.config are
     * kept.
     */
    override fun createBindingConfig() =
        ViewModelEntry(R.layout.activity_fulu_ckxx, searchViewModel).apply {
            putIfAbsent(BR.adapter, searchAdapter)
            putIfAbsent(BR.config, searchViewModel.toolbarLiveData)
        }

    override fun initData2() {
        val title = BaseToolbarConfig()
        title.title.set(getString(R.string.title_fulu_ckxx))
        // The first toolbar button is handled by ActivityClickHandler with index 0, and it starts
        // visible to match page 0.
        title.drawableBtnOne.value =
            (ContextCompat.getDrawable(this, R.drawable.ic_scb_search))
        title.drawableBtnOneClick.value = ActivityClickHandler(this, 0)
        title.drawableBtnOneVisible.set(true)
        // postValue delivers the config asynchronously, so toolbarLiveData.value may briefly be
        // null; in that case onPageSelected skips the toolbar update.
        searchViewModel.toolbarLiveData.postValue(title)
    }


    override fun bindListeners() {
        ViewUtils2.enlargeTouchSlop(findCachedView(R.id.vp_fulu_pager) as ViewPager2)
        // 监听页面切换
        (findCachedView(R.id.vp_fulu_pager) as ViewPager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                WelderexAppKeyboardApi.hideKeyboard(findCachedView(R.id.tv_search_content) as EditText)

                searchViewModel.toolbarLiveData.value?.apply {
                    when (position) {
                        0 -> {
                            drawableBtnOneVisible.set(true)
                        }

                        else -> {
                            drawableBtnOneVisible.set(false)
                            // The keyword is cleared here directly. The text watcher is detached
                            // while the box is emptied, so onTextChanged does not fire and post
                            // the empty keyword a second time.
                            searchViewModel.keywordLiveData.postValue("")
                            (findCachedView(R.id.tv_search_content) as EditText).removeTextChangedListener(this@FuluCkxxActivity)
                            (findCachedView(R.id.tv_search_content) as EditText).setText("")
                            (findCachedView(R.id.tv_search_content) as EditText).addTextChangedListener(this@FuluCkxxActivity)
                            searchViewModel.emptyStateLiveData.postValue(false)
                        }
                    }
                }
            }
        })

        // 管理输入的内容
        (findCachedView(R.id.tv_search_content) as EditText).addTextChangedListener(this)
        (findCachedView(R.id.delete_input_btn) as ImageView).setOnClickListener(
            CancelClickListener(
                this, 0
            )
        )
        (findCachedView(R.id.input_cancel_btn) as TextView).setOnClickListener(
            CancelClickListener(
                this, 1
            )
        )
    }

    /**
     * The lower-casing only feeds the emptiness check that toggles the clear button; the
     * case-preserved text is what gets posted as the keyword.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val keyword: String = s.toString().lowercase(Locale.ROOT)
        if (keyword.isEmpty()) {
            (findCachedView(R.id.delete_input_btn) as ImageView).visibility = View.GONE
        } else {
            (findCachedView(R.id.delete_input_btn) as ImageView).visibility = View.VISIBLE
        }
        searchViewModel.keywordLiveData.postValue(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Looks up a view once and caches it by id; a null result is not cached, so a later call tries
     * findViewById again.
     */
    override fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: run {
            val view = findViewById<View?>(viewId)
            view?.also { viewCache[viewId] = it }
        }
    }
}
