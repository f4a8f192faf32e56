/*
 * Activity for opening an extension module; it reports layout id -1 and its view and data hooks
 * are empty.
 */
package cn.telleto.android.digitize.module.home.ui

import cn.telleto.android.digitize.module.base.BaseActivity

/**
 * <pre>
 * desc : 打开扩展Module（Flutter）
 * </pre>
 */
class ReadFlutterModuleActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return -1
    }

    override fun initView() {
    }
    override fun initData2() {
    }

}
