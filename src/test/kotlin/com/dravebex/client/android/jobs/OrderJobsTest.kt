/*
 * Runs the shop-order flows end to end against a seeded JSON server: checkout with another address
 * and Alipay, tracking and confirming a 待收货 order, a refund on a 待发货 order, a four-star review,
 * and adding and editing an address. Each test signs in, drives the Compose UI through the AppTest
 * helpers, then checks the recorded requests in stub.requests or the server's state read through
 * stub[...]. The seeded orders o1, o2 and o3 carry statuses 1, 2 and 3, so each lands under a
 * different tab of 我的. The last test stops the server partway through, so it must stay last in its
 * own method.
 */
package com.dravebex.client.android.jobs

import com.dravebex.client.android.AppTest
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Jobs 18-22: placing and paying an order, tracking orders, refunds, reviews, addresses. */
class OrderJobsTest : AppTest("""{
  "users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
  "products": [{"id": "p1", "product_name": "路亚竿X", "price": 300.0, "stock": 5}],
  "cart": [{"id": "k1", "product_id": "p1", "product_name": "路亚竿X", "price": 300.0, "quantity": 1, "selected": true}],
  "user/addresses": [
    {"id": "a1", "receiver_name": "张三", "receiver_phone": "13800000001", "province_name": "浙江省", "detail_address": "文三路1号", "is_default": true},
    {"id": "a2", "receiver_name": "李四", "receiver_phone": "13800000002", "province_name": "浙江省", "detail_address": "人民路2号"}],
  "reply:orders": {"order_id": "{id}"},
  "reply:payments/create": {"orderInfo": "app_id=1&biz_content=x"},
  "orders": [
    {"id": "o1", "order_no": "NO1", "order_status": 1, "status": 1, "pay_amount": 300.0},
    {"id": "o2", "order_no": "NO2", "order_status": 2, "status": 2, "pay_amount": 30.0},
    {"id": "o3", "order_no": "NO3", "order_status": 3, "status": 3, "pay_amount": 60.0}],
  "orders/o2/shipments": [{"id": "s1", "carrier_name": "顺丰", "tracking_no": "SF100"}],
  "orders/o2/logistics/s1": {"state": "0", "data": [{"ftime": "2026-12-01 10:00", "context": "已到达杭州转运中心"}]},
  "orders/o1/refund": {"id": "r1", "order_id": "o1", "order_no": "NO1", "refund_status": 0, "refund_reason": "不想要了", "refund_amount": 300.0},
  "user/refunds": {"records": [{"id": "r1", "order_id": "o1", "order_no": "NO1", "refund_status": 0, "refund_reason": "不想要了"}], "total": 1},
  "user/reviews/made": {"records": [{"id": "v1", "target_title": "路亚竿Y", "rating": 4, "content": "竿子很顺手"}], "total": 1},
  "regions/tree": [
    {"region_code": "33", "region_name": "浙江省", "children": [{"region_code": "3301", "region_name": "杭州市", "children": [{"region_code": "330106", "region_name": "西湖区"}]}]},
    {"region_code": "32", "region_name": "江苏省", "children": [{"region_code": "3201", "region_name": "南京市", "children": [{"region_code": "320102", "region_name": "玄武区"}]}]}]
}""") {
    /** Job 18: cart → 确认订单, pick another address, submit the order, pay with Alipay: unpaid here. */
    @Test fun placesAnOrderAndPays() {
        signIn("angler", "secret123")
        tap("商城")
        tap("路亚竿X")
        waitFor("加入购物车")
        app.onNodeWithContentDescription("购物车").performClick()
        tap("结算")
        // a1 is the default address, so 张三 is on the checkout page and tapping it opens the
        // address choice.
        tap("张三")
        tap("李四")
        // The address line joins name and phone with two spaces, so the exact text shows that 李四
        // (a2) is now selected.
        waitFor("李四  13800000002")
        tap("提交订单")
        tap("支付宝支付")
        tap("立即支付")
        // The wait ends on 支付失败; the assertions below still check which order was created and
        // which payment was requested.
        waitFor("支付失败")
        // single() also fails if the order was posted more than once.
        val order = stub.requests.single { it.method == "POST" && it.path == "orders" }.body
        assertTrue(order.contains("\"address_id\":\"a2\"") && order.contains("\"product_id\":\"p1\""))
        // The new id is read from the last entry of the server's orders array, so this relies on
        // the POST adding exactly one order at the end of the seeded three.
        val newId = (stub["orders"] as JsonArray).last().jsonObject["id"]!!.jsonPrimitive.content
        val pay = stub.requests.single { it.path == "payments/create" }.query
        // Comparing pairs checks both values in one assertion: the payment is for the new order,
        // and choosing 支付宝支付 sends payType "2".
        assertEquals(newId to "2", pay["orderId"] to pay["payType"])
    }

    /** Job 19: 待收货 orders, the detail's logistics track, confirm receipt. */
    @Test fun tracksAnOrderAndConfirmsReceipt() {
        signIn("angler", "secret123")
        tap("我的")
        tap("待收货")
        tap("NO2")
        // The 待收货 tab loads its list with status=2, which matches o2's seeded status.
        assertEquals("2", stub.requests.last { it.path == "orders" }.query["status"])
        tap("查物流")
        waitFor("已到达杭州转运中心")
        tap("确认收货")
        waitFor("确认已收到商品")
        // Once the dialog is open, two nodes read 确认收货; the last one is the dialog's button, not
        // the page button behind it.
        app.onAllNodesWithText("确认收货").onLast().performClick()
        // The assertion runs only after the dialog text has gone, so the confirm request has been
        // sent by then.
        waitUntil { app.onAllNodesWithText("确认已收到商品", substring = true).fetchSemanticsNodes().isEmpty() }
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "orders/o2/confirm-receive" })
    }

    /** Job 20: apply for a refund on a 待发货 order, then 退款/售后 and the refund's detail. */
    @Test fun appliesForARefundAndFollowsIt() {
        signIn("angler", "secret123")
        tap("我的")
        tap("待发货")
        tap("NO1")
        tap("申请退款")
        waitFor("退款原因")
        // The first text field on the refund form is the reason, and this typed text replaces the
        // seeded 不想要了 in the POST body.
        type(0, "拍错了")
        tap("提交")
        waitFor("订单详情")
        assertTrue(stub.requests.single { it.method == "POST" && it.path == "orders/o1/refund" }.body.contains("拍错了"))
        // The first back closes the order detail. The wait ensures it is gone before the second
        // back leaves the order list for 我的.
        app.onNodeWithContentDescription("返回").performClick()
        waitUntil { app.onAllNodesWithText("申请退款").fetchSemanticsNodes().isEmpty() }
        app.onNodeWithContentDescription("返回").performClick()
        tap("退款/售后")
        // 待处理 is the label for the seeded refund_status 0.
        waitFor("待处理")
        tap("NO1")
        waitFor("您的退款申请已提交，等待商家处理")
        assertTrue(stub.requests.any { it.method == "GET" && it.path == "orders/o1/refund" })
    }

    /** Job 21: review a 待评价 order with four stars, then my reviews. review_list has no entry in the UI. */
    @Test fun reviewsAnOrderAndListsReviews() {
        signIn("angler", "secret123")
        tap("我的")
        tap("待评价")
        tap("NO3")
        waitFor("订单号 NO3")
        app.onNodeWithText("评价").performClick()
        waitFor("说点什么吧")
        // The stars are matched by their emoji, and index 3 is the fourth, which the assertion
        // below expects as "rating":4.
        app.onAllNodesWithText("⭐")[3].performClick()
        type(0, "很好用")
        tap("提交")
        waitFor("订单号 NO3")
        val review = stub.requests.single { it.method == "POST" && it.path == "orders/o3/reviews" }.body
        assertTrue(review.contains("\"rating\":4") && review.contains("很好用"))
        // review_list is opened by route, since no screen links to it.
        open("review_list")
        waitFor("竿子很顺手")
    }

    /** Job 22: 收货地址 → add an address with the region picker; the list then shows it. */
    @Test fun addsAnAddress() {
        signIn("angler", "secret123")
        tap("我的")
        waitFor("老钓")
        // 收货地址 sits below the fold of the 我的 page.
        app.onNode(hasScrollToNodeAction()).performTouchInput { swipeUp() }
        tap("收货地址")
        waitFor("张三")
        tap("添加")
        waitFor("新增地址")
        type(0, "王五")
        type(1, "13900000003")
        tap("请选择省/市/区/街道")
        tap("江苏省")
        // The last 确定 node is the region picker's confirm button.
        app.onAllNodesWithText("确定").onLast().performClick()
        // Only 江苏省 was tapped, yet the full path appears, because each level under it has exactly
        // one child. The POST then carries the deepest code, 320102.
        waitFor("江苏省 南京市 玄武区")
        type(2, "中山路3号")
        tap("保存")
        waitUntil { app.onAllNodesWithText("新增地址").fetchSemanticsNodes().isEmpty() }
        waitFor("王五")
        val saved = stub.requests.single { it.method == "POST" && it.path == "user/addresses" }.body
        assertTrue(listOf("王五", "\"province_name\":\"江苏省\"", "\"area_code\":\"320102\"", "中山路3号").all { it in saved })

        // an edit saved while the server can't be reached stays on the form with its error
        tap("编辑")
        // Both seeded phones begin with 138 and the new one with 139, so a filled field containing
        // 138 shows the edit form has loaded a seeded address.
        waitUntil { app.onAllNodes(hasSetTextAction() and hasText("138", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        stub.stop()
        // The count is taken before saving, so the wait below passes only on a toast raised by
        // this save.
        val toasts = ShadowToast.shownToastCount()
        tap("保存")
        waitUntil { ShadowToast.shownToastCount() > toasts }
        // The form title is still shown, so the failed save did not close the form.
        waitFor("编辑地址")
    }
}
