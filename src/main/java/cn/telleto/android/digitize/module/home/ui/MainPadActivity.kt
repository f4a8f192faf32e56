package cn.telleto.android.digitize.module.home.ui

import cn.telleto.android.digitize.module.base.BaseBindingActivity

import welderex.app.BaseViewModel

/**
 * 平板版首页（大屏Android端）的承载页面。
 */
class MainPadActivity : BaseBindingActivity() {
    override fun initView() {
    }
    override fun initData() {
    }
    /**
     * Returns null, so no view model is supplied to the base class.
     */
    override fun getPresenter(): BaseViewModel? = null
}
