/*
 * Shows a delete-address confirmation alert for a navigation destination; cancelling pops the back
 * stack, and confirming runs a LaunchAddressLambda for the address id.
 */
package welderex.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

class AddressDeleteDialogContent(private val addressViewModel: AddressViewModel, changed: Int, private val navController: NavHostController) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Throws if the entry has no arguments bundle; a missing key gives an empty id.
        val addressId = requireNotNull(backStackEntry.arguments).getString("addressId") ?: ""
        AlertContent(
            stringResource(R.string.title_dialog_alert),
            stringResource(R.string.delete_address_confirm),
            navController::popBackStack,
            remember(addressViewModel, addressId) {
                // Remembered per view model and id, so recomposition keeps the same confirm
                // action.
                LaunchAddressLambda(addressViewModel, addressId)
            }
        )
    }
}
