/*
 * Declares a scene-picture web activity whose layout id is 0 and whose setup methods do nothing.
 */
package cn.telleto.android.digitize.module.sceneimage.ui

import cn.telleto.android.digitize.module.base.BaseActivity

/*
* 场景配图 web 页
* */
class SceneImageWebActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {

    }

    override fun initData2() {

    }
}
