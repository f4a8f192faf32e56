/*
 * Hosts a pager with one SceneImageListFragment plus a toolbar search field that filters that
 * fragment's list. Text changes go to onSearchInputChanged, which resets the list on empty text
 * and otherwise launches searchImages over the fragment's current items. The toolbar button opens
 * the search field, clears it when it holds text, and closes it when empty. Study progress comes
 * from the view model's studyCounts, refreshed on every resume.
 */
package cn.telleto.android.digitize.module.sceneimage.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppKeyboardApi.Companion.hideKeyboard
import com.welderex.framework.api.WelderexAppUiApi.Companion.setTint
import welderex.app.FragmentTabAdapter
import kotlinx.android.synthetic.main.activity_word_imagelist.*
import kotlinx.coroutines.launch

class SceneImageActivity : BaseActivity() {

    /**
     * Kept so that closing search can reattach the same adapter to the pager.
     */
    var pagerAdapter: FragmentTabAdapter? = null
    private var listFragment: SceneImageListFragment? = null

    private val sceneImageViewModel: SceneImageViewModel by lazy {
        ViewModelProvider(this).get(SceneImageViewModel::class.java)
    }
    /**
     * Holds the list fragment at index 0; onSearchInputChanged casts fragments[0], so initView
     * must fill it before any text change arrives.
     */
    private val fragments = ArrayList<Fragment>()

    // Filters the image list in the first fragment by the typed search text
    val onSearchInputChanged: (String) -> Unit = { input ->
        if (input.isEmpty()) {
            delete_input_btn.visibility = View.GONE
            (fragments[0] as SceneImageListFragment).resetSearch()
        } else {
            delete_input_btn.visibility = View.VISIBLE
            val fragment = fragments[0] as SceneImageListFragment
            // The search type is fixed at 0.
            val type: Int? = 0
            fragment.emptyText?.text = fragment.getString(R.string.search_ing_hint)
            // Searches only items already loaded; when they are still null nothing is launched and
            // the empty view keeps the searching hint.
            val items: List<MultiItemEntity>? = fragment.viewModel.items.value
            if (items != null) {
                // Runs in the fragment's coroutine scope rather than the activity's.
                fragment.launch {
                    fragment.searchImages(items, type, input)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_word_imagelist
    }

    override fun initData2() {
        setTint(iv_toolbar_right1, ContextCompat.getColor(this, R.color.title_search_color))

        progress_toolbar.visibility = View.VISIBLE
        sceneImageViewModel.studyCounts.observe(this@SceneImageActivity) { it ->
            if (it.second > 0) {
                val percent = (it.first * 1f) / it.second * 100
                progress_toolbar.setProgress(percent)
            }
        }
    }

    override fun initView() {
        tv_toolbar_title.text = getString(R.string.title_daily_image)
        iv_toolbar_right1.visibility = View.VISIBLE
        iv_toolbar_right1.setImageResource(R.drawable.ic_scb_search)
        iv_toolbar_right1.setOnClickListener {
            // Search open: empty text closes it, otherwise the text is cleared and the field stays
            // open.
            if (null != search_input_layout && search_input_layout.visibility == View.VISIBLE) {
                val isEmpty = tv_search_content.text.ifEmpty { "" }.toString() == ""
                if (isEmpty) {
                    // Reassigning the adapter and rebinding the tab layout restores the pager
                    // after the search mode.
                    pagerAdapter?.let { adapter ->
                        vp_imagelist.adapter = adapter
                        tab_layout.setViewPager(vp_imagelist)
                    }
                    tab_layout.visibility = View.VISIBLE
                    search_input_layout.visibility = View.GONE
        tv_search_content.doAfterTextChanged { onSearchInputChanged(it?.toString().orEmpty()) }
                } else {
                    delete_input_btn.visibility = View.GONE
                    // Clearing the text fires the watcher with an empty string, which hides the
                    // delete button and resets the list.
                    tv_search_content.setText("")
                }
                return@setOnClickListener
            }

            tab_layout.visibility = View.GONE
            search_input_layout.visibility = View.VISIBLE
            delete_input_btn.visibility = View.GONE
            // Focus is requested 50 ms later, after the search field has been made visible.
            Handler(Looper.getMainLooper()).postDelayed({ tv_search_content.requestFocus() }, 50)
        }
        search_input_layout.visibility = View.GONE
        tv_search_content.doAfterTextChanged { onSearchInputChanged(it?.toString().orEmpty()) }

        // The fragment is created once, with index_type 1021 in its arguments.
        if (listFragment == null) {
            val bundle = Bundle()
            bundle.putInt("index_type", 1021)
            listFragment = SceneImageListFragment().apply {
                arguments = bundle
            }
        }
        listFragment?.let {
            fragments.add(it)
        }

        // One fragment and one title, "A-Z", so the pager has a single page.
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments, arrayOf("A-Z"))
        vp_imagelist.adapter = pagerAdapter

        tab_layout.setViewPager(vp_imagelist)
        // The tab layout stays hidden until search is closed from the toolbar button.
        tab_layout.visibility = View.GONE
    }

    override fun finish() {
        // The keyboard is hidden before closing, and finishActivity is called instead of
        // super.finish.
        hideKeyboard(tv_search_content)
        finishActivity()
    }

    override fun onResume() {
        super.onResume()

        // Refreshing here feeds the studyCounts observer set up in initData2, so progress updates
        // after returning from other screens.
        sceneImageViewModel.updateStudyCount()
    }

}
