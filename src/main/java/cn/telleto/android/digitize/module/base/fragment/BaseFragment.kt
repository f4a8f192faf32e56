/*
 * Gives the app's fragments a shared base: a cache of looked-up child views, ViewModel providers
 * created on first use and scoped to the host activity or to the fragment, and helpers that open
 * WordPagesActivity with a WordExtraInfo extra. onCreate fetches the app-wide SharedViewModel.
 * onViewCreated then tints any toolbar icons and texts found through the cache. The cache is
 * emptied in onDestroyView, so it never outlives the view hierarchy it was filled from.
 */
package cn.telleto.android.digitize.module.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.pojo.WordExtraInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseFragment
import welderex.app.BackPressHandler
import welderex.app.FragmentBackHelper
import welderex.app.SharedViewModel
import welderex.app.StatusViewModel
import java.util.LinkedHashMap

abstract class BaseFragment : AppBaseFragment(), BackPressHandler {
    init {
        lazy { getActivityViewModel(StatusViewModel::class.java) }
    }

    @JvmField
    var fragmentProvider: ViewModelProvider? = null
    @JvmField
    var activityProvider: ViewModelProvider? = null
    @JvmField
    var sharedModel: SharedViewModel? = null
    @JvmField
    val viewCache = LinkedHashMap<Int, View>()
    /**
     * A cache hit is returned directly. On a miss the fragment's root view is searched, and only a
     * found view is stored. The result is null before onCreateView has returned a view, after it
     * is destroyed, or when the id is absent from the layout.
     */
    open fun findCachedView(id: Int): View? {
        var root = viewCache[id]
        if (null == root) {
            root = view
            root?.let { root = it.findViewById(id); root?.let { v -> viewCache[id] = v } }
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a recreated view would be served stale views from the destroyed hierarchy.
        viewCache.clear()
    }

    /**
     * Final, so subclasses cannot override it; the result of the child-fragment-manager pop is
     * returned as is.
     */
    final override fun onBackPressed(): Boolean {
        return FragmentBackHelper.popAnyFragment(childFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the fragment is attached and the application object is a BaseApplication;
        // otherwise this cast throws.
        sharedModel = (activity?.applicationContext as BaseApplication)
                .getAppViewModelProvider().get(SharedViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar views are optional; a missing one yields null and is skipped by the safe
        // calls.
        val tColor = getThemeColor(R.color.color_font_toolbar_selector)
        val iColor = getThemeColor(R.color.color_font_toolbar_selector)
        WelderexAppUiApi.setTint(findCachedView(R.id.iv_back) as ImageView?, iColor)
        WelderexAppUiApi.setTint(findCachedView(R.id.iv_toolbar_right1) as ImageView?, iColor)
        WelderexAppUiApi.setTint(findCachedView(R.id.iv_toolbar_right2) as ImageView?, iColor)

        (findCachedView(R.id.tv_toolbar_title) as TextView?)?.apply { setTextColor(tColor) }
        (findCachedView(R.id.tv_toolbar_right1) as TextView?)?.apply { setTextColor(iColor) }
        (findCachedView(R.id.tv_toolbar_right2) as TextView?)?.apply { setTextColor(iColor) }
    }

    fun openWordPageAt(index: Int, word: String?) {
        WordExtraInfo(word).apply {
            this.auto_uwid = null
            // A negative index is clamped to zero, so -3 opens page 0 while 5 stays 5.
            this.uwidIndex = if (index < 0) 0 else index
        }.let {
            startActivity(Intent(context, WordPagesActivity::class.java).apply {
                putExtra("extra_data", it)
            })
        }
    }

    open fun openWordPageInfo(info: WordExtraInfo) {
        startActivity(Intent(context, WordPagesActivity::class.java).apply {
            putExtra("extra_data", info)
        })
    }

    fun openWordPage(word: String?) = openWordPageAt(0, word)
    fun <T : ViewModel> getActivityViewModel(cls: Class<T>): T {
        if (activityProvider == null) {
            // Created once and reused; requireActivity throws if the fragment is not attached, and
            // the same activity yields the same ViewModel instances that sibling fragments get.
            activityProvider = requireActivity().let { ViewModelProvider(it) }
        }
        return activityProvider?.get(cls)!!
    }

    fun getThemeColor(resId: Int): Int {
        // Falls back to the application context when the fragment is detached.
        return ContextCompat.getColor(context ?: BaseApplication.instance, resId)
    }

    fun <T : ViewModel> getFragmentViewModel(cls: Class<T>): T {
        if (fragmentProvider == null) {
            // Scoped to this fragment, so its ViewModels are separate from the activity-scoped
            // ones above.
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider?.get(cls)!!
    }

    fun showToast(text: String?) = WelderexAppUiApi.showToast(text)
}
