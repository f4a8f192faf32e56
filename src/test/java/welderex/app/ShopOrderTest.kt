/*
 * Signs in user 1001 before each test, then calls ShopOrderRepo, the refund task, the cancel
 * coroutine, the address view model and the city-picker handlers against the local back-end.
 * Orders are made with WelderexAppRequestApi.orderForGoods and then read back from the repo's
 * order list. Each test instance starts its own server through the field, and the single() calls
 * rely on it holding only that test's order. The Compose state holders come from mutableStateOf
 * and are passed to handlers that the tests invoke directly and then read.
 */
package welderex.app

import android.os.Looper
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.mutableStateOf
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.app.BaseApplication
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.shop.pojo.LocationAreaInfo
import com.welderex.shop.pojo.OrderState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The mall pieces against the local back-end, as the signed-in user 1001: no screen of the build
 * starts the mall's order or address screens, so the tests drive the pieces those screens hand
 * their work to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ShopOrderTest {

    /**
     * A new server for each test instance, stopped after each test, so no orders or addresses
     * carry over between tests.
     */
    private val server = AppDriver.backend()

    @Before
    fun signedIn() {
        WelderexAppEnvApi.doAgreeWelderexProtocol()
        WelderexAppEnvApi.clientId = "c1"
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo().apply { uid = "1001"; auth = "a1001" })
    }

    @After
    fun stop() = server.stop()

    /**
     * Orders two of goods g1 for address a1, and the answer carries the new orderId.
     */
    private fun newOrder() = WelderexAppRequestApi.orderForGoods("g1", 2, "a1", "alipay")

    @Test
    fun orderListShowsTheUsersUnpaidOrder() {
        val orderId = newOrder().orderId
        val list = ShopOrderRepo().getOrderList(0, 10, OrderState.ALL).list.orEmpty()
        assertEquals(listOf(orderId), list.map { it.order_id })
        assertEquals(OrderState.UNPAID.status, list[0].status)
        assertEquals(2, list[0].quantity)
    }

    @Test
    fun refundOfAnUnpaidOrderIsRefusedAndCancelWorks() = runBlocking {
        val repo = ShopOrderRepo()
        newOrder()
        val order = repo.getOrderList(0, 10, OrderState.ALL).list!!.single()
        // refund reports isOrderRefunding even for an unpaid order. The refusal arrives as a toast
        // posted to the main looper, so the looper is idled before the toast is read.
        val refunded = OrderRefundTask(order).refund()
        assertTrue(refunded.isOrderRefunding)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("the order was not paid, nothing to refund", ShadowToast.getTextOfLatestToast())
        val canRefund = mutableStateOf(true)
        // The updater is invoked as a function on the refund result and writes into the state it
        // was given.
        ShopOrderRefundStateUpdater(canRefund)(refunded)
        assertFalse(canRefund.value)

        var done = false
        // run invokes the completion lambda, which sets done, once the cancel has been carried
        // out.
        ShopOrderCoroutine(repo, order, { done = true }).run()
        assertTrue(done)
        // The order is found again by its id, and its status is compared with the value the server
        // stores after the cancel.
        assertEquals(4, repo.getOrderList(0, 10, OrderState.ALL).list!!.first { it.order_id == order.order_id }.status)
    }

    @Test
    fun deletingAnAddressLeavesTheOthers() {
        val viewModel = AddressViewModel()
        // Deletes address a1. The view model's addresses fill in asynchronously, so the test waits
        // for a non-empty list before comparing.
        LaunchAddressLambda(viewModel, "a1")()
        AppDriver.waitUntil("the address list after the delete") { viewModel.addresses.isNotEmpty() }
        assertEquals(listOf("a2"), viewModel.addresses.map { it.address_id })
    }

    @Test
    fun cityPickerOffersTheShippedCitiesAndAreas() = runBlocking {
        val holder = LocationAreaHolder()
        // Runs the loader in the runBlocking scope, so loading finishes inside this test's
        // coroutine and locationAreas holds the provinces afterwards.
        LoadChinaCitiesCoroutine(holder)(this)
        val provinces = holder.locationAreas.value!!
        assertEquals(listOf("北京市", "广东省"), provinces.map { it.province })
        // what the picker's rows do when their wheels stop: Guangdong's second city, then its first area
        val row = Class.forName("androidx.compose.foundation.layout.RowScopeInstance").getField("INSTANCE").get(null) as RowScope
        val city = mutableStateOf<String?>(null)
        val areas = mutableStateOf<List<LocationAreaInfo.AreaInfo>?>(null)
        // Index 1 is the position the wheel stops at among Guangdong's cities. The handler writes
        // that city's name and fills areas with that city's areas.
        CityScrollHandler(row, mutableStateOf(provinces[1].cities), city, areas, mutableStateOf(false))(1)
        assertEquals("深圳市", city.value)
        val area = mutableStateOf("")
        // A stop at index 0 of the areas the city handler filled; the listener writes that area's
        // name.
        WheelScrollListener(row, areas, area, mutableStateOf(false))(0)
        assertEquals("福田区", area.value)
    }
}
