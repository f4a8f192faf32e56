/*
 * A fragment that inflates the online-writing layout for the word-detail view, with empty view and
 * data setup.
 */
package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * 单词详情 在线书写
 *
 */
class WordShowWriteFragment : BaseFragment() {

    override fun initView() {}

    override fun getLayoutId(): Int = R.layout.fragment_word_show_write

    override fun initData() {}
}
