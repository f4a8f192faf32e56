/*
 * Shows the guide pages from GuideImages in a view pager with a linked page indicator. When the
 * adapter reports a selected page, the fragment asks the host InitActivity to go on to the next
 * step.
 */
package cn.telleto.android.digitize.module.init.ui

import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.GuideImages
import welderex.app.ImageGuideAdapter
import kotlinx.android.synthetic.main.fragment_image_guide.*

class InitImageGuideFragment : BaseFragment() {
    private var adapter: ImageGuideAdapter? = null

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_image_guide
    }

    override fun initView() {
        adapter = ImageGuideAdapter(GuideImages.pages.toList(), activity as InitActivity)
        viewpager.adapter = adapter
        indicator.setViewPager(viewpager)
        // The safe cast means a host that is not InitActivity, or no host at all, just skips the
        // callback.
        adapter?.onPageSelected = {
            (activity as? InitActivity)?.startNextPage()
        }
    }
}
