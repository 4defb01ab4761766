package com.dravebex.client.android.blindbox

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.dravebex.client.android.ScreenTest
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.blindbox.BlindBoxOrderViewModel
import com.dravebex.client.android.ui.blindbox.BlindBoxResultScreen
import org.junit.Assert.assertEquals
import org.junit.Test

/** The prizes a paid box order drew, then my box orders in place of the result page. */
class BlindBoxResultScreenTest : ScreenTest() {
    @Test fun thePrizesDrawnThenMyOrders() {
        // Only o2 carries a record_list, with a single prize, which matches the count of 1
        // asserted below.
        TestBackend.start(
            """{"blind-boxes/my-orders": [
              {"id": "o1", "blind_box_id": "b1", "payment_status": 0},
              {"id": "o2", "blind_box_id": "b1", "payment_status": 1, "open_status": 1, "record_list": [{"id": "p1", "prize_title": "鱼竿"}]}]}""",
        )
        // A ComposeNavigator added to a bare controller lets routes be navigated without a
        // NavHost, and the three composables are empty because only their routes are checked.
        val nav = NavHostController(TestBackend.context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "blindbox_detail?id={id}") {
                composable("blindbox_detail?id={id}") {}
                composable("blindbox_result?blindBoxId={blindBoxId}") {}
                composable("blindbox_orders") {}
            }
            // Before the screen acts, the back stack holds the detail route and then the result
            // route.
            navigate("blindbox_result?blindBoxId=b1")
        }
        rule.setContent { BlindBoxResultScreen(nav, "b1", BlindBoxOrderViewModel(api())) }
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("鱼竿")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("恭喜获得 1 件奖品").assertExists()
        rule.onNodeWithText("我的盲盒").performClick()
        // mapNotNull drops the graph's own entry, which has no route. The result route is gone and
        // orders follows detail, so the click removed the result page before opening orders.
        assertEquals(listOf("blindbox_detail?id={id}", "blindbox_orders"), nav.currentBackStack.value.mapNotNull { it.destination.route })
    }
}
