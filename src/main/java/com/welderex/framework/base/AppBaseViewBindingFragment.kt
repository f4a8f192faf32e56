package com.welderex.framework.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.welderex.log.api.WelderexLogApi
import welderex.app.inflateFragmentBinding

/**
 * 使用ViewBinding的Fragment基类: onCreateView()中创建本页的binding, 视图创建后调用initView(),
 * 首次创建时再调用一次initData()
 *
 * @param VB 本页根布局对应的ViewBinding实现 (the first type argument of the direct superclass)
 */
abstract class AppBaseViewBindingFragment<VB : ViewBinding> : AppBaseFragment() {

    lateinit var binding: VB

    private var dataLoaded = false

    val logTag: String
        get() = TAG

    /**
     * The layout comes from the binding inflated in onCreateView(), not from a resource id.
     */
    override fun getLayoutId(): Int {
        return -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val localBinding = inflateFragmentBinding<VB>(this, inflater, container)
        if (localBinding == null) {
            WelderexLogApi.eLog("$logTag->getViewBinding() failed binding=null!")
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        binding = localBinding
        return localBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding there is nothing to set up.
        if (!::binding.isInitialized) return
        initView()
        if (!dataLoaded) {
            initData()
            dataLoaded = true
        }
    }
}
