package welderex.app

import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppThreadApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.shop.pojo.AddressListRspInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the address [addressId] on the mall server (mall.`address.php`); on success the view
 * model's addresses become the server's list after it and [onDone] runs, else the server's message
 * is shown.
 */
class AddressCoroutine(
    private val viewModel: AddressViewModel,
    private val addressId: String,
    private val onDone: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val rsp = WelderexAppRequestApi.jsonBeanRequest<AddressListRspInfo>("mall.", "address.php?") {
            it.put("action", "del")
            it.put("address_id", addressId)
        }
        if (!rsp.isSuccess) {
            WelderexAppUiApi.showToast(rsp.msg)
            return
        }
        WelderexAppThreadApi.executeUiTask {
            viewModel.addresses.clear()
            viewModel.addresses.addAll(rsp.list.orEmpty())
            onDone?.invoke()
        }
    }
}
