/*
 * A bottom sheet dialog fragment whose content is a data-bound layout, which serves as its own
 * coroutine scope and can swap child fragments in a container. onCreateView inflates the binding.
 * onViewCreated registers a one-time layout listener that expands the sheet, then gets the view
 * model and calls initData, initViews and initObservers in that order. Every coroutine launched in
 * this scope shares one job, which onDestroy cancels.
 */
package cn.telleto.android.digitize.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import welderex.app.VmClassUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class BaseVmDbBottomDialogFragment<VM : BaseViewModel, DB : ViewDataBinding>:
        BottomSheetDialogFragment(),CoroutineScope {

    lateinit var viewModel: VM
    lateinit var mDatabind: DB
    private var currentFragment: Fragment? = null
    var provider:ViewModelProvider?=null
    /**
     * Parent of every coroutine launched here; once onDestroy cancels it, coroutines launched
     * later are cancelled at once.
     */
    private val job by lazy { Job() }

    /**
     * The main dispatcher plus the shared job, so launched work runs on the main thread and ends
     * when the fragment is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to container, because the fragment machinery adds the returned root itself.
        mDatabind = DataBindingUtil.inflate(inflater, bindLayoutId(), container, false)
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    abstract fun bindLayoutId(): Int

    abstract fun initViews()
    abstract fun initObservers()
    abstract fun initData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand the bottom sheet once the view has been laid out
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed on its first call, so the sheet is expanded once, after
                // the first layout, and not again on later relayouts.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog
                // The material library's bottom sheet frame, which the BottomSheetDialog wraps the
                // content in; its behavior sets the sheet state.
                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
        // Set before the init hooks so they can use viewModel; the layout listener above runs only
        // later.
        viewModel = ViewModelProvider(this).get(VmClassUtil.getVmClass(this) as Class<VM>)
        initData()
        initViews()
        initObservers()
    }

    /**
     * Shows fragment in the container and hides the current one; a null fragment changes nothing.
     * Inside apply, this is currentFragment: the first fragment is only added, the same fragment
     * is left as is, a new one is added, and one already added is shown again.
     */
    fun switchFragment(menuId: Int, fragment: Fragment?, require: Boolean) {
        fragment?:return
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()

        currentFragment.apply{
            when {
                currentFragment ==null -> {
                    currentFragment = fragment
                    transaction.add(R.id.container, fragment)
                }
                this==fragment -> Unit
                !fragment.isAdded -> {
                    currentFragment?.apply { transaction.hide(this) }
                    transaction.add(R.id.container, fragment)
                    currentFragment = fragment
                }
                else -> {
                    currentFragment?.apply { transaction.hide(this) }
                    transaction.show(fragment)
                    currentFragment = fragment
                }
            }
        }
        // Commit the transaction
        transaction.commitAllowingStateLoss()
    }
}
