/*
 * Shows a two-tab screen in which StudyColumnFragment pages sit in a ViewPager linked to a
 * SlidingTabLayout. initData2 builds the "page_all" and "page_edit" fragments, keeps references to
 * both, and binds the adapter and the tabs. initView hides the edit control and observes
 * countNeedUpdate to switch the visible page.
 */
package cn.telleto.android.digitize.module.home.column

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.home.vm.HomeModelViewModel
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.tablayout.SlidingTabLayout

import com.welderex.framework.api.WelderexAppUiApi

import welderex.app.FragmentTabAdapter
import welderex.app.ViewModelFactory

class StudyColumnActivity : BaseActivity() {

    private val homeModelViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory()).get(HomeModelViewModel::class.java)
    }

    /**
     * The two fragments differ only in their "extra_type" argument; they are added in the order
     * all, then edit, so tab 0 is "page_all" and tab 1 is "page_edit".
     */
    override fun initData2() {
        WelderexAppUiApi.setTint(findViewById<ImageView>(R.id.iv_back), ContextCompat.getColor(this, R.color.base_white))
        val titles = resources.getStringArray(R.array.array_study_column_tabs)
        val titlefragments = arrayListOf<Fragment>()
        var allFragment = StudyColumnFragment()
        val allBundle = Bundle()
        allBundle.putString("extra_type", "page_all")
        allFragment.arguments = allBundle
        this.allFragment = allFragment
        titlefragments.add(allFragment)
        var editFragment = StudyColumnFragment()
        val editBundle = Bundle()
        editBundle.putString("extra_type", "page_edit")
        editFragment.arguments = editBundle
        titlefragments.add(editFragment)
        this.editFragment = editFragment
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, titlefragments, titles)
        findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter
        // setViewPager is called after the adapter is attached, so the tab layout can read the
        // pages of the pager.
        findViewById<SlidingTabLayout>(R.id.tab_layout).setViewPager(findViewById(R.id.view_pager))
    }

    private var pagerAdapter: FragmentTabAdapter? = null
    var allFragment:StudyColumnFragment?=null
    var editFragment:StudyColumnFragment?=null

    override fun getLayoutId(): Int {
        return R.layout.activity_study_column_layout
    }

    override fun initView() {
        findViewById<TextView>(R.id.iv_edit).visibility = View.GONE
        // The emitted count is used directly as the page index, so 0 selects the all tab and 1 the
        // edit tab; ViewPager clamps out-of-range values to its valid pages.
        homeModelViewModel.countNeedUpdate.observe(this, Observer {
            (findViewById<ViewPager>(R.id.view_pager)).currentItem = it
        })
    }
}
