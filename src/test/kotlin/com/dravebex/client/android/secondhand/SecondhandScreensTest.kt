/*
 * Renders the secondhand list, detail, publish and order-detail screens through the compose rule
 * that ScreenTest provides, and drives them by their visible texts. Each screen gets a real
 * NavHostController whose graph holds only empty destinations for the routes the screens navigate
 * to. A test can therefore check where a click led and with what arguments. View models are built
 * here and passed to the screens, so their state can be polled with waitUntil while the backend
 * seeded in setUp records each request. alice is signed in before every test.
 */
package com.dravebex.client.android.secondhand

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.dravebex.client.android.ScreenTest
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.context
import com.dravebex.client.android.TestBackend.sessionStore
import com.dravebex.client.android.TestBackend.stub
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.secondhand.SecondhandDetailScreen
import com.dravebex.client.android.ui.secondhand.SecondhandDetailViewModel
import com.dravebex.client.android.ui.secondhand.SecondhandListScreen
import com.dravebex.client.android.ui.secondhand.SecondhandListViewModel
import com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailScreen
import com.dravebex.client.android.ui.secondhand.SecondhandOrderDetailViewModel
import com.dravebex.client.android.ui.secondhand.SecondhandPublishScreen
import com.dravebex.client.android.ui.secondhand.SecondhandPublishViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The secondhand pages as the routes show them: list to detail, buying, my listings, editing, shipping. */
class SecondhandScreensTest : ScreenTest() {
    @Before fun setUp() {
        TestBackend.start(
            """{
              "users": [{"id": "7", "username": "alice"}],
              "second-hand": [{"id": "i1", "title": "路亚竿", "price": 120.0, "category_id": "c1", "customer_id": "8", "item_status": 1},
                              {"id": "i2", "title": "水滴轮", "price": 300.0, "customer_id": "8", "item_status": 1}],
              "second-hand/my": [{"id": "m1", "title": "我的竿", "item_status": 1}],
              "second-hand/i1/comments": [{"id": "c1", "content": "还在吗", "customer_name": "Ben"}],
              "second-hand/orders": [{"id": "o2", "title": "旧渔轮", "order_status": 1, "seller_id": "7", "buyer_name": "Ben"}]
            }""",
        )
        // alice has id 7, the seller_id of order o2, while items i1 and i2 belong to customer 8.
        TestBackend.signIn("alice")
    }

    /**
     * The start destination is empty; the other routes use the same argument patterns (id, editId)
     * as the screens' navigate calls, so arguments can be read back from the back stack.
     */
    private fun nav() = NavHostController(context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "start") {
            composable("start") {}
            listOf("secondhand_detail?id={id}", "secondhand_publish?editId={editId}", "secondhand_order_detail?id={id}", "secondhand_order_list", "login")
                .forEach { composable(it) {} }
        }
    }

    /**
     * POST requests the backend received for one path, in the order they came.
     */
    private fun posts(path: String) = stub.requests.filter { it.method == "POST" && it.path == path }

    @Test fun anItemInTheListOpensItsDetail() {
        val nav = nav()
        val vm = SecondhandListViewModel(api(), api(), context)
        rule.setContent { SecondhandListScreen(nav, isSelling = false, viewModel = vm) }
        waitUntil { vm.state.value.items.size == 2 && !vm.state.value.isLoading }
        // 水滴轮 is i2's title, so the detail route must carry id i2.
        rule.onNodeWithText("水滴轮").performClick()
        assertEquals("i2", nav.currentBackStackEntry?.arguments?.getString("id"))
    }

    @Test fun myListingGoesOffShelfAndOrdersOpen() {
        val nav = nav()
        val vm = SecondhandListViewModel(api(), api(), context)
        rule.setContent { SecondhandListScreen(nav, isSelling = true, viewModel = vm) }
        waitUntil { vm.state.value.items.isNotEmpty() && !vm.state.value.isLoading }
        // With isSelling = true the screen shows my listings, and 下架 posts a status change for m1
        // with item_status 3.
        rule.onNodeWithText("下架").performClick()
        waitUntil { posts("second-hand/m1/status").isNotEmpty() }
        assertEquals("3", Json.parseToJsonElement(posts("second-hand/m1/status").last().body).jsonObject["item_status"]?.jsonPrimitive?.content)
        rule.onNodeWithText("我的订单").performClick()
        // 我的订单 navigates straight to the order list route.
        assertEquals("secondhand_order_list", nav.currentDestination?.route)
    }

    @Test fun theDetailShowsCommentsAndBuyingOpensTheNewOrder() {
        val nav = nav()
        val vm = SecondhandDetailViewModel(api(), api(), api(), sessionStore, context)
        rule.setContent { SecondhandDetailScreen(nav, "i1", vm) }
        waitUntil { vm.state.value.comments.isNotEmpty() }
        // The comment and the buy button are each reached by scrolling the scrollable node to them
        // before use.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("还在吗"))
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("立即购买"))
        rule.onNodeWithText("立即购买").performClick()
        // Buying creates an order in the backend and opens its detail page; the id in that route
        // is the new order's id.
        waitUntil { nav.currentDestination?.route == "secondhand_order_detail?id={id}" }
        val orderId = nav.currentBackStackEntry?.arguments?.getString("id")
        // The created order is looked up in the stored orders by that id, and its item_id must be
        // i1.
        assertEquals("i1", (stub["second-hand/orders"] as kotlinx.serialization.json.JsonArray)
            .first { it.jsonObject["id"]?.jsonPrimitive?.content == orderId }.jsonObject["item_id"]?.jsonPrimitive?.content)
    }

    @Test fun editingAnItemSavesItAndGoesBack() {
        val nav = nav()
        val vm = SecondhandPublishViewModel(api(), api(), context)
        rule.setContent { SecondhandPublishScreen(nav, "i1", vm) }
        // Navigating to the edit route first puts an entry above start, so saving can pop back to
        // start.
        rule.runOnIdle { nav.navigate("secondhand_publish?editId=i1") }
        waitUntil { vm.state.value.isEdit }
        rule.onNodeWithText("路亚竿").assertExists()
        rule.onNodeWithText("保存修改").performScrollTo().performClick()
        waitUntil { nav.currentDestination?.route == "start" }
        // Exactly one update is posted for i1.
        assertEquals(1, posts("second-hand/i1/update").size)
    }

    @Test fun theSellerShipsWithCarrierAndTrackingNumber() {
        val vm = SecondhandOrderDetailViewModel(api(), sessionStore, context)
        rule.setContent { SecondhandOrderDetailScreen(nav(), "o2", vm) }
        waitUntil { vm.state.value.order != null && !vm.state.value.isLoading }
        rule.onNodeWithText("旧渔轮").assertExists()
        rule.onNodeWithText("去发货").performClick()
        // The carrier and tracking inputs are found as the second and third text fields on screen,
        // so reordering the form's fields breaks these lines.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("顺丰速运")
        rule.onAllNodes(hasSetTextAction())[2].performTextInput("SF100")
        rule.onNodeWithText("确认发货").performClick()
        waitUntil { posts("second-hand/orders/o2/ship").isNotEmpty() }
        val body = Json.parseToJsonElement(posts("second-hand/orders/o2/ship").last().body).jsonObject
        // The ship request must carry exactly what was typed.
        assertEquals(listOf("顺丰速运", "SF100"), listOf("carrier_name", "tracking_no").map { body[it]?.jsonPrimitive?.content })
    }
}
