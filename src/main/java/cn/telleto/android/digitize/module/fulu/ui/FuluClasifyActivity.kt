/*
 * Shows a category list for the key passed in the extra_fulu_key extra. The content is loaded on
 * an IO coroutine in the view model's scope and posted to contentLiveData, and its title is copied
 * into the toolbar. Tapping a row opens FuluStudyActivity with that row's list entry as the new
 * extra_fulu_key. Without the extra, nothing is loaded.
 */
package cn.telleto.android.digitize.module.fulu.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.module.base.BaseBindingActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.ListItemHelper
import welderex.app.ChengyuCategoryBinder
import welderex.app.ViewModelEntry
import welderex.app.WordSearchViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FuluClasifyActivity : BaseBindingActivity() {

    val clasifyViewModel by lazy { obtainViewModel(WordSearchViewModel2::class.java) }
    private val clasifyAdapter by lazy { ChengyuCategoryBinder(this) }

    override fun initData2() {
        intent.getStringExtra(
            "extra_fulu_key"
        )?.let { key ->
            clasifyViewModel.viewModelScope.launch(Dispatchers.IO) {
                clasifyViewModel.contentLiveData.postValue(clasifyViewModel.loadFuluContent(key))
            }
        }

        clasifyViewModel.contentLiveData.observe(this) {
            // Runs on every content update; if the toolbar config is not set yet, the title is
            // skipped.
            clasifyViewModel.toolbarLiveData.value?.title?.set(it?.title)
        }
    }

    override fun bindListeners() {
        clasifyAdapter.itemClickListener = object : ListItemHelper.OnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                // 处理点击事件
                clasifyViewModel.contentLiveData.value?.list?.get(position)?.let {
                    startActivity(Intent(this@FuluClasifyActivity, FuluStudyActivity::class.java ).apply {
                        putExtra("extra_fulu_key", it )
                    })
                }
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: run {
            val view = findViewById<View?>(viewId)
            view?.also { viewCache[viewId] = it }
        }
    }

    /**
     * putIfAbsent keeps any adapter already bound under BR.adapter.
     */
    override fun createBindingConfig()=  ViewModelEntry(R.layout.activity_fulu_classify, clasifyViewModel).apply {
            putIfAbsent(BR.adapter, clasifyAdapter)
        }

}
