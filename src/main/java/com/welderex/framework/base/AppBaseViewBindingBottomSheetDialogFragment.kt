/*
 * Bottom sheet base whose content view comes from a ViewBinding inflated against the given
 * container rather than from a layout id. binding is nullable and holds a value only between
 * onCreateView() and onDestroyView(). These overrides are final, so subclasses cannot bypass that
 * life span.
 */
package com.welderex.framework.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.welderex.log.api.WelderexLogApi
import welderex.app.inflateFragmentBinding

abstract class AppBaseViewBindingBottomSheetDialogFragment<VB : ViewBinding> : AppBaseBottomSheetDialogFragment() {

    private var _binding: VB? = null
    val binding get() = _binding

    final override fun getLayoutId(): Int {
        return -1
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When inflation fails, null is returned, so the sheet gets no content view and rootView
        // is not updated.
        @Suppress("UNCHECKED_CAST") _binding = inflateFragmentBinding(this, layoutInflater, container) as VB?
        val localBinding = _binding
        return if (localBinding == null) {
            WelderexLogApi.eLog("${getLogTag()}->getViewBinding() failed _binding=null!")
            null
        } else {
            rootView = localBinding.root
            createContentView()
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after super, so it stays readable while the base class tears
        // down; any later read of binding returns null.
        _binding = null
    }

    /**
     * The sheet's content: the binding's root, kept as rootView just before.
     */
    private fun createContentView(): View = rootView

}
