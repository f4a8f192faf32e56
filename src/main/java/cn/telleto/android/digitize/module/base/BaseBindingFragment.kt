package cn.telleto.android.digitize.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import welderex.app.ViewModelEntry

/**
 * Base of the fragments laid out by data binding. [createBindingConfig] names the layout, the view
 * model bound as its "vm", and the values bound into it by variable id. Each new view runs
 * initView(), bindListeners() and initObservers(); initData() runs once, after the first view.
 */
abstract class BaseBindingFragment : BaseFragment() {

    /** The binding of the current view; null before the view is made and when no layout was given. */
    var mBinding: ViewDataBinding? = null
        private set

    private var dataLoaded = false

    /** The layout comes from [createBindingConfig], not from a resource id. */
    override fun getLayoutId(): Int = 0

    /** The layout (as its id) and the binding variables of this fragment; null makes no view. */
    abstract fun createBindingConfig(): ViewModelEntry?

    override fun initView() {}

    override fun initData() {}

    open fun bindListeners() {}

    open fun initObservers() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val config = createBindingConfig() ?: return super.onCreateView(inflater, container, savedInstanceState)
        val dataBinding = DataBindingUtil.inflate<ViewDataBinding>(inflater, config.layoutId, container, false)
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.setVariable(BR.vm, config.viewModel)
        for (i in 0 until config.bindings.size()) {
            dataBinding.setVariable(config.bindings.keyAt(i), config.bindings.valueAt(i))
        }
        mBinding = dataBinding
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mBinding == null) return
        initView()
        bindListeners()
        initObservers()
        if (!dataLoaded) {
            initData()
            dataLoaded = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }
}
