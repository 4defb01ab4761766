/*
 * Opens a tackle shop from the home grid, turns its favourite off and on, then sorts the shop list
 * by newest. The favourite toggle depends on the user/favorites/check reply: is_fav marks the shop
 * as favourited, and fav_id fv1 is the id used when deleting it.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 28: tackle shops from the home grid, sorted, opened, un-favourited and favourited again. */
class ShopJobsTest : AppTest(
    """{"users": [{"id": "7", "username": "angler", "password": "secret123"}],
        "fish-shops": [{"id": "s1", "shop_name": "渔具店1"}, {"id": "s2", "shop_name": "渔具店2"},
                       {"id": "s99", "shop_name": "老王渔具", "favorite_count": 1, "province_name": "浙江省", "city_name": "杭州市"}],
        "fish-shops/my": [{"id": "s1", "shop_name": "渔具店1", "audit_status": 2}],
        "fish-shops/max-count": 2,
        "user/favorites/check": {"is_fav": true, "fav_id": "fv1"}, "user/favorites": []}""",
) {
    @Test fun aShopFromTheHomeGridIsSortedOpenedAndFavourited() {
        signIn("angler", "secret123")
        tap("首页")
        tap("渔具店")
        tap("老王渔具")
        waitFor("浙江省 杭州市")
        // favourited on an earlier visit (once the check has answered): off sends the delete of that favourite, on again adds it
        waitUntil { stub.requests.any { it.path == "user/favorites/check" } }
        // The request is recorded before its reply reaches the screen, so this pause lets the
        // favourited state land before the star is tapped.
        Thread.sleep(300)
        // ⭐ 1 is s99's seeded favorite_count, and each toggle moves it by one.
        tap("⭐ 1")
        waitFor("⭐ 0")
        // Turning the favourite off posts a delete for fv1, the id from the check reply.
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "user/favorites/fv1/delete" } }
        tap("⭐ 0")
        waitFor("⭐ 1")
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "user/favorites" } }
        // Exactly one add is expected, and it names s99, the shop that is open.
        assertTrue(stub.requests.single { it.method == "POST" && it.path == "user/favorites" }.body.contains("s99"))
        app.onNodeWithContentDescription("返回").performClick()
        tap("最新")
        // 最新 reloads the list with sort_by=new.
        waitUntil { stub.requests.any { it.path == "fish-shops" && it.query["sort_by"] == "new" } }
    }
}
