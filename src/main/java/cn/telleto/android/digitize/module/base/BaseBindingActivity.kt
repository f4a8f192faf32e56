package cn.telleto.android.digitize.module.base

import android.os.Bundle
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.ViewModelEntry

/**
 * Base of the screens laid out by data binding. [createBindingConfig] names the layout, the view
 * model bound as its "vm", and the values bound into it by variable id. readIntentExtras() reads
 * the starting intent first; once the layout is bound, initView(), bindListeners() and initData2()
 * run in that order.
 */
abstract class BaseBindingActivity : BaseActivity() {

    /** The binding of the screen's layout; null when no configuration was given. */
    var binding: ViewDataBinding? = null
        private set

    /** When true, a swipe to the right that starts at the left edge closes the screen (the back gesture). */
    var isEnableGesture = false
    private var gestureStartX = -1f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isEnableGesture) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> gestureStartX = if (ev.x < WelderexAppUiApi.dip2px(24f)) ev.x else -1f
                MotionEvent.ACTION_UP -> if (gestureStartX >= 0f && ev.x - gestureStartX > WelderexAppUiApi.dip2px(80f)) {
                    finish()
                    return true
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** The layout is set through data binding in onCreate, not by the base. */
    override fun getLayoutId(): Int = 0

    /** The layout (as its id) and the binding variables of this screen; null binds nothing. */
    abstract fun createBindingConfig(): ViewModelEntry?

    open fun readIntentExtras() {}

    open fun bindListeners() {}

    override fun initView() {}

    override fun initData2() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        createBindingConfig()?.let { config ->
            val dataBinding = DataBindingUtil.setContentView<ViewDataBinding>(this, config.layoutId)
            dataBinding.lifecycleOwner = this
            dataBinding.setVariable(BR.vm, config.viewModel)
        for (i in 0 until config.bindings.size()) {
                dataBinding.setVariable(config.bindings.keyAt(i), config.bindings.valueAt(i))
            }
            binding = dataBinding
        }
        initView()
        bindListeners()
        initData2()
    }
}
