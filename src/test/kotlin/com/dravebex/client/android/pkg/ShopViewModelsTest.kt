/*
 * Drives the shop view models against a TestBackend stub that setUp fills before each test. The
 * stub holds 13 shops, comments and favourites for s99, the user's three shops with a limit of
 * three, and one angler to mention. Each test acts on a view model and waits for its ui state. It
 * then checks both that state and what the stub recorded: the requests by path, method and query,
 * and the stored records read through stub[path]. One test feeds the device location through
 * Robolectric's shadows, so that the nearby sort sends coordinates.
 */
package com.dravebex.client.android.pkg

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.stub
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.pkg.MentionUser
import com.dravebex.client.android.ui.pkg.MyShopsDeleteResultHandler
import com.dravebex.client.android.ui.pkg.MyShopsViewModel
import com.dravebex.client.android.ui.pkg.ShopDetailViewModel
import com.dravebex.client.android.ui.pkg.ShopListViewModel
import com.dravebex.client.android.ui.pkg.ShopPublishViewModel
import com.dravebex.client.android.utils.LocationUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Shops near a location, a shop's comments, like and favourite, publishing a shop, my shops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopViewModelsTest {
    /**
     * Builds a minimal shop record whose id, name and phone differ only by the number n.
     */
    private fun shop(id: Int) = """{"id": "s$id", "shop_name": "渔具店$id", "contact_name": "王", "contact_phone": "138$id"}"""

    @Before fun setUp() {
        TestBackend.start(
            """{
              "fish-shops": [${(1..12).joinToString { shop(it) }},
                {"id": "s99", "shop_name": "老王渔具", "image_urls": "a.jpg, ,b.jpg", "like_count": 3, "favorite_count": 1,
                 "province_name": "浙江省", "city_name": "杭州市", "detail_address": "西湖路1号"}],
              "fish-shops/s99/comments": [{"id": "c1", "content": "不错", "customer_nick_name": "Bob"}],
              "fish-shops/my": [
                {"id": "s1", "shop_name": "渔具店1", "contact_name": "王", "contact_phone": "1381", "province_name": "浙江省",
                 "city_name": "杭州市", "area_name": "西湖区", "detail_address": "西湖路1号", "image_urls": "x.jpg,y.jpg", "audit_status": 3},
                ${shop(2)}, ${shop(3)}],
              "fish-shops/max-count": 3,
              "user/favorites/check": {"is_fav": false},
              "user/favorites": [],
              "user/anglers": [{"id": "u2", "nick_name": "Bob", "avatar_url": "b.png"}]
            }""",
        )
    }

    @After fun tearDown() = TestBackend.stop()

    @Test fun shopsArePagedAndSortedNearTheDevice() {
        val vm = ShopListViewModel(api())
        // The constructor loads page one on its own, and 10 per page leaves 3 of the 13 shops for
        // loadMore.
        waitUntil { !vm.ui.value.loading && vm.ui.value.shops.size == 10 }
        assertTrue(vm.ui.value.hasMore)
        vm.loadMore()
        waitUntil { vm.ui.value.shops.size == 13 }
        assertFalse(vm.ui.value.hasMore)

        // the screen takes a fix first, then sorts by distance from it
        val app = TestBackend.context
        // LocationUtils needs both permissions granted and a provider enabled before it returns
        // the seeded last-known fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).forEach { p ->
            shadowOf(lm).setProviderEnabled(p, true)
            shadowOf(lm).setLastKnownLocation(p, Location(p).apply { latitude = 30.25; longitude = 120.15 })
        }
        // Taken before the sort changes, so the nearby request can carry coordinates.
        LocationUtils.getLocation(app)
        vm.setSortBy("nearby")
        // The last request must be the nearby one, and loading must have cleared, before its query
        // is read.
        waitUntil { stub.requests.last().query["sort_by"] == "nearby" && !vm.ui.value.loading }
        val q = stub.requests.last().query
        assertEquals("30.25", q["lat"])
        assertEquals("120.15", q["lng"])
        // Changing the sort restarts at page one, so the list drops back to 10 shops.
        assertEquals("1", q["page_num"])
        assertEquals(10, vm.ui.value.shops.size)
    }

    @Test fun aShopsDetailCommentsLikeAndFavourite() {
        val vm = ShopDetailViewModel(api(), api(), api(), api())
        vm.load("s99")
        waitUntil { vm.ui.value.shop != null && vm.ui.value.comments.isNotEmpty() && vm.ui.value.mentionUsers.isNotEmpty() }
        // the load's favourite check must land before the toggles below
        waitUntil { stub.requests.any { it.path == "user/favorites/check" } }
        // Gives the favourite check's response time to be applied, so it cannot overwrite the
        // state that the toggles below set.
        Thread.sleep(300); waitUntil { true }
        var s = vm.ui.value
        // Entries are trimmed and blank ones dropped: "a.jpg, ,b.jpg" gives two images.
        assertEquals(listOf("a.jpg", "b.jpg"), s.images)
        assertEquals("浙江省 杭州市 西湖路1号", s.addressText)
        assertEquals(1, s.commentTotal)
        assertEquals(listOf(MentionUser("u2", "Bob", "b.png")), s.mentionUsers)

        vm.toggleLike()
        // The count changes at once, 3 to 4, before the POST is seen.
        assertEquals(4, vm.ui.value.shop?.like_count)
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "fish-shops/s99/like" } }

        vm.toggleFavorite()
        // favoriteId is set only once the add succeeds, so waiting on it covers the round trip.
        waitUntil { vm.ui.value.favoriteId != null }
        s = vm.ui.value
        assertTrue(s.isFavorite)
        // favorite_count goes 1 to 2 on adding and back to 1 on removing.
        assertEquals(2, s.shop?.favorite_count)
        val fav = (stub["user/favorites"] as JsonArray).single().jsonObject
        // The stored favourite records its type as fish_shop.
        assertEquals("fish_shop", fav["type"]?.jsonPrimitive?.content)
        vm.toggleFavorite()
        waitUntil { (stub["user/favorites"] as JsonArray).isEmpty() }
        assertFalse(vm.ui.value.isFavorite)
        assertEquals(1, vm.ui.value.shop?.favorite_count)

        vm.addComment(TestBackend.context, "好店 @Bob", mentionedUserIds = listOf("u2"))
        // The list reaches 2 after the post is followed by a reload of comments.
        waitUntil { vm.ui.value.comments.size == 2 }
        val body = Json.parseToJsonElement(stub.requests.last { it.method == "POST" && it.path == "fish-shops/s99/comments" }.body).jsonObject
        assertEquals("好店 @Bob", body["content"]?.jsonPrimitive?.content)
        // As for competitions, the mention ids go out as a single JSON-encoded string.
        assertEquals("[\"u2\"]", body["mentioned_user_ids"]?.jsonPrimitive?.content)
        assertEquals(2, vm.ui.value.commentTotal)

        // a comment that can't be sent says so
        TestBackend.stop()
        vm.addComment(TestBackend.context, "再来")
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("评论发送失败") == true }
    }

    @Test fun publishingChecksTheRequiredFieldsButNotForADraft() {
        val vm = ShopPublishViewModel(api())
        val errors = mutableListOf<String>()
        var saved = 0
        // The first check that fails ends the submit, so only the missing name is reported.
        vm.submit({ saved++ }, { errors += it })
        waitUntil { errors.isNotEmpty() }
        assertEquals(listOf("请输入店铺名称"), errors)
        vm.updateShopName("新店")
        vm.updateContactName("李")
        vm.updateContactPhone("13900000000")
        vm.submit({ saved++ }, { errors += it })
        waitUntil { errors.size == 2 }
        // Name and contact pass, and the missing location is the next check to fail.
        assertEquals("请选择店铺位置", errors.last())
        // Neither failed submit sent anything.
        assertTrue(stub.requests.none { it.method == "POST" })

        // a draft goes out without the checks
        vm.saveDraft({ saved++ }, { errors += it })
        // A draft skips the location check, so it is POSTed even without a location.
        waitUntil { stub.requests.any { it.method == "POST" } && !vm.ui.value.submitting }
        val draft = stub.requests.single { it.method == "POST" }
        assertEquals("fish-shops" to "true", draft.path to draft.query["draft"])
        assertEquals("新店", Json.parseToJsonElement(draft.body).jsonObject["shop_name"]?.jsonPrimitive?.content)

        // editing a rejected shop: its fields come back, the location fills the last required one
        val edit = ShopPublishViewModel(api())
        edit.load("s1")
        waitUntil { !edit.ui.value.loading && edit.ui.value.shopName.isNotEmpty() }
        // Province, city and area names are joined by spaces.
        assertEquals("浙江省 杭州市 西湖区", edit.ui.value.regionText)
        assertEquals(listOf("x.jpg", "y.jpg"), edit.ui.value.images)
        edit.toggleCategory("路亚")
        edit.toggleCategory("台钓")
        // Toggling 路亚 twice removes it, leaving 台钓 as the only and thus main category.
        edit.toggleCategory("路亚")
        // Sets the detail address together with the two coordinates, which fills the location the
        // earlier submit lacked.
        edit.applyLocation("西湖路2号", 120.1, 30.2)
        edit.submit({ saved++ }, { errors += it })
        waitUntil { saved == 1 }
        // An edit submit is sent with draft=false.
        assertEquals("false", stub.requests.last().query["draft"])
        val updated = (stub["fish-shops"] as JsonArray).first { it.jsonObject["id"]?.jsonPrimitive?.content == "s1" }.jsonObject
        assertEquals("西湖路2号", updated["detail_address"]?.jsonPrimitive?.content)
        assertEquals("台钓", updated["main_category"]?.jsonPrimitive?.content)
        // Images go back joined by commas with no spaces.
        assertEquals("x.jpg,y.jpg", updated["image_urls"]?.jsonPrimitive?.content)
    }

    @Test fun myShopsAtTheirMaximumCountAndDeletingOne() {
        val vm = MyShopsViewModel(api())
        vm.load()
        // The shops and the limit load separately, so the test waits for maxCount itself.
        waitUntil { !vm.ui.value.loading && vm.ui.value.maxCount == 3 }
        // three shops of at most three: the screen offers no further shop
        assertEquals(3, vm.ui.value.shops.size)

        val toasts = mutableListOf<String>()
        // The handler takes the toast sink and the view model, and reports the outcome through the
        // sink.
        vm.delete("s2", MyShopsDeleteResultHandler(toasts::add, vm))
        waitUntil { toasts.isNotEmpty() }
        assertEquals(listOf("删除成功"), toasts)
        assertTrue((stub["fish-shops"] as JsonArray).none { it.jsonObject["id"]?.jsonPrimitive?.content == "s2" })
        // A second GET of fish-shops/my shows the list reloaded after the delete.
        waitUntil { stub.requests.count { it.path == "fish-shops/my" } == 2 }
    }
}
