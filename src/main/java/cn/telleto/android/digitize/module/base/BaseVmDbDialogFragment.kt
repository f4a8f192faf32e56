package cn.telleto.android.digitize.module.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import welderex.app.VmClassUtil

abstract class BaseVmDbDialogFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseDialogFragment() {

    lateinit var viewModel: VM
    lateinit var mDatabind: DB

    abstract fun bindLayoutId(): Int

    /**
     * Empty hooks and style 0 leave pre-create, post-create and styling to the BaseDialogFragment
     * defaults.
     */
    override fun onPreCreate() {}
    override fun getDialogStyle(): Int {return 0}
    override fun onPostCreate() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies windowConfig() so the dialog window follows a rotation or other configuration
        // change.
        applyWindowConfig(windowConfig())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDatabind = DataBindingUtil.inflate(inflater, bindLayoutId(), container, false)
        // viewLifecycleOwner stops binding observers when the view is destroyed, even if the
        // fragment lives on.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before the init hooks so they can use viewModel.
        viewModel = ViewModelProvider(this).get(VmClassUtil.getVmClass(this) as Class<VM>)
        initData()
        initViews()
        initObservers()
    }

    abstract fun initViews()
    abstract fun initObservers()
    abstract fun initData()
}
