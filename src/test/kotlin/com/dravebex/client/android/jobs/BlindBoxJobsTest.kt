/*
 * A UI test buys a blind box whose purchase reply is a WeChat pay request, then checks that the
 * order stays unpaid and that my box orders filter by payment status. The stub serves the box
 * list, a box with one prize, the buy reply and two orders, one unpaid and one paid and opened.
 * The payment wait is ended by moving the test clock forward rather than by a callback.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Job 31: blind boxes. */
class BlindBoxJobsTest : AppTest("""{
  "users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
  "blind-boxes/list": [{"id": "b1", "title": "路亚惊喜盒", "price": 59.0, "remain_qty": 5, "sold_qty": 5}],
  "blind-boxes/b1": {"id": "b1", "title": "路亚惊喜盒", "price": 59.0, "total_qty": 10, "remain_qty": 5,
                     "prize_list": [{"id": "z1", "prize_title": "碳素竿", "remain_qty": 1}]},
  "reply:blind-boxes/b1/buy": {"appid": "wx1", "partnerid": "m1", "prepayid": "pp1", "noncestr": "n", "timestamp": "1", "sign": "s"},
  "blind-boxes/my-orders": [
    {"id": "o1", "order_no": "BB001", "blind_box_id": "b1", "blind_box_title": "路亚惊喜盒", "pay_amount": 59.0, "payment_status": 0},
    {"id": "o2", "order_no": "BB002", "blind_box_id": "b1", "blind_box_title": "路亚惊喜盒", "pay_amount": 59.0, "payment_status": 1,
     "open_status": 1, "record_list": [{"id": "r1", "prize_title": "鱼护"}]}]
}""") {
    /** Home grid → box list → a box → buy (WeChat can't pay here: the order stays unpaid) → my box orders, unpaid tab. */
    @Test fun buysABoxUnpaidThenSeesItsOrders() {
        signIn("angler", "secret123")
        tap("首页")
        tap("盲盒")
        tap("路亚惊喜盒")
        waitFor("碳素竿")
        tap("立即抽")
        waitUntil { stub.requests.any { it.path == "blind-boxes/b1/buy" } }
        // One box per purchase: the quantity query is "1".
        assertEquals("1", stub.requests.last { it.path == "blind-boxes/b1/buy" }.query["quantity"])
        // WeChat never calls back: the payment wait runs out (once the app has begun it)
        waitUntil { app.mainClock.advanceTimeBy(181_000); ShadowToast.getTextOfLatestToast() == "支付未完成" }
        // The buy button with its price returns once the payment wait has ended.
        waitFor("立即抽 ¥59.00")
        app.onNodeWithContentDescription("返回").performClick()
        tap("我的盲盒")
        waitFor("🎁 鱼护")
        tap("待支付")
        // BB002 is paid, so on the unpaid tab it must vanish before BB001 is checked.
        waitUntil { app.onAllNodesWithText("BB002", substring = true).fetchSemanticsNodes().isEmpty() }
        waitFor("BB001")
        // The unpaid tab sends payment_status=0 to the server.
        assertEquals("0", stub.requests.last { it.path == "blind-boxes/my-orders" }.query["payment_status"])
    }
}
