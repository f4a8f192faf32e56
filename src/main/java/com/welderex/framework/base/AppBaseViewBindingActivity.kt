/*
 * Activity base that builds its root ViewBinding in onCreate() instead of using a layout id, then
 * runs initView() and initData2() only once the binding exists.
 */
package com.welderex.framework.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.welderex.log.api.WelderexLogApi
import welderex.app.inflateActivityBinding

/**
 * 使用ViewBinding的Activity基类, 在onCreate()中创建本页的binding后依次调用initView()与initData2()
 *
 * @param VB 本页根布局对应的ViewBinding实现
 */
abstract class AppBaseViewBindingActivity<VB : ViewBinding> : AppBaseActivity() {

    lateinit var binding: VB

    override fun getLayoutId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate(), so the flag is already true while the base onCreate() runs.
        supportViewBinding = true
        super.onCreate(savedInstanceState)
        val localBinding = inflateActivityBinding<VB>(this, layoutInflater)
        // A failed inflate finishes the activity and skips both init calls, leaving the lateinit
        // binding unassigned, so it must not be read.
        if (localBinding == null) {
            WelderexLogApi.eLog("${logTag()}->getViewBinding() failed binding=null!")
            finish()
        } else {
            @Suppress("UNCHECKED_CAST") binding = localBinding as VB
            initView()
            initData2()
        }
    }

}
