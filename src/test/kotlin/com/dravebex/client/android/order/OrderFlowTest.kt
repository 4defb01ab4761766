/*
 * Exercises the order view models against the stub backend that TestBackend.start fills with JSON
 * keyed by path. Each test builds one or more view models on api(), waits on their ui state, and
 * then checks two things: the state, and the requests the stub recorded (path, method, query,
 * body) or the records it now holds. The helpers below read that recorded traffic, so every
 * assertion about what was sent depends on TestBackend.stub keeping requests in arrival order.
 * Each test starts its own backend, and tearDown stops it after every test.
 */
package com.dravebex.client.android.order

import android.app.Activity
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.data.store.RegionStore
import com.dravebex.client.android.ui.order.AddressEditViewModel
import com.dravebex.client.android.ui.order.AddressListViewModel
import com.dravebex.client.android.ui.order.OrderConfirmViewModel
import com.dravebex.client.android.ui.order.OrderDetailViewModel
import com.dravebex.client.android.ui.order.OrderListViewModel
import com.dravebex.client.android.ui.order.OrderPayViewModel
import com.dravebex.client.android.ui.order.RefundDetailViewModel
import com.dravebex.client.android.ui.order.RefundListViewModel
import com.dravebex.client.android.ui.order.ReviewListViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 18-22: the rules of the order, payment, refund, review and address view models, on the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderFlowTest {
    @After fun tearDown() = TestBackend.stop()

    /**
     * Takes the most recent request matching both path and method. A path hit twice in one test,
     * such as orders/o1/refund, therefore yields the later call. It throws if nothing matched.
     */
    private fun sent(path: String, method: String = "POST") =
        TestBackend.stub.requests.last { it.path == path && it.method == method }

    /**
     * Only the POST is considered, because sent is called with its default method.
     */
    private fun sentBody(path: String) = Json.parseToJsonElement(sent(path).body).jsonObject

    /**
     * Returns the primitive's text content, so numbers come back as strings: a quantity of 2 reads
     * as "2". A missing key gives null.
     */
    private fun JsonObject.str(key: String) = get(key)?.jsonPrimitive?.content

    /**
     * Casts the stored value at path to an array of objects, which only works for paths seeded as
     * JSON arrays.
     */
    private fun records(path: String) = (TestBackend.stub[path] as JsonArray).map { it.jsonObject }

    /**
     * Matches any method. A GET and a POST to the same path both count.
     */
    private fun wasSent(path: String) = TestBackend.stub.requests.any { it.path == path }

    @Test fun confirmsAnOrderFromAProductOrFromCartItems() {
        TestBackend.start("""{
            "products": [{"id": "p1", "product_name": "路亚竿", "price": 9.5}],
            "cart": [{"id": "c1", "product_id": "p2", "product_name": "PE线", "price": 3.0, "qty": 2, "sku_id": "k2"},
                     {"id": "c2", "product_id": "p3", "product_name": "鱼钩", "price": 1.5, "qty": 4},
                     {"id": "c3", "product_id": "p4", "product_name": "浮漂", "price": 8.0, "qty": 1}],
            "user/addresses": [{"id": "a1", "receiver_name": "张三"}, {"id": "a2", "receiver_name": "李四", "is_default": true}]}""")
        // buy now: price × quantity, the default address
        val buyNow = OrderConfirmViewModel(api(), api(), SavedStateHandle(mapOf("product_id" to "p1", "quantity" to "2")))
        // The selection and address load asynchronously, so every assertion waits for loading to
        // clear.
        waitUntil { !buyNow.ui.value.loading }
        assertEquals(listOf("路亚竿"), buyNow.ui.value.items.map { it.productName })
        // 9.5 per item × quantity "2" from the SavedStateHandle = 19.0.
        assertEquals(19.0, buyNow.ui.value.totalAmount, 1e-9)
        // No address id was passed in, so the one with is_default true (a2, 李四) is picked over the
        // first in the list (a1).
        assertEquals("李四", buyNow.ui.value.address?.consignee)
        // the address chosen on address_select replaces it
        buyNow.setAddressId("a1")
        waitUntil { buyNow.ui.value.address?.id == "a1" }

        // from the cart: only the ids asked for, summed
        val cart = OrderConfirmViewModel(api(), api(), SavedStateHandle(mapOf("cart_item_ids" to "c1, c2")))
        waitUntil { !cart.ui.value.loading }
        // c3 is in the cart but not in "c1, c2", so it is left out; the space after the comma is
        // tolerated.
        assertEquals(listOf("c1", "c2"), cart.ui.value.items.map { it.cartId })
        // c1 3.0 × 2 = 6.0 plus c2 1.5 × 4 = 6.0 gives 12.0.
        assertEquals(12.0, cart.ui.value.totalAmount, 1e-9)
        cart.submit { }
        // Both conditions are needed: submitting may clear before the POST is recorded, or the
        // reverse.
        waitUntil { !cart.ui.value.submitting && wasSent("orders") }
        val body = sentBody("orders")
        // The cart confirm also falls back to the default address a2.
        assertEquals("a2", body.str("address_id"))
        val items = (body["items"] as JsonArray).map { it.jsonObject }
        // Each item carries both its product id and the cart line it came from, in the order the
        // ids were given.
        assertEquals(listOf("p2" to "c1", "p3" to "c2"), items.map { it.str("product_id") to it.str("cart_id") })
        assertEquals(listOf("2", "4"), items.map { it.str("quantity") })

        // no address: nothing is sent
        TestBackend.start("""{"products": [{"id": "p1", "product_name": "路亚竿", "price": 9.5}]}""")
        val none = OrderConfirmViewModel(api(), api(), SavedStateHandle(mapOf("product_id" to "p1")))
        waitUntil { !none.ui.value.loading }
        assertNull(none.ui.value.address)
        none.submit { }
        waitUntil { none.ui.value.error != null }
        assertEquals("请先选择收货地址", none.ui.value.error)
        // The missing address is caught in the view model, before any request goes out.
        assertFalse(wasSent("orders"))
    }

    @Test fun listsOrdersByStatus() {
        // "status" beside "order_status": the stand-in filters on the field the query names
        TestBackend.start("""{"orders": [{"id": "o1", "order_status": 0, "status": 0},
            {"id": "o2", "order_status": 2, "status": 2}, {"id": "o3", "order_status": 2, "status": 2}]}""")
        // The constructor does not load by itself here; refresh starts the first page.
        val vm = OrderListViewModel(api())
        vm.refresh()
        waitUntil { vm.ui.value.orders.size == 3 }
        // With no status chosen, the query leaves status out entirely rather than sending an empty
        // value.
        assertNull(sent("orders", "GET").query["status"])
        vm.setStatus(2)
        // Waiting for the size alone could pass on the stale three-item list mid-reload, so
        // loading must also be clear.
        waitUntil { !vm.ui.value.loading && vm.ui.value.orders.size == 2 }
        assertEquals(listOf("o2", "o3"), vm.ui.value.orders.map { it.id })
        assertEquals("2", sent("orders", "GET").query["status"])
        // Both matching orders arrived in one page, so no further page is expected.
        assertFalse(vm.ui.value.hasMore)
    }

    @Test fun cancelsDeletesConfirmsAndReportsALogisticsIssue() {
        TestBackend.start("""{
            "orders": [{"id": "o1", "order_status": 0}, {"id": "o2", "order_status": 2}, {"id": "o3", "order_status": 4}],
            "orders/o2/shipments": [{"id": "s1", "carrier_name": "顺丰", "create_time": "2020-01-01 10:00:00"},
                                    {"id": "s2", "carrier_name": "中通", "create_time": "2099-01-01 10:00:00"},
                                    {"id": "s3", "carrier_name": "圆通", "create_time": "2020-01-01 10:00:00"}],
            "orders/o2/logistics/s3": {"state": "3", "ischeck": "1", "data": [{"time": "2020-01-02", "context": "已签收"}]}}""")
        val vm = OrderDetailViewModel(api(), api())
        vm.load("o2")
        // canReport is keyed by shipment id and filled once per shipment, so a size of 3 means all
        // three were judged.
        waitUntil { vm.ui.value.canReport.size == 3 }
        // no tracks: reportable once 48 hours have passed since shipping; signed for: never
        assertEquals(mapOf("s1" to true, "s2" to false, "s3" to false), vm.ui.value.canReport)
        assertEquals("已签收", vm.ui.value.logisticsMap["s3"]?.data?.single()?.context)
        // Only one shipment stays expanded: opening s3 replaces s1.
        vm.toggleShipment("s1"); vm.toggleShipment("s3")
        assertEquals("s3", vm.ui.value.expandedShipmentId)
        vm.toggleShipment("s3")
        assertNull(vm.ui.value.expandedShipmentId)

        // The four actions run concurrently and finish in no fixed order, hence the set comparison
        // below.
        val done = mutableListOf<String>()
        // The callback gets an error value, which is null on success; the other three callbacks
        // take none.
        vm.reportIssue("o2", "三天未更新") { err -> done += "report:$err" }
        vm.confirm("o2") { done += "confirm" }
        vm.cancel("o1") { done += "cancel" }
        vm.delete("o3") { done += "delete" }
        waitUntil { done.size == 4 }
        assertEquals(setOf("report:null", "confirm", "cancel", "delete"), done.toSet())
        assertEquals("三天未更新", sentBody("orders/o2/logistics-issue").str("description"))
        assertTrue(wasSent("orders/o2/confirm-receive") && wasSent("orders/o1/cancel"))
        // Cancelling o1 and confirming o2 keep their records; only the delete removes o3.
        assertEquals(listOf("o1", "o2"), records("orders").map { it.str("id") })
    }

    @Test fun appliesForARefundWithOrWithoutAReasonAndShowsIt() {
        TestBackend.start("""{
            "orders": [{"id": "o1", "order_no": "NO1", "order_status": 1, "pay_amount": 20.0}],
            "orders/o1/refund": {"id": "r1", "order_id": "o1", "refund_no": "RF1", "refund_status": 1, "refund_amount": 20.0},
            "user/refunds": {"records": [{"id": "r1", "order_id": "o1", "refund_status": 1}], "total_pages": 1}}""")
        // The same instance both applies and loads. Applying does not need load to have run first.
        val vm = RefundDetailViewModel(api(), api())
        var applied = 0
        vm.applyRefund("o1", "尺码不合适") { applied++ }
        waitUntil { applied == 1 }
        assertEquals("尺码不合适", sentBody("orders/o1/refund").str("reason"))
        vm.applyRefund("o1", "") { applied++ }
        waitUntil { applied == 2 }
        // An empty reason is still sent, as an empty string rather than an omitted field.
        assertEquals("", sentBody("orders/o1/refund").str("reason"))

        // the detail (route id = the order id) with its order, and the list
        vm.load("o1")
        waitUntil { !vm.ui.value.loading }
        // The refund comes from orders/o1/refund and the order from orders, both found through the
        // one order id.
        assertEquals("RF1" to "NO1", vm.ui.value.refund?.refund_no to vm.ui.value.order?.order_no)
        vm.load("o9")
        waitUntil { vm.ui.value.error != null }
        // o9 has neither a refund nor an order in the stub, so load reports this message.
        assertEquals("退款单不存在", vm.ui.value.error)
        val list = RefundListViewModel(api())
        list.load()
        waitUntil { !list.ui.value.loading }
        // The list reads records out of the paged user/refunds object, not a bare array.
        assertEquals(listOf("o1"), list.ui.value.list.map { it.orderId })
    }

    @Test fun reviewsAnOrderWithARating() {
        TestBackend.start("""{"orders": [{"id": "o1", "order_status": 3}],
            "user/reviews/made": {"records": [{"id": "v1", "target_title": "路亚竿", "rating": 4, "content": "顺手"}], "total_pages": 1}}""")
        val vm = ReviewListViewModel(api())
        var done = false
        vm.addReview("o1", 4, "顺手") { done = true }
        waitUntil { done }
        val body = sentBody("orders/o1/reviews")
        // The rating 4 is sent as a JSON number, so str returns "4".
        assertEquals("4" to "顺手", body.str("rating") to body.str("content"))
        vm.load()
        waitUntil { !vm.ui.value.loading }
        assertEquals(listOf(4), vm.ui.value.list.map { it.rating })
    }

    @Test fun addsEditsMakesDefaultAndDeletesAddresses() {
        TestBackend.start("""{
            "regions/tree": [{"region_code": "44", "region_name": "广东省", "children": [{"region_code": "4401", "region_name": "广州市"}]}],
            "user/addresses": [{"id": "a1", "receiver_name": "张三", "is_default": true}]}""")
        // the picker's tree (the cache refilled from this stand-in first: RegionStore lives on across tests)
        runBlocking { RegionStore.getTree(forceRefresh = true) }
        val add = AddressEditViewModel(api())
        add.loadRegions()
        waitUntil { add.ui.value.regions.isNotEmpty() }
        // Region entries map region_name to name, and nested children keep their shape.
        assertEquals("广州市", add.ui.value.regions.single().children?.single()?.name)
        // A null id means create. The arguments are the receiver, phone, four region names, four
        // region codes, the detail address and the default flag.
        add.save(null, "王五", "13800000000", "广东省", "广州市", "天河区", "五山街道", "44", "4401", "440106", "440106001", "华南路1号", false) { }
        waitUntil { add.ui.value.saved }
        // The stub assigns the new record's id, which is read back from here for setDefault below.
        val added = records("user/addresses").single { it.str("receiver_name") == "王五" }
        assertEquals(listOf("广东省", "44", "五山街道", "440106001"),
            listOf("province_name", "province_code", "street_name", "street_code").map { added.str(it) })

        // edit: the form is filled from the stored address, then saved under its id
        val edit = AddressEditViewModel(api())
        var loaded: String? = null
        // The callback gets the loaded address, so the form can be filled before save is called.
        edit.load("a1") { loaded = it.receiverName }
        waitUntil { loaded != null }
        assertEquals("张三", loaded)
        // Empty district and street names and codes are allowed when saving.
        edit.save("a1", "张三丰", "13900000000", "广东省", "广州市", "", "", "44", "4401", "", "", "体育西路", true) { }
        waitUntil { edit.ui.value.saved }
        assertEquals("张三丰", records("user/addresses").single { it.str("id") == "a1" }.str("receiver_name"))

        val list = AddressListViewModel(api())
        val newId = added.str("id")!!
        var steps = 0
        list.setDefault(newId) { steps++ }
        waitUntil { steps == 1 }
        assertTrue(wasSent("user/addresses/$newId/default"))
        // delete does not reload the list by itself, so the callback calls load before counting
        // the step.
        list.delete("a1") { list.load(); steps++ }
        // Only newId survives: a1 was deleted, and it is the only other address.
        waitUntil { steps == 2 && !list.ui.value.loading && list.ui.value.list.map { it.id } == listOf(newId) }
    }

    @Test fun paymentThroughAlipayEndsUnpaid() {
        TestBackend.start("""{"payments/create": {"orderInfo": "app_id=2021&biz_content=test"}}""")
        // A real Activity is needed because pay hands it on for the Alipay call.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val vm = OrderPayViewModel(api())
        vm.pay(activity, "o1", 2)
        // The longer timeout gives the Alipay step time to return. Both the result and loading
        // must settle before the checks.
        waitUntil(15_000) { vm.result.value != null && !vm.loading.value }
        // Under Robolectric the payment does not complete, so the outcome is false even though
        // orderInfo was received.
        assertEquals(false, vm.result.value)
        // The order id and pay type go out as query parameters, with ANDROID as the platform.
        assertEquals(mapOf("orderId" to "o1", "payType" to "2", "platform" to "ANDROID"), sent("payments/create").query)

        // without the SDK's order string nothing reaches Alipay
        TestBackend.start()
        val bare = OrderPayViewModel(api())
        bare.pay(activity, "o1", 2)
        waitUntil { bare.result.value != null }
        assertEquals(false to "支付宝支付参数缺失", bare.result.value to bare.error.value)
    }
}
