/*
 * Covers the secondhand view models one at a time: the public list and my listings, an item's
 * detail with comments and buying, the publish form, and the order list and order detail. Every
 * test runs against the JSON built by data(), which setUp starts, and one test starts it again
 * with an extra key. Assertions check both view model state and the requests the backend recorded.
 * requests() picks those requests by path and method, and body() parses the latest POST body.
 * Signed-in tests use alice (id 7), which makes her the owner of i12 and the seller of o2.
 */
package com.dravebex.client.android.secondhand

import android.app.Application
import android.net.Uri
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.context
import com.dravebex.client.android.TestBackend.sessionStore
import com.dravebex.client.android.TestBackend.stub
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.secondhand.SecondhandDetailViewModel
import com.dravebex.client.android.ui.secondhand.SecondhandListViewModel
import com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailViewModel
import com.dravebex.client.android.ui.secondhand.SecondhandOrderListViewModel
import com.dravebex.client.android.ui.secondhand.SecondhandPublishViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Jobs 33 and 34: the secondhand market (list, my listings, detail, publish) and its orders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecondhandViewModelsTest {
    /**
     * extra is pasted after the last key as it stands, so a non-empty value must begin with a
     * comma, as the publish test's does.
     */
    private fun data(extra: String = ""): String {
        // i1..i8 in c1, i9..i12 in c2; odd ones by b1, even by b2; i1..i4 in province 33; i12 is alice's
        val items = (1..12).joinToString(",") { i ->
            """{"id": "i$i", "title": "钓竿$i", "price": ${10 * i}.0, "category_id": "${if (i <= 8) "c1" else "c2"}",
               "brand_id": "${if (i % 2 == 1) "b1" else "b2"}", "condition_level": ${i % 3 + 1},
               "province_code": "${if (i <= 4) "33" else "44"}", "customer_id": "${if (i == 12) "7" else "8"}", "item_status": 1}"""
        }
        // condition_level is i % 3 + 1, so i1, i4, i7 and i10 have 2 and i3 has 1; reply r2
        // answers r1, whose author is Amy.
        return """{
          "users": [{"id": "7", "username": "alice"}],
          "second-hand": [$items],
          "products/categories": [{"id": "c1", "category_name": "路亚竿"}],
          "brands": [{"id": "b1", "brand_name": "达亿瓦"}],
          "second-hand/my": [{"id": "m1", "title": "我的竿", "item_status": 1}, {"id": "m2", "title": "旧轮", "item_status": 3}],
          "second-hand/orders": [{"id": "o1", "order_status": 0, "seller_id": "8"}, {"id": "o2", "order_status": 1, "seller_id": "7"}],
          "second-hand/orders/bought": [{"id": "o1", "order_status": 0}, {"id": "o3", "order_status": 2}],
          "second-hand/orders/sold": [{"id": "o2", "order_status": 1}],
          "second-hand/i1/comments": [{"id": "c1", "content": "还在吗", "customer_name": "Ben"}],
          "comments/c1/replies": [{"id": "r1", "parent_id": "c1", "content": "在", "customer_name": "Amy"},
            {"id": "r2", "parent_id": "r1", "content": "包邮吗", "customer_name": "Ben", "parent_info": {"nickName": "Amy"}}]
          $extra
        }"""
    }

    @Before fun setUp() {
        TestBackend.start(data())
    }

    @After fun tearDown() = TestBackend.stop()

    /**
     * Requests recorded for an exact path and method, oldest first, with GET as the default
     * method.
     */
    private fun requests(path: String, method: String = "GET") = stub.requests.filter { it.path == path && it.method == method }

    /**
     * Parses the body of the latest POST to the path; last throws if no POST was sent there.
     */
    private fun body(path: String): JsonObject = Json.parseToJsonElement(requests(path, "POST").last().body).jsonObject

    /**
     * Reads a field as text, or null when the key is absent; numbers come back as their text, e.g.
     * 12.0 as "12.0".
     */
    private fun JsonObject.str(key: String) = get(key)?.jsonPrimitive?.content

    @Test fun publicListFiltersAndPages() {
        val vm = SecondhandListViewModel(api(), api(), context)
        // The first page holds 10 of the 12 items; the wait also covers the condition options.
        waitUntil { vm.state.value.items.size == 10 && !vm.state.value.isLoading && vm.state.value.conditionOptions.isNotEmpty() }
        assertEquals(listOf("c1"), vm.state.value.categories.map { it.id })
        // no condition dictionary on the server: the built-in options, newest first
        assertEquals("1" to "全新", vm.state.value.conditionOptions.first())
        assertFalse(vm.state.value.isFinished)
        vm.loadList()
        waitUntil { vm.state.value.items.size == 12 && !vm.state.value.isLoading }
        assertTrue(vm.state.value.isFinished)
        val sent = requests("second-hand").size
        // A loadList after the last page must not add a request.
        vm.loadList()
        waitUntil { true }
        assertEquals("a finished list asks for no more", sent, requests("second-hand").size)

        fun query() = requests("second-hand").last().query
        vm.setFilter(categoryId = "c1", brandId = "b2")
        waitUntil { query()["category_id"] == "c1" && !vm.state.value.isLoading }
        // c1 and b2 together leave the even items up to 8.
        assertEquals(listOf("i2", "i4", "i6", "i8"), vm.state.value.items.map { it.id })
        // A filter change restarts paging at page 1.
        assertEquals("1", query()["page_num"])
        // setFilter drops what it is not given
        vm.setFilter(condition = "2", keyword = "竿")
        waitUntil { query()["condition_level"] == "2" && !vm.state.value.isLoading }
        assertEquals(listOf(null, null, "竿"), listOf(query()["category_id"], query()["brand_id"], query()["keyword"]))
        // Condition 2 holds for i1, i4, i7 and i10, and every title contains the keyword, so these
        // four remain.
        assertEquals(listOf("i1", "i4", "i7", "i10"), vm.state.value.items.map { it.id })
        // the region adds its codes to the other filters
        vm.setRegionFilter("33", "3301", "330106", "浙江省", "杭州市", "西湖区")
        waitUntil { query()["province_code"] == "33" && !vm.state.value.isLoading }
        // City, district and the earlier condition all go along with the province code, and of the
        // four only i1 and i4 lie in province 33.
        assertEquals(listOf("3301", "330106", "2"), listOf(query()["city_code"], query()["district_code"], query()["condition_level"]))
        assertEquals(listOf("i1", "i4"), vm.state.value.items.map { it.id })
    }

    @Test fun myListingsGoOffAndOnShelfAndAreDeleted() {
        TestBackend.signIn("alice")
        val vm = SecondhandListViewModel(api(), api(), context)
        vm.setMyMode(true)
        // My mode loads my listings and the sold orders; the wait also covers the public list
        // request made when the view model was built.
        waitUntil { !vm.state.value.isLoading && vm.state.value.soldOrders.isNotEmpty() && requests("second-hand").isNotEmpty() }
        assertEquals(listOf("m1", "m2"), vm.state.value.items.map { it.id })
        assertEquals(listOf("o2"), vm.state.value.soldOrders.map { it.id })

        // Each status change or delete is followed by exactly one reload of my listings, counted
        // through the second-hand/my requests.
        val loads = requests("second-hand/my").size
        vm.updateStatus("m1", 3)
        waitUntil { requests("second-hand/my").size == loads + 1 && !vm.state.value.isLoading }
        assertEquals("3", body("second-hand/m1/status").str("item_status"))
        vm.updateStatus("m2", 1)
        waitUntil { requests("second-hand/my").size == loads + 2 && !vm.state.value.isLoading }
        assertEquals("1", body("second-hand/m2/status").str("item_status"))
        vm.deleteItem("m2")
        waitUntil { requests("second-hand/my").size == loads + 3 && !vm.state.value.isLoading }
        // The delete is one POST to m2's delete path.
        assertEquals(1, requests("second-hand/m2/delete", "POST").size)

        // my purchases, then back to the public list
        vm.switchSubTab(1)
        // Sub-tab 1 shows the bought orders, o1 and o3.
        waitUntil { vm.state.value.boughtOrders.isNotEmpty() && !vm.state.value.isLoading }
        assertEquals(listOf("o1", "o3"), vm.state.value.boughtOrders.map { it.id })
        vm.setMyMode(false)
        waitUntil { vm.state.value.items.size == 10 && !vm.state.value.isLoading }
        // Leaving my mode reloads the public list's first page and clears the bought orders.
        assertTrue(vm.state.value.boughtOrders.isEmpty())
    }

    @Test fun itemCommentsAndAPurchase() {
        TestBackend.signIn("alice")
        val vm = SecondhandDetailViewModel(api(), api(), api(), sessionStore, context)
        vm.load("i1")
        waitUntil { vm.state.value.item != null && vm.state.value.comments.isNotEmpty() }
        // i1 belongs to customer 8 and alice is 7, so she is not its owner.
        assertFalse(vm.state.value.isOwner)
        assertEquals("#NULL#", requests("second-hand/i1/comments").last().query["parent_id"])
        // a reply to a reply names whom it answers
        val replies = runBlocking { vm.loadReplies("c1", 1) }
        // r1 answers the top comment and gets no name; r2 answers r1 and is expected to name Amy.
        assertEquals(listOf(null, "Amy"), replies.map { it.replyToName })

        // A blank comment sends nothing; only the later submit posts.
        vm.submitComment("i1", "  ")
        vm.updateCommentContent("还能便宜吗")
        vm.submitComment("i1", "还能便宜吗")
        waitUntil { vm.state.value.comments.size == 2 && !vm.state.value.isSubmitting }
        assertEquals(1, requests("second-hand/i1/comments", "POST").size)
        assertEquals("还能便宜吗", body("second-hand/i1/comments").str("content"))
        // A successful post appends the comment and empties the input text.
        assertEquals("", vm.state.value.commentText)

        var orderId: String? = null
        // buy posts an order for i1 and hands the new order's id to the callback.
        vm.buy("i1") { orderId = it }
        waitUntil { orderId != null }
        assertEquals("i1", body("second-hand/orders").str("item_id"))
        assertEquals("下单成功", vm.state.value.snackbar)

        val own = SecondhandDetailViewModel(api(), api(), api(), sessionStore, context)
        own.load("i12")
        waitUntil { own.state.value.item != null }
        // i12's customer_id is 7, alice's id, so she owns it.
        assertTrue(own.state.value.isOwner)
    }

    @Test fun publishingChecksRequiredFieldsAndSendsConditionShippingAndPrice() {
        // The backend is started again with a condition dictionary whose item_value "2" comes back
        // as the Int key 2.
        TestBackend.start(data(""", "dicts/items/secondhand_condition": [{"item_label": "九成新", "item_value": "2"}]"""))
        val vm = SecondhandPublishViewModel(api(), api(), context)
        waitUntil { vm.state.value.conditionOptions.isNotEmpty() }
        assertEquals(listOf(2 to "九成新"), vm.state.value.conditionOptions)

        vm.update("title", "渔轮")
        vm.submit {}
        waitUntil { vm.state.value.snackbar != null }
        // Only a title is set, so submit stops with the required-fields message.
        assertEquals("请填写必填项", vm.state.value.snackbar)
        vm.clearSnackbar()
        vm.selectCategory("c1", "路亚竿", "渔具")
        vm.submit {}
        waitUntil { vm.state.value.snackbar != null }
        assertEquals("a price is required", "请填写必填项", vm.state.value.snackbar)
        // Neither failed submit reached the backend.
        assertTrue(requests("second-hand", "POST").isEmpty())

        vm.update("price", "88.5")
        vm.selectCondition(2)
        vm.selectShipping(3)
        // Price "88.5" goes out as 88.5 and shippingFee "12" as 12.0, so both are sent as numbers.
        vm.update("shippingFee", "12")
        // a web address is kept as it is, a picked photo is uploaded first
        val photo = File(context.cacheDir, "pick.png").apply { writeBytes(ByteArray(32)) }
        // The file URI is uploaded once through files/upload, while the web address is passed on
        // unchanged.
        vm.updateImages(listOf("https://cdn.example/a.jpg", Uri.fromFile(photo).toString()))
        vm.submit {}
        waitUntil { requests("second-hand", "POST").size == 1 && !vm.state.value.submitting }
        val sent = body("second-hand")
        assertEquals(1, requests("files/upload", "POST").size)
        val uploaded = "https://cdn.example/a.jpg," + stub.baseUrl + "/api/v1/files/secondhand/"
        // images holds the kept address, a comma, then the uploaded file's URL under the backend's
        // files/secondhand path, in the order given.
        assertTrue(sent.str("images")!!.startsWith(uploaded))
        assertEquals(listOf("渔轮", "c1", "2", "88.5", "3", "12.0"),
            listOf("title", "category_id", "condition_level", "price", "shipping_method", "shipping_fee").map { sent.str(it) })
        // the shipping fee goes only with paid shipping
        vm.selectShipping(1)
        vm.submit {}
        waitUntil { requests("second-hand", "POST").size == 2 && !vm.state.value.submitting }
        // With shipping method 1, the body has no shipping_fee key at all.
        assertNull(body("second-hand")["shipping_fee"])

        // editing fills the form from the item and updates it
        val edit = SecondhandPublishViewModel(api(), api(), context)
        // loadForEdit fills the form from i3: its title, the price 30.0 as text, and condition 3 %
        // 3 + 1 = 1.
        edit.loadForEdit("i3")
        waitUntil { edit.state.value.isEdit }
        assertEquals(listOf("钓竿3", "30.0", 1), listOf(edit.state.value.title, edit.state.value.price, edit.state.value.conditionLevel))
        edit.update("price", "25")
        var saved = false
        edit.submit { saved = true }
        waitUntil { saved }
        // The edited price "25" is sent as 25.0 to i3's update path.
        assertEquals("25.0", body("second-hand/i3/update").str("price"))
        assertEquals("修改成功", edit.state.value.snackbar)
    }

    @Test fun orderTabsByStatusAndEachActionReloads() {
        TestBackend.signIn("alice")
        val vm = SecondhandOrderListViewModel(api(), context)
        // The order list opens on the bought orders with no status filter: o1 and o3.
        waitUntil { vm.state.value.orders.isNotEmpty() && !vm.state.value.isLoading }
        assertEquals(listOf("o1", "o3"), vm.state.value.orders.map { it.id })
        vm.filterStatus(2)
        waitUntil { requests("second-hand/orders/bought").last().query["order_status"] == "2" && !vm.state.value.isLoading }
        // Status 2 is sent as order_status=2, and only o3 remains.
        assertEquals(listOf("o3"), vm.state.value.orders.map { it.id })
        // a new tab starts unfiltered
        vm.switchTab("sold")
        waitUntil { requests("second-hand/orders/sold").isNotEmpty() && !vm.state.value.isLoading }
        assertEquals(-1, vm.state.value.currentStatus)
        assertEquals(listOf("o2"), vm.state.value.orders.map { it.id })

        // Runs one action, then waits until its POST was sent and a new GET under
        // second-hand/orders/ followed, meaning the list reloaded.
        fun act(path: String, action: () -> Unit) {
            val loads = stub.requests.count { it.method == "GET" && it.path.startsWith("second-hand/orders/") }
            action()
            waitUntil { requests(path, "POST").isNotEmpty() && stub.requests.count { it.method == "GET" && it.path.startsWith("second-hand/orders/") } > loads }
        }
        act("second-hand/orders/o2/ship") { vm.shipOrder("o2") }
        assertEquals("SF", body("second-hand/orders/o2/ship").str("carrier_code"))
        act("second-hand/orders/o2/confirmRefund") { vm.confirmRefund("o2") }
        vm.switchTab("bought")
        act("second-hand/orders/o1/cancel") { vm.cancelOrder("o1") }
        assertEquals("买家取消", body("second-hand/orders/o1/cancel").str("reason"))
        act("second-hand/orders/o3/refund") { vm.applyRefund("o3") }
        assertEquals("买家申请退款", body("second-hand/orders/o3/refund").str("reason"))
        act("second-hand/orders/o3/confirm") { vm.confirmOrder("o3") }
        // None of the actions left an error.
        assertNull(vm.state.value.error)
    }

    @Test fun orderDetailShipsWithCarrierAndTrackingAndTheBuyerActs() {
        TestBackend.signIn("alice")
        // Counts GET requests for one order's detail path; each reload adds one.
        fun loads(id: String) = requests("second-hand/orders/$id").size
        val seller = SecondhandOrderDetailViewModel(api(), sessionStore, context)
        seller.load("o2")
        waitUntil { seller.state.value.order != null }
        // o2's seller_id is 7, so alice is its seller.
        assertTrue(seller.state.value.isSeller)
        seller.showShipPopup(true)
        seller.updateShipField("carrierCode", "YTO")
        seller.updateShipField("carrierName", "圆通速递")
        seller.submitShip("o2")
        waitUntil { seller.state.value.snackbarMessage != null }
        // Without a tracking number, submitShip warns and posts nothing.
        assertEquals("请填写快递单号", seller.state.value.snackbarMessage)
        assertTrue(requests("second-hand/orders/o2/ship", "POST").isEmpty())
        seller.updateShipField("trackingNo", "YT123")
        seller.submitShip("o2")
        // A successful ship posts all three fields, closes the popup and reloads once, which makes
        // two detail loads.
        waitUntil { loads("o2") == 2 && !seller.state.value.isLoading }
        assertEquals(listOf("YTO", "圆通速递", "YT123"),
            listOf("carrier_code", "carrier_name", "tracking_no").map { body("second-hand/orders/o2/ship").str(it) })
        assertFalse(seller.state.value.showShipPopup)
        seller.confirmRefund("o2")
        waitUntil { loads("o2") == 3 && !seller.state.value.isLoading }
        assertEquals(1, requests("second-hand/orders/o2/confirmRefund", "POST").size)

        val buyer = SecondhandOrderDetailViewModel(api(), sessionStore, context)
        buyer.load("o1")
        waitUntil { buyer.state.value.order != null }
        assertFalse(buyer.state.value.isSeller)
        // nothing pays here: the order is asked for payment, not reloaded, and stays unpaid
        buyer.pay("o1")
        waitUntil { requests("second-hand/orders/o1/pay", "POST").isNotEmpty() && buyer.state.value.snackbarMessage != null }
        assertEquals(1, loads("o1"))
        assertEquals(0, buyer.state.value.order?.orderStatus)
        buyer.showRefundPopup(true)
        buyer.submitRefund("o1")
        // The refund posts the reason 买家申请退款, closes the popup and reloads once.
        waitUntil { loads("o1") == 2 && !buyer.state.value.isLoading }
        assertEquals("买家申请退款", body("second-hand/orders/o1/refund").str("reason"))
        assertFalse(buyer.state.value.showRefundPopup)
        buyer.confirm("o1")
        waitUntil { loads("o1") == 3 && !buyer.state.value.isLoading }
        buyer.cancel("o1")
        waitUntil { loads("o1") == 4 && !buyer.state.value.isLoading }
        // confirm and cancel each post once and each reload, which brings the detail loads for o1
        // to 4.
        assertEquals(listOf(1, 1), listOf("confirm", "cancel").map { requests("second-hand/orders/o1/$it", "POST").size })
    }
}
