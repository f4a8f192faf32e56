package welderex.app

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welderex.shop.pojo.ShopOrderInfo

/** The mall's list items. */
object ShopItemState {

    /** One order: its id and quantity (tap opens it), with buttons changing the quantity by one. */
    @Composable
    fun ShopOrderItem(info: ShopOrderInfo, onClick: () -> Unit, onQuantityChange: (Int) -> Unit) {
        Row(Modifier.clickable(onClick = onClick).padding(8.dp)) {
            Text("${info.order_id} ×${info.quantity}")
            TextButton(onClick = { onQuantityChange(info.quantity - 1) }, enabled = info.quantity > 1) { Text("−") }
            TextButton(onClick = { onQuantityChange(info.quantity + 1) }) { Text("+") }
        }
    }
}
