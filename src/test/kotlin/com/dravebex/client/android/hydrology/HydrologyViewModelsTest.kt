/*
 * Robolectric tests run the hydrology list and detail view models against TestBackend's stub,
 * which serves canned JSON per path and records each request with its query. The list test checks
 * paging by pageNum and pageSize, the finished flag that stops further loads, the province filter
 * restarting from page 1 and the keyword being normalised. The detail test loads a station and its
 * trend, toggles a favourite the server already reports, and checks how an unknown id and a blank
 * id end up failed. Every assertion waits on the view model's state flow or reads the stub's
 * request log.
 */
package com.dravebex.client.android.hydrology

import android.app.Application
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.hydrology.HydrologyStationDetailViewModel
import com.dravebex.client.android.ui.hydrology.HydrologyStationListViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Water levels: stations by province on the list, a station's trend and favourite on its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HydrologyViewModelsTest {
    @After fun tearDown() = TestBackend.stop()

    /**
     * Query map of the latest station-list request; last throws if no such request was logged yet.
     */
    private fun lastQuery() = TestBackend.stub.requests.last { it.path == "hydrology/stations" }.query

    @Test fun stationsByProvinceAndKeyword() {
        // Twelve stations: s1 to s11 in province 42 and s12 in 44, each carrying both spellings of
        // the province key.
        val stations = (1..12).joinToString(",") {
            val code = if (it == 12) "44" else "42"
            """{"id": "s$it", "station_name": "站$it", "province_code": "$code", "provinceCode": "$code"}"""
        }
        TestBackend.start(
            """{"hydrology/provinces": [{"province_code": "42", "province_name": "湖北"}, {"province_code": "44", "province_name": "广东"}],
               "hydrology/stations": [$stations]}""",
        )
        val vm = HydrologyStationListViewModel(api(), api())
        waitUntil { !vm.state.value.isLoading && vm.state.value.provinces.size == 2 }
        // The first page takes 10 of the 12, so the list is not yet finished.
        assertEquals(10, vm.state.value.items.size)
        assertFalse(vm.state.value.isFinished)
        // With no province or keyword chosen, only the paging parameters are sent.
        assertEquals(mapOf("pageNum" to "1", "pageSize" to "10"), lastQuery())

        // the second page ends the list; a further call sends nothing
        vm.loadList()
        // The second page brings the last two, a short page, which marks the list finished.
        waitUntil { !vm.state.value.isLoading && vm.state.value.items.size == 12 }
        assertTrue(vm.state.value.isFinished)
        val sent = TestBackend.stub.requests.size
        vm.loadList()
        // Once finished, loadList sends no request, so the logged count is unchanged.
        assertEquals(sent, TestBackend.stub.requests.size)

        // a province starts again from page 1 with that province only
        vm.selectProvince("44")
        waitUntil { !vm.state.value.isLoading && vm.state.value.items.map { it.id } == listOf("s12") }
        assertEquals(mapOf("pageNum" to "1", "pageSize" to "10", "provinceCode" to "44"), lastQuery())
        vm.selectProvince("44")
        // The first selection of 44 added one request; choosing the same province again adds none.
        assertEquals(sent + 1, TestBackend.stub.requests.size)

        // the keyword loses its spaces and goes with the province
        vm.setKeyword(" 长 江 ")
        // " 长 江 " is sent as "长江", with every space removed, not just the outer ones.
        waitUntil { !vm.state.value.isLoading && lastQuery()["keyword"] == "长江" }
        assertEquals("44", lastQuery()["provinceCode"])
    }

    @Test fun stationTrendAndFavourite() {
        TestBackend.start(
            """{"users": [{"id": "u1", "username": "alice"}],
               "hydrology/stations": [{"id": "s1", "station_name": "汉口", "latest_water_level": 18.5, "favorited": true}],
               "hydrology/stations/s1/trend": [{"record_time": "2026-07-01 08:00:00", "water_level": 18.1},
                                                {"record_time": "2026-07-02 08:00:00", "water_level": 18.5, "flow": 21000}],
               "user/favorites": [{"id": "f9", "target_type": "hydrology_station", "target_id": "s1"}],
               "user/favorites/check": {"is_fav": true, "fav_id": "f9"}}""",
        )
        TestBackend.signIn("alice")
        val vm = HydrologyStationDetailViewModel(api(), api())
        vm.load("s1")
        waitUntil { vm.state.value.station != null && vm.state.value.trendLoaded }
        assertEquals("汉口", vm.state.value.station!!.stationName)
        assertEquals(listOf(18.1, 18.5), vm.state.value.trend.map { it.waterLevel })
        // The trend is requested for a window of seven days.
        assertEquals("7", TestBackend.stub.requests.last { it.path == "hydrology/stations/s1/trend" }.query["days"])

        // the server says it is a favourite: the toggle removes it
        val results = mutableListOf<String?>()
        // The check endpoint reports is_fav with fav_id f9, so the toggle deletes by that id and
        // reports the message through the callback.
        vm.toggleFavorite("s1") { results += it }
        waitUntil { results.isNotEmpty() }
        assertEquals(listOf<String?>("已取消收藏"), results)
        assertEquals(false, vm.state.value.station!!.favorited)
        assertTrue(TestBackend.stub.requests.any { it.path == "user/favorites/f9/delete" })

        // an unknown station and a missing id both end in the failure state
        val missing = HydrologyStationDetailViewModel(api(), api())
        // "nope" has no entry in the stub, so the load fails and the trend finishes loading empty.
        missing.load("nope")
        waitUntil { missing.state.value.loadFailed && missing.state.value.trendLoaded }
        assertTrue(missing.state.value.trend.isEmpty())
        val blank = HydrologyStationDetailViewModel(api(), api())
        blank.load("")
        // Checked without waiting: a blank id reaches the failure state at once, with loading
        // already off.
        assertTrue(blank.state.value.loadFailed && !blank.state.value.isLoading)
    }
}
