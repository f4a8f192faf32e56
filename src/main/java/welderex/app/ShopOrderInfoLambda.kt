package welderex.app

import androidx.compose.runtime.Composer
import com.welderex.shop.pojo.ShopOrderInfo

class ShopOrderInfoLambda(
    private val info: ShopOrderInfo,
    private val onClick: Function0<Unit>,
    private val onQuantityChange: Function1<Int, Unit>,
    private val changed: Int,
    private val defaults: Int
): Function2<Composer, Int, Unit> {
    /**
     * Sets bit 0 of the changed mask, which Compose treats as a forced recomposition of the item.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        ShopItemState.ShopOrderItem(
            info, onClick, onQuantityChange, composer, changed or 1, defaults
        )
    }
}
