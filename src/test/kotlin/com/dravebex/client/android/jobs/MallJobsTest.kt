package com.dravebex.client.android.jobs

import com.dravebex.client.android.AppTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onLast
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 15-17: equipment by brand, the mall, the cart. */
class MallJobsTest : AppTest("""{
  "users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
  "products": [{"id": "p1", "product_name": "路亚竿X", "price": 300.0, "stock": 5, "category_id": "c1",
                "spec_list": [{"spec_name": "长度", "spec_values": ["2.1m", "2.4m"]}],
                "sku_list": [{"id": "u1", "price": 300.0, "stock": 3, "spec_value_ids": "{\"长度\":\"2.1m\"}"},
                             {"id": "u2", "price": 248.0, "stock": 3, "spec_value_ids": "{\"长度\":\"2.4m\"}"}]},
               {"id": "p2", "product_name": "PE线8编", "price": 30.0, "stock": 5, "category_id": "c2"},
               ${(1..12).joinToString(",") { "{\"id\": \"h$it\", \"product_name\": \"鱼钩$it\", \"category_id\": \"c3\"}" }}],
  "products/categories": [{"id": "c0", "category_name": "线组", "children": [{"id": "c2", "category_name": "鱼线"}]}],
  "cart": [{"id": "k1", "product_id": "p1", "product_name": "路亚竿X", "price": 300.0, "quantity": 1, "selected": true},
           {"id": "k2", "product_id": "p2", "product_name": "PE线8编", "price": 30.0, "quantity": 2, "selected": true}],
  "brands": [{"id": "b1", "brand_name": "Banax", "first_letter": "B"}],
  "manufacturer-assets": [{"id": "a1", "brand_id": "b1", "product_name": "竿1", "price": 101}],
  "manufacturer-assets/a1/comments": [{"id": "c1", "content": "好用", "customer_nick_name": "钓友"}]
}""") {
    /** Job 15: brand index → brand page → asset page and its comments. brand_list has no entry in the UI. */
    @Test fun choosesEquipmentByBrand() {
        tap("选装备")
        tap("Banax")
        tap("产品列表")
        tap("竿1")
        waitFor("¥101")
        tap("评论(")
        waitFor("好用")
        assertEquals("b1", stub.requests.last { it.path == "manufacturer-assets" }.query["brand_id"])
        assertTrue(stub.requests.any { it.path == "manufacturer-assets/a1/comments" })
    }

    /** Job 16: the mall's brand and category filters and price sort, a product page, add to cart. category/product_list have no entry in the UI. */
    @Test fun browsesTheMallAndAddsToCart() {
        signIn("angler", "secret123")
        tap("商城")
        waitFor("路亚竿X")
        // the brand sheet lists the brands (brands?page_size=200, read as a plain list)
        app.onAllNodesWithText("品牌").onFirst().performClick()
        tap("Banax")
        waitUntil { stub.requests.last { it.path == "products" }.query["brand_id"] == "b1" }
        app.onNodeWithContentDescription("分类筛选").performClick()
        tap("线组")
        tap("鱼线")
        waitUntil { app.onAllNodesWithText("路亚竿X").fetchSemanticsNodes().isEmpty() }
        app.onNodeWithText("价").performClick()
        waitUntil { stub.requests.last { it.path == "products" }.query["sort_by"] == "price" }
        assertEquals("c2", stub.requests.last { it.path == "products" }.query["category_id"])
        tap("PE线8编")
        tap("加入购物车")
        waitUntil { (stub["cart"] as JsonArray).size == 3 }
        assertEquals("p2", (stub["cart"] as JsonArray).last().jsonObject["product_id"]!!.jsonPrimitive.content)
    }

    /** Job 16: a product page: a spec chosen, a comment posted, then 立即购买 opens order_confirm at that spec's price. */
    @Test fun commentsAndBuysNowAtTheChosenSpec() {
        signIn("angler", "secret123")
        tap("商城")
        tap("路亚竿X")
        tap("2.4m")
        waitFor("已选: 2.4m")
        // the tabs lie below the fold of the page's scrolling part
        app.onNode(hasScrollAction() and hasAnyDescendant(hasText("评论"))).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 1500f) }
        waitUntil { app.onAllNodesWithText("评论").onFirst().fetchSemanticsNode().boundsInRoot.height > 0 }
        app.onAllNodesWithText("评论").onFirst().performClick()
        waitFor("说点什么")
        app.onAllNodes(hasSetTextAction()).onLast().performTextInput("手感不错")
        tap("发送")
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "products/p1/comments" } }
        tap("立即购买")
        waitFor("请选择收货地址")
        // the line and the total, at the spec's price
        waitUntil { app.onAllNodesWithText("¥248.00").fetchSemanticsNodes().size == 2 }
    }

    /** Job 16: a product list of two pages (product_list has no entry in the UI) loads the second at its end. */
    @Test fun aProductListLoadsItsNextPageAtTheEnd() {
        open("product_list?category_id=c3")
        waitFor("鱼钩1")
        app.onNode(hasScrollToIndexAction()).performScrollToIndex(9) // 鱼钩10, the last of the first page
        // the second page is there once the grid holds its 12th item
        waitUntil { runCatching { app.onNode(hasScrollToIndexAction()).performScrollToIndex(11) }.isSuccess }
        waitFor("鱼钩12")
    }

    /** Job 17: the cart (from a product page's cart icon): raise a quantity, remove an item, check out. */
    @Test fun changesTheCartAndChecksOut() {
        signIn("angler", "secret123")
        tap("商城")
        tap("路亚竿X")
        waitFor("加入购物车")
        app.onNodeWithContentDescription("购物车").performClick()
        waitFor("PE线8编")
        app.onAllNodesWithText("+")[0].performClick()
        waitUntil { (stub["cart"] as JsonArray)[0].jsonObject["quantity"]!!.jsonPrimitive.content == "2" }
        app.onAllNodesWithText("删除")[1].performClick()
        app.onAllNodesWithText("删除").onLast().performClick()
        waitUntil { (stub["cart"] as JsonArray).size == 1 }
        tap("结算")
        waitFor("确认订单")
        assertTrue(stub.requests.none { it.path == "orders" })
    }
}
