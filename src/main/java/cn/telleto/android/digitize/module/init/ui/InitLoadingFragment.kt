/*
 * Shows loading progress as text. Callers set the public progress value, and the callback
 * registered in initData rewrites tv_loading from it. The callback touches the view, so updates
 * are only usable after the layout has been inflated.
 */
package cn.telleto.android.digitize.module.init.ui

import androidx.databinding.Observable
import androidx.databinding.ObservableInt
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import kotlinx.android.synthetic.main.fragment_init_loading.*

class InitLoadingFragment : BaseFragment() {
    val progress = ObservableInt()

    override fun initData() {
        progress.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The value is formatted into init_load_data_progress with a percent sign, so a
                // progress of 42 passes "42%".
                tv_loading.text = getString(R.string.init_load_data_progress, "${progress.get()}%")
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_init_loading
    }

    override fun initView() {
    }
}
