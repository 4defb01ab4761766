package com.dravebex.client.android.jobs

import com.dravebex.client.android.AppTest
import androidx.compose.ui.test.onAllNodesWithText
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
  "products": [{"id": "p1", "product_name": "路亚竿X", "price": 300.0, "stock": 5, "category_id": "c1"},
               {"id": "p2", "product_name": "PE线8编", "price": 30.0, "stock": 5, "category_id": "c2"}],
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

    /** Job 16: the mall's category filter and price sort, a product page, add to cart. category/product_list have no entry in the UI. */
    @Test fun browsesTheMallAndAddsToCart() {
        signIn("angler", "secret123")
        tap("商城")
        waitFor("路亚竿X")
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
