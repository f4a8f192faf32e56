/*
 * A dialog fragment on BaseDialogFragment whose view is a data-bound layout inflated in
 * onCreateView. onViewCreated gets the view model before calling super and calls initObservers
 * after it. The window parameters are applied again on each configuration change.
 */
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
     * Layout 0: the view comes from the data binding made in onCreateView instead.
     */
    override fun getLayoutId(): Int {return 0}

    /**
     * Recomputes the window parameters for the new configuration, since the earlier ones were
     * fitted to the old one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyWindowParams(getWindowParams())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDatabind = DataBindingUtil.inflate(inflater, bindLayoutId(), container, false)
        // The view's lifecycle, not the fragment's, so binding observers stop when the view is
        // destroyed even if the fragment lives on.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before the init hooks (run by super.onViewCreated) so they can use viewModel.
        viewModel = ViewModelProvider(this).get(VmClassUtil.getVmClass(this) as Class<VM>)
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    abstract fun initObservers()
}
