/*
 * Composable function object that renders ShopItemState.ShopOrderItem for the stored order info,
 * passing the click and quantity-change callbacks through.
 */
package welderex.app

import androidx.compose.runtime.Composable
import com.welderex.shop.pojo.ShopOrderInfo

class ShopOrderInfoLambda(
    private val info: ShopOrderInfo,
    private val onClick: Function0<Unit>,
    private val onQuantityChange: Function1<Int, Unit>,
    private val changed: Int,
    private val defaults: Int
) {
    @Composable
    operator fun invoke() {
        ShopItemState.ShopOrderItem(info, onClick, onQuantityChange)
    }
}
