/*
 * Renders the two shop screens with Compose against a TestBackend stub holding two shops, the
 * user's two shops and a shop limit of 2. Each test sets content through the rule that ScreenTest
 * provides. It then waits for stub text to appear, clicks it, and reads where a small
 * NavHostController ended up. The stub gives the user as many shops as the limit allows, and s2
 * carries audit_status 3.
 */
package com.dravebex.client.android.pkg

import androidx.compose.ui.test.assertIsNotEnabled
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
import com.dravebex.client.android.ui.pkg.MyShopsScreen
import com.dravebex.client.android.ui.pkg.MyShopsViewModel
import com.dravebex.client.android.ui.pkg.ShopListScreen
import com.dravebex.client.android.ui.pkg.ShopListViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** The shop list opens a shop; my shops at their maximum count offer no new one but reopen a rejected one. */
class ShopScreensTest : ScreenTest() {
    @Before fun setUp() {
        TestBackend.start(
            """{
              "fish-shops": [{"id": "s1", "shop_name": "渔具店1"}, {"id": "s2", "shop_name": "渔具店2"}],
              "fish-shops/my": [{"id": "s1", "shop_name": "渔具店1", "audit_status": 2}, {"id": "s2", "shop_name": "渔具店2", "audit_status": 3}],
              "fish-shops/max-count": 2
            }""",
        )
    }

    /**
     * The graph holds only the start route plus the two routes the screens navigate to, so a click
     * can be checked through the back stack alone.
     */
    private fun nav(start: String) = NavHostController(TestBackend.context).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = start) {
            composable(start) {}
            composable("shop_detail?id={id}") {}
            composable("shop_publish?id={id}") {}
        }
    }

    @Test fun aShopInTheListOpensItsDetail() {
        val nav = nav("shop_list")
        rule.setContent { ShopListScreen(nav, ShopListViewModel(api())) }
        // The list loads asynchronously, so the click waits until the shop's name has been
        // rendered.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("渔具店2")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("渔具店2").performClick()
        assertEquals("s2", nav.currentBackStackEntry?.arguments?.getString("id"))
    }

    @Test fun myShopsAtTheMaximumOfferNoNewShop() {
        val nav = nav("my_shops")
        rule.setContent { MyShopsScreen(nav, MyShopsViewModel(api())) }
        // Two shops against a maximum of 2 turns the create button into this disabled label.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("已达开店上限")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("已达开店上限").assertIsNotEnabled()
        // a rejected shop goes back to the form
        rule.onNodeWithText("渔具店2").performClick()
        // The destination is compared by its route template, with the id read from the entry's
        // arguments.
        assertEquals("shop_publish?id={id}" to "s2", nav.currentDestination?.route to nav.currentBackStackEntry?.arguments?.getString("id"))
    }
}
