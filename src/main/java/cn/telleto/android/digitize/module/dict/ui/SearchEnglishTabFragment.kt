/*
 * A tab fragment that returns layout id 0 and does nothing in initData or initView.
 */
package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.module.base.fragment.BaseFragment

class SearchEnglishTabFragment : BaseFragment() {

    override fun getLayoutId(): Int = 0
    override fun initData() {
    }

    override fun initView() {
    }


}
