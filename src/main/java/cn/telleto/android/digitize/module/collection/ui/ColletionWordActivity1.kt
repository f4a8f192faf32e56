/*
 * Declares an activity built on BaseBindingActivity that holds a CollectionViewModel made through
 * ViewModelFactory.
 */
package cn.telleto.android.digitize.module.collection.ui

import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.module.base.BaseBindingActivity
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import welderex.app.ViewModelEntry
import welderex.app.ViewModelFactory

class ColletionWordActivity1:BaseBindingActivity(){

    /**
     * Built on first read; ViewModelProvider scoped to this activity returns the same instance on
     * later reads while the activity's view model store lives.
     */
    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory()).get(CollectionViewModel::class.java) }

    override fun initData2() {
        TODO("Not yet implemented")
    }

    override fun initView() {
        TODO("Not yet implemented")
    }

    override fun createBindingConfig(): ViewModelEntry? {
        TODO("Not yet implemented")
    }
}
