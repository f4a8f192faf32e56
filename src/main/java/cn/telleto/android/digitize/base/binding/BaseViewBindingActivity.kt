package cn.telleto.android.digitize.base.binding

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import cn.telleto.android.digitize.module.base.BaseActivity
import com.welderex.log.api.WelderexLogApi
import welderex.app.inflateActivityBinding

/**
 * The app's screens laid out through a ViewBinding [VB] (the first type argument of the direct
 * superclass): the binding is inflated and set as the content in onCreate, then initView() and
 * initData2() run.
 */
abstract class BaseViewBindingActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate() so the base does not set the layout itself.
        supportViewBinding = true
        super.onCreate(savedInstanceState)
        val localBinding = inflateActivityBinding<VB>(this, layoutInflater)
        if (localBinding == null) {
            WelderexLogApi.eLog("${logTag()}->getViewBinding() failed binding=null!")
            finish()
        } else {
            binding = localBinding
            initView()
            initData2()
        }
    }
}
