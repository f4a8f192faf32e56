package cn.telleto.android.digitize.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import welderex.app.VmClassUtil

/**
 * Base of the fragments with a view model [VM] (the class named as the first type argument) and
 * a data-bound layout [DB] inflated from getLayoutId(). Each new view runs initView() and
 * observeViewModels(); initData() runs once, after the first view.
 */
abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment() {

    lateinit var viewModel: VM
    lateinit var binding: DB

    private var dataLoaded = false

    open fun observeViewModels() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        viewModel = ViewModelProvider(this).get(VmClassUtil.getVmClass(this) as Class<VM>)
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeViewModels()
        if (!dataLoaded) {
            initData()
            dataLoaded = true
        }
    }
}
