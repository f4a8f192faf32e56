/*
 * Submits the order on the IO dispatcher, then calls onDone back in the caller's context; a
 * throwing submit skips onDone.
 */
package welderex.app

import com.welderex.shop.pojo.ShopOrderInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShopOrderCoroutine(
    private val repo: ShopOrderRepo,
    private val info: ShopOrderInfo,
    private val onDone: Function0<Unit>
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            repo.submitShopOrder(info)
        }
        onDone()
    }
}
