package com.dravebex.client.android.pkg

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.pkg.MyShopsScreen
import com.dravebex.client.android.ui.pkg.MyShopsViewModel
import com.dravebex.client.android.ui.pkg.ShopListScreen
import com.dravebex.client.android.ui.pkg.ShopListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The shop list opens a shop; my shops at their maximum count offer no new one but reopen a rejected one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopScreensTest {
    val rule = createAndroidComposeRule<ComponentActivity>()

    @get:Rule val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }).around(rule)

    @Before fun setUp() {
        TestBackend.start(
            """{
              "fish-shops": [{"id": "s1", "shop_name": "渔具店1"}, {"id": "s2", "shop_name": "渔具店2"}],
              "fish-shops/my": [{"id": "s1", "shop_name": "渔具店1", "audit_status": 2}, {"id": "s2", "shop_name": "渔具店2", "audit_status": 3}],
              "fish-shops/max-count": 2
            }""",
        )
    }

    @After fun tearDown() = TestBackend.stop()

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
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("渔具店2")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("渔具店2").performClick()
        assertEquals("s2", nav.currentBackStackEntry?.arguments?.getString("id"))
    }

    @Test fun myShopsAtTheMaximumOfferNoNewShop() {
        val nav = nav("my_shops")
        rule.setContent { MyShopsScreen(nav, MyShopsViewModel(api())) }
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("已达开店上限")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("已达开店上限").assertIsNotEnabled()
        // a rejected shop goes back to the form
        rule.onNodeWithText("渔具店2").performClick()
        assertEquals("shop_publish?id={id}" to "s2", nav.currentDestination?.route to nav.currentBackStackEntry?.arguments?.getString("id"))
    }
}
