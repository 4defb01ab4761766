/*
 * Checks the fishing view models against the stub. FishingListViewModel is checked for paging and
 * query parameters, and FishingDetailViewModel for comments, replies, immediate toggles with
 * rollback, and check-in. FishingPublishViewModel is checked for validation, photo upload, and
 * create or update, and MySpotsViewModel for its list. Each test starts the stub with its own
 * seed, and tearDown stops it. Results are read from each model's ui state and from what the stub
 * recorded, with the lastQuery and body helpers showing what the client actually sent.
 */
package com.dravebex.client.android.fishing

import android.app.Application
import android.net.Uri
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.fishing.FishingDetailViewModel
import com.dravebex.client.android.ui.fishing.FishingListViewModel
import com.dravebex.client.android.ui.fishing.FishingPublishViewModel
import com.dravebex.client.android.ui.fishing.MySpotsViewModel
import com.dravebex.client.android.ui.fishing.SortMode
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Spots: list filters and sort, a detail's comments, replies and toggles, publish and edit, my spots. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FishingViewModelsTest {
    @After fun tearDown() = TestBackend.stop()

    /**
     * Builds one spot as JSON with its type written under both spot_type and spotType, so the
     * value is there under either key.
     */
    private fun spot(id: Int, type: String) =
        """{"id": "$id", "spot_name": "钓点$id", "spot_type": "$type", "spotType": "$type", "latitude": 30.5, "longitude": 114.3}"""

    /**
     * The query of the latest GET to the path; matching the method keeps a POST to the same path
     * from being picked.
     */
    private fun lastQuery(path: String) = TestBackend.stub.requests.last { it.path == path && it.method == "GET" }.query

    /**
     * Parses the body of the latest request to the path, whatever its method, as a JSON object;
     * last throws if no such request was made.
     */
    private fun body(path: String): JsonObject =
        Json.parseToJsonElement(TestBackend.stub.requests.last { it.path == path }.body).jsonObject

    /**
     * The key's value as text, or null when the key is absent.
     */
    private fun JsonObject.str(key: String) = get(key)?.jsonPrimitive?.content

    @Test fun listFiltersSortAndPaging() {
        // Every third id (3, 6, 9, 12) gets 黑坑 and the rest get 野钓, so the twelve spots split into
        // four and eight.
        val spots = (1..12).joinToString(",") { spot(it, if (it % 3 == 0) "黑坑" else "野钓") }
        TestBackend.start("""{"fishing-spots": [$spots]}""")
        val vm = FishingListViewModel(api())
        waitUntil { !vm.ui.value.loading && vm.ui.value.spots.isNotEmpty() }
        // The first page is ten of the twelve, hasMore is true, and the query holds only pageNum
        // and pageSize while no filter is set.
        assertEquals(10, vm.ui.value.spots.size)
        assertTrue(vm.ui.value.hasMore)
        assertEquals(mapOf("pageNum" to "1", "pageSize" to "10"), lastQuery("fishing-spots"))

        // the next page is appended; then there is no more
        vm.loadMore()
        // Appending page 2 brings 10 + 2 = 12, and hasMore turns false.
        waitUntil { !vm.ui.value.loading && vm.ui.value.spots.size == 12 }
        assertEquals("2", lastQuery("fishing-spots")["pageNum"])
        assertFalse(vm.ui.value.hasMore)

        // a type starts again from page 1 with that type only; the same type again sends nothing
        vm.setType("黑坑")
        // The four spots with ids 3, 6, 9 and 12 come back on page 1.
        waitUntil { !vm.ui.value.loading && vm.ui.value.spots.size == 4 }
        assertEquals(mapOf("pageNum" to "1", "pageSize" to "10", "spotType" to "黑坑"), lastQuery("fishing-spots"))
        // Setting the type that is already selected must not start a load, so the request count
        // stays the same.
        val sent = TestBackend.stub.requests.size
        vm.setType("黑坑")
        assertEquals(sent, TestBackend.stub.requests.size)

        // keyword and sort are added to the type; sorting by all sends no sort
        vm.setKeyword("水")
        // Each setter reloads with the current type kept; waiting on the query value makes sure
        // the new request has been sent.
        waitUntil { !vm.ui.value.loading && lastQuery("fishing-spots")["keyword"] == "水" }
        vm.setSort(SortMode.HOT)
        waitUntil { !vm.ui.value.loading && lastQuery("fishing-spots")["sortBy"] == "hot" }
        assertEquals("黑坑", lastQuery("fishing-spots")["spotType"])
        vm.setSort(SortMode.ALL)
        // SortMode.ALL drops the sortBy key while the keyword and type stay.
        waitUntil { !vm.ui.value.loading && "sortBy" !in lastQuery("fishing-spots") }
        assertEquals("水", lastQuery("fishing-spots")["keyword"])
    }

    @Test fun detailCommentsRepliesTogglesAndCheckIn() {
        // 25 comments give a first page of 20 and a total of 25; 12 replies give reply pages of 10
        // and 2.
        val comments = (1..25).joinToString(",") { """{"id": "c$it", "content": "评论$it", "user_name": "U$it"}""" }
        val replies = (1..12).joinToString(",") {
            // the first reply answers the root comment, the rest answer reply r1
            """{"id": "r$it", "parent_id": "${if (it == 1) "c1" else "r1"}", "content": "回复$it",
                "parent_info": {"nickName": "${if (it == 1) "U1" else "R1"}"}}"""
        }
        // The spot starts unliked with 3 likes and favourited with 5, so the toggles below move it
        // to liked with 4 and unfavourited with 4.
        TestBackend.start(
            """{"users": [{"id": "u1", "username": "alice"}],
               "fishing-spots": [{"id": "7", "spot_name": "东湖", "like_count": 3, "liked": false,
                                   "favorite_count": 5, "favorited": true,
                                   "species_list": [{"species_id": "1", "species_name": "鲫鱼"}]}],
               "fishing-spots/7/comments": [$comments],
               "comments/c1/replies": [$replies]}""",
        )
        TestBackend.signIn("alice")
        val vm = FishingDetailViewModel(api(), api(), api())
        vm.load("7")
        waitUntil { vm.ui.value.spot != null && vm.ui.value.commentsLoaded }
        assertEquals(listOf("鲫鱼"), vm.ui.value.species.map { it.species_name })
        // the first page of 20 top-level comments, and the total of all
        assertEquals(20, vm.ui.value.comments.size)
        assertEquals(25, vm.ui.value.commentTotal)
        // The query is compared as a whole map, so any extra parameter would fail it; top-level
        // comments are asked for with parent_id set to the literal #NULL#.
        assertEquals(mapOf("page_num" to "1", "page_size" to "20", "parent_id" to "#NULL#"), lastQuery("fishing-spots/7/comments"))

        // replies come 10 a page; only a reply to a reply names whom it answers
        val page1 = runBlocking { vm.loadReplies("c1", 1) }
        assertEquals(10, page1.size)
        // r1 answers c1 and gets no replyToName; r2 answers r1, so its name R1 comes from
        // parent_info.
        assertEquals(listOf(null, "R1"), page1.take(2).map { it.replyToName })
        // Page 2 holds what is left after 10: r11 and r12.
        assertEquals(listOf("r11", "r12"), runBlocking { vm.loadReplies("c1", 2) }.map { it.id })

        // like turns on at once; the favourite loaded on turns off
        vm.toggleLike()
        vm.toggleFavorite()
        assertEquals(true to 4, vm.ui.value.spot!!.liked to vm.ui.value.spot!!.like_count)
        assertEquals(false to 4, vm.ui.value.isFav to vm.ui.value.spot!!.favorite_count)
        waitUntil { TestBackend.stub.requests.count { it.path.startsWith("fishing-spots/7/") && it.method == "POST" } == 2 }

        // check-in is sent once
        vm.checkIn()
        waitUntil { vm.ui.value.hasCheckedIn }
        vm.checkIn()
        waitUntil { true }
        assertEquals(1, TestBackend.stub.requests.count { it.path == "fishing-spots/7/check-in" })

        // with the server gone, a toggle is rolled back
        TestBackend.stop()
        vm.toggleLike()
        assertEquals(false, vm.ui.value.spot!!.liked)
        waitUntil { vm.ui.value.spot!!.liked == true }
        assertEquals(4, vm.ui.value.spot!!.like_count)
    }

    @Test fun publishChecksRequiredFieldsThenSendsAllFields() {
        // The reply:fishing-spots entry gives the stub an answer for creating a spot, and
        // regions/locate supplies the names and codes a picked location resolves to.
        TestBackend.start(
            """{"users": [{"id": "u1", "username": "alice"}],
               "fishing-spots": [], "reply:fishing-spots": {"id": "{id}"},
               "fishing-spots/species": [{"species_id": "1", "species_name": "鲫鱼"}, {"species_id": "2", "species_name": "鲤鱼"}],
               "fishing-spots/facilities": [{"facility_id": "f1", "facility_name": "停车场"}],
               "regions/locate": {"province_name": "湖北省", "province_code": "42", "city_name": "武汉市",
                                  "city_code": "4201", "district_name": "洪山区", "district_code": "420111"}}""",
        )
        TestBackend.signIn("alice")
        // Species and facilities load from construction; loadingDict off means both lists have
        // arrived.
        val vm = FishingPublishViewModel(api(), api(), TestBackend.context)
        waitUntil { !vm.ui.value.loadingDict }
        assertEquals(listOf("鲫鱼", "鲤鱼"), vm.ui.value.species.map { it.species_name })
        assertEquals(listOf("停车场"), vm.ui.value.facilities.map { it.facility_name })

        // each missing field stops the submit with its own message, and nothing is sent
        val done = mutableListOf<Boolean>()
        vm.submit { done += it }
        assertEquals("请填写钓点名称", vm.ui.value.error)
        vm.updateField { it.copy(spotName = "东湖黑坑") }
        vm.submit { done += it }
        assertEquals("请填写详细地址", vm.ui.value.error)
        // Picking a location triggers a region lookup; areaCode is set once regions/locate
        // answers, and myLocationName joins the three names with spaces.
        vm.applyPickedLocation(30.5, 114.3, "30.500000,114.300000")
        waitUntil { vm.ui.value.areaCode != null }
        assertEquals("湖北省 武汉市 洪山区", vm.ui.value.myLocationName)
        vm.updateField { it.copy(spotType = "黑坑") }
        vm.submit { done += it }
        assertEquals("请填写联系电话", vm.ui.value.error)
        vm.updateField { it.copy(contactPhone = "13800000000") }
        vm.submit { done += it }
        assertEquals("请填写营业时间", vm.ui.value.error)
        assertTrue(done.isEmpty())
        assertFalse(TestBackend.stub.requests.any { it.method == "POST" && it.path == "fishing-spots" })

        // species and facilities toggle; the photo is uploaded first
        vm.updateField { it.copy(businessHours = "09:30 至 18:00", description = "水深2米") }
        // Toggling 1, then 2, then 1 again leaves only species 2 selected, which is what
        // species_ids carries.
        listOf("1", "2", "1").forEach(vm::toggleSpecies)
        vm.toggleFacility("f1")
        // A three-byte file in the cache directory is given as the photo; it is uploaded before
        // the spot is posted, so image_urls holds a path under /files/fish-spot/, and the wait
        // allows ten seconds for both steps.
        val photo = File(TestBackend.context.cacheDir, "spot.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.addImages(listOf(Uri.fromFile(photo)))
        vm.submit { done += it }
        waitUntil(10_000) { done.isNotEmpty() }
        assertEquals(listOf(true), done)
        assertTrue(vm.ui.value.success)
        // The body uses snake_case keys, and area_code is the district code from the locate reply.
        val sent = body("fishing-spots")
        assertEquals("东湖黑坑", sent.str("spot_name"))
        assertEquals("黑坑", sent.str("spot_type"))
        assertEquals("09:30 至 18:00", sent.str("business_hours"))
        assertEquals("13800000000", sent.str("contact_phone"))
        assertEquals("420111", sent.str("area_code"))
        assertEquals(listOf("2"), sent["species_ids"]!!.jsonArray.map { it.jsonPrimitive.content })
        assertEquals(listOf("f1"), sent["facility_ids"]!!.jsonArray.map { it.jsonPrimitive.content })
        assertTrue(sent.str("image_urls")!!.contains("/files/fish-spot/"))

        // a wild spot sends no phone or hours
        val wild = FishingPublishViewModel(api(), api(), TestBackend.context)
        waitUntil { !wild.ui.value.loadingDict }
        // With no type set, name and address are enough to submit, and the phone and hours held by
        // this form are left out of the body.
        wild.updateField { it.copy(spotName = "野河", detailAddress = "河边", contactPhone = "1", businessHours = "x") }
        wild.submit { done += it }
        // The shared done list gets its second entry from this submit.
        waitUntil { done.size == 2 }
        assertNull(body("fishing-spots").str("contact_phone"))
        assertNull(body("fishing-spots").str("business_hours"))
    }

    @Test fun editAnExistingSpotAndListMySpots() {
        TestBackend.start(
            """{"users": [{"id": "u1", "username": "alice"}],
               "fishing-spots": [{"id": "7", "spot_name": "东湖", "spot_type": "水库", "detail_address": "东湖路",
                                   "contact_phone": "027", "business_hours": "06:00 至 20:00",
                                   "species_ids": ["1"], "facility_ids": ["f1"], "latitude": 30.5, "longitude": 114.3}],
               "user/fishing-spots": {"records": [{"id": "7", "spot_name": "东湖", "status": 1}], "total": 1}}""",
        )
        TestBackend.signIn("alice")
        // user/fishing-spots answers with a records/total page, and the list keeps each record's
        // name and status.
        val mine = MySpotsViewModel(api())
        mine.load()
        waitUntil { !mine.ui.value.loading }
        assertEquals(listOf("东湖" to 1), mine.ui.value.list.map { it.spot_name to it.status })

        val vm = FishingPublishViewModel(api(), api(), TestBackend.context)
        // loadForEdit fills the form from spot 7, including the selected species as a set and the
        // stored business hours; the dictionaries load too, so the wait checks both.
        vm.loadForEdit("7")
        waitUntil { vm.ui.value.spotName == "东湖" && !vm.ui.value.loadingDict }
        assertEquals(setOf("1"), vm.ui.value.selectedSpecies)
        assertEquals("06:00 至 20:00", vm.ui.value.businessHours)
        vm.updateField { it.copy(spotName = "东湖水库") }
        var ok = false
        vm.submit { ok = it }
        // With an id loaded, submit posts to fishing-spots/7/update instead of creating; the stub
        // still holds a single spot, now renamed.
        waitUntil { ok }
        // the spot is updated in place, not created again
        assertEquals("东湖水库", body("fishing-spots/7/update").str("spot_name"))
        assertFalse(TestBackend.stub.requests.any { it.method == "POST" && it.path == "fishing-spots" })
        assertEquals("东湖水库", TestBackend.stub["fishing-spots"]!!.jsonArray.single().jsonObject.str("spot_name"))
    }
}
