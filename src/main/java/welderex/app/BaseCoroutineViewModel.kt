/*
 * Base view model whose launch helper runs a suspend block in viewModelScope on the IO dispatcher,
 * behind a network check, and sets the Compose loading flag around it. The optional onStart and
 * onResult hooks both run on that IO coroutine, not on the main thread.
 */
package welderex.app

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseCoroutineViewModel : ViewModel() {
    val TAG by lazy {
        javaClass.simpleName
    }
    val loading = mutableStateOf(false)
    fun <T> launch(
        onStart: (() -> Unit)? = null,
        onResult: ((T) -> Unit)? = null,
        block: suspend CoroutineScope.() -> T
    ): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // With no network, a toast is shown and the coroutine ends before onStart, so loading
            // stays false and onResult never runs.
            if (WelderexAppRequestApi.isNetworkAvailable(AppBaseApplication.application).not()) {
                WelderexAppUiApi.showToast(AppBaseApplication.application.getString(R.string.pay_module_no_network))
                return@launch
            }
            onStart?.invoke()
            loading.value = true
            val result = try {
                val value = block()
                // Successful values are logged through toString at error level, the same level
                // used for failures.
                WelderexLogApi.error(
                    TAG,
                    value.toString()
                )
                value
            } catch (e: Throwable) {
                // Any Throwable from block is logged, loading is cleared and the coroutine
                // returns, so onResult only ever receives successful values.
                WelderexLogApi.error(
                    TAG,
                    e.toString()
                )
                loading.value = false
                return@launch
            }

            loading.value = false
            onResult?.invoke(result)
        }
    }
}
