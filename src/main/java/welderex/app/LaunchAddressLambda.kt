package welderex.app

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every invoke starts a new AddressCoroutine for addressId on IO. The coroutine is cancelled along
 * with viewModelScope.
 */
public class LaunchAddressLambda(
    public val viewModel: AddressViewModel,
    public val addressId: String,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Runs the address task on the IO dispatcher within the view model's scope
        viewModel.viewModelScope.launch(
            Dispatchers.IO,
            block = AddressCoroutine(viewModel, addressId, null) as suspend CoroutineScope.() -> Unit,
        )
    }
}
