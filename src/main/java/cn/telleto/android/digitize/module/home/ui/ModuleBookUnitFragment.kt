/*
 * Textbook study unit fragment that inflates fragment_home_module_book, while its view and data
 * initialisation both do nothing.
 */
package cn.telleto.android.digitize.module.home.ui

import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * 教材学习单元
 */
class ModuleBookUnitFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_module_book
    }

    override fun initView() {
    }

    override fun initData() {
    }
}
