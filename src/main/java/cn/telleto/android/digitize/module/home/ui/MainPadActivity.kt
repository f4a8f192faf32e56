/*
 * Hosts the tablet home screen; its view and data hooks are empty and it returns no binding
 * config.
 */
package cn.telleto.android.digitize.module.home.ui

import cn.telleto.android.digitize.module.base.BaseBindingActivity

import welderex.app.ViewModelEntry

/**
 * 平板版首页（大屏Android端）的承载页面。
 */
class MainPadActivity : BaseBindingActivity() {
    override fun initView() {
    }
    override fun initData2() {
    }
    override fun createBindingConfig(): ViewModelEntry? = null
}
