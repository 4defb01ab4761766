/*
 * Drives the secondhand market as user 7: commenting on another seller's item, publishing a
 * listing with two picked photos, taking one's own listing off the shelf and deleting it, and
 * confirming receipt of a bought order. Photo picking is answered through Robolectric's shadow
 * activity. The published item is then checked both in the uploads and in the server's second-hand
 * array. openMyListings is shared by both tests to reach 我的闲置 from the 我的 tab.
 */
package com.dravebex.client.android.jobs

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.dravebex.client.android.AppTest
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Jobs 33-34: the secondhand market and its orders. */
class SecondhandJobsTest : AppTest("""{
  "users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
  "second-hand": [{"id": "s1", "customer_id": "8", "title": "二手水滴轮", "price": 120.0, "item_status": 1, "description": "九成新"},
                  {"id": "s2", "customer_id": "7", "title": "闲置路亚竿", "price": 80.0, "item_status": 1}],
  "second-hand/my": [{"id": "s2", "customer_id": "7", "title": "闲置路亚竿", "price": 80.0, "item_status": 1}],
  "reply:second-hand": "{id}",
  "products/categories": [{"id": "c0", "category_name": "渔轮", "children": [{"id": "c1", "category_name": "水滴轮"}]}],
  "second-hand/orders/bought": [{"id": "o1", "order_no": "SH001", "title": "二手水滴轮", "order_status": 2, "seller_id": "8"}],
  "second-hand/orders/sold": [{"id": "o2", "order_no": "SH002", "title": "闲置路亚竿", "order_status": 1, "seller_id": "7", "buyer_name": "小李"}],
  "second-hand/orders": [{"id": "o1", "order_no": "SH001", "title": "二手水滴轮", "order_status": 2, "seller_id": "8"}]
}""") {
    /** Job 33: market (home grid) → an item → comment; publish with two photos from the market; my listings (我的 menu): off shelf, delete. */
    @Test fun commentsPublishesAndManagesListings() {
        signIn("angler", "secret123")
        tap("首页")
        tap("闲置物品")
        tap("二手水滴轮")
        waitFor("¥120.0")
        app.onAllNodes(hasSetTextAction()).onLast().performTextInput("还能便宜吗")
        tap("发送")
        // The count covers every method on the comments path, so the wait ends on the third
        // request of any kind. The POST body is checked separately below.
        waitUntil { stub.requests.count { it.path == "second-hand/s1/comments" } == 3 }
        // Two swipes on the first index-scrollable list bring the new comment into view.
        repeat(2) { app.onAllNodes(hasScrollToIndexAction()).onFirst().performTouchInput { swipeUp() } }
        waitFor("还能便宜吗")
        assertTrue(stub.requests.last { it.path == "second-hand/s1/comments" && it.method == "POST" }.body.contains("还能便宜吗"))
        app.onNodeWithContentDescription("返回").performClick()
        app.onNodeWithContentDescription("发布").performClick()
        waitFor("发布闲置")
        // "+" starts the photo picker. Its intent is then taken from the shadow activity, not
        // shown on screen.
        tap("+")
        val photos = listOf("a", "b").map { Uri.fromFile(File(app.activity.cacheDir, "$it.png").apply { writeBytes(ByteArray(64) { i -> i.toByte() }) }) }
        val pick = shadowOf(app.activity).nextStartedActivityForResult
        // The result carries both URIs in ClipData, as a multi-select picker returns them.
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().apply { clipData = ClipData.newRawUri("", photos[0]).apply { addItem(ClipData.Item(photos[1])) } })
        type(0, "碳素竿")
        type(2, "99,5") // a decimal comma: no price, so nothing is published
        tap("请选择")
        tap("渔轮")
        tap("水滴轮")
        app.onNode(hasScrollAction() and !hasScrollToIndexAction()).performTouchInput { swipeUp() }
        // Advances the Compose test clock by 3000 ms before the tap.
        app.mainClock.advanceTimeBy(3_000)
        app.onNodeWithText("发布").performClick()
        waitFor("请填写必填项")
        assertTrue(stub.requests.none { it.method == "POST" && it.path == "second-hand" })
        // Text field 2 is the price, and 99 parses where 99,5 did not.
        app.onAllNodes(hasSetTextAction())[2].performTextReplacement("99")
        app.mainClock.advanceTimeBy(3_000)
        app.onNodeWithText("发布").performClick()
        // A successful publish returns to the market page.
        waitFor("二手市场")
        val added = (stub["second-hand"] as JsonArray).last().jsonObject
        // c1 is the child category 水滴轮 under 渔轮.
        assertEquals("碳素竿" to "c1", added["title"]!!.jsonPrimitive.content to added["category_id"]!!.jsonPrimitive.content)
        // the picked photos were uploaded first and the item carries the stand-in's URLs
        assertEquals(2, stub.requests.count { it.path == "files/upload" })
        // The images field is one comma-joined string of upload URLs.
        val urls = added["images"]!!.jsonPrimitive.content.split(",")
        assertTrue(urls.size == 2 && urls.all { it.startsWith(stub.baseUrl + "/api/v1/files/secondhand/") })
        app.onNodeWithContentDescription("返回").performClick()
        openMyListings()
        tap("下架")
        waitUntil { stub.requests.any { it.path == "second-hand/s2/status" } }
        // 下架 sends item_status 3 for s2, the seeded listing owned by user 7.
        assertTrue(stub.requests.last { it.path == "second-hand/s2/status" }.body.contains("\"item_status\":3"))
        tap("删除")
        // After the first tap, the last node reading 删除 is the confirm button.
        app.onAllNodesWithText("删除").onLast().performClick()
        // The wait ends once the server's array no longer holds s2.
        waitUntil { (stub["second-hand"] as JsonArray).none { it.jsonObject["id"]!!.jsonPrimitive.content == "s2" } }
    }

    /** 我的 tab → 我的闲置, low in its menu. */
    private fun openMyListings() {
        tap("我的")
        // Waiting for the menu entry before swiping makes sure the menu has loaded.
        waitFor("我的闲置")
        app.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
        tap("我的闲置")
    }

    /** Job 34: my listings → 我的订单: the sold tab, then the bought tab → an order → confirm receipt. */
    @Test fun confirmsABoughtOrder() {
        signIn("angler", "secret123")
        openMyListings()
        tap("我的订单")
        // SH001 is in the bought list, which shows first.
        waitFor("SH001")
        tap("我卖出的")
        // The sold tab shows the seeded buyer_name.
        waitFor("买家：小李")
        tap("我买到的")
        tap("SH001")
        waitFor("卖家已发货")
        tap("确认收货")
        waitFor("确认收货成功")
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "second-hand/orders/o1/confirm" })
        assertTrue(stub.requests.any { it.path == "second-hand/orders/sold" })
    }
}
