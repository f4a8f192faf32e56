/*
 * Sets up an activity whose content is a data-bound layout and whose view model class comes from
 * VmClassUtil. onCreate binds the layout, makes the activity the binding's lifecycle owner and
 * gets the view model, then calls initViews, initView and initData2 in that order, so all three
 * may use mDatabind and viewModel.
 */
package cn.telleto.android.digitize.module.base

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil.setContentView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import welderex.app.VmClassUtil

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseActivity() {

    lateinit var viewModel: VM
    lateinit var mDatabind: DB

    override fun getLayoutId() = 0

    abstract fun bindLayoutId(): Int
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDatabind = setContentView(this, bindLayoutId())
        mDatabind.lifecycleOwner = this
        viewModel = ViewModelProvider(this).get(VmClassUtil.getVmClass(this) as Class<VM>)
        initViews()
        initView()
        initData2()
    }

    abstract fun initViews()

    private val viewCache3 = mutableMapOf<Int, View>()
    /**
     * Looks in the cache first and falls back to findViewById, storing only hits, so an id not
     * found is searched for again on each call.
     */
    override fun findCachedView(id: Int): View? {
        var view = viewCache3[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache3[id] = view
            }
        }
        return view
    }
}
