/*
 * A fragment that inflates the fallibility layout for the word-detail view and leaves view setup
 * and data loading empty.
 */
package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * 单词详情 易错点
 *
 */
class WordShowFallibilityFragment : BaseFragment() {

    override fun initView() {}

    override fun getLayoutId(): Int = R.layout.fragment_word_show_fallibility

    override fun initData() {}
}
