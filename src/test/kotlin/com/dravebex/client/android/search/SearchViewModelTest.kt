/*
 * Checks SearchViewModel, built from seven api() clients, as it searches the seeded sources for
 * one keyword. It keeps a result count for every tab and shows one tab's results at a time, paging
 * within that tab. Typed input goes through setQuery and a debounce, which the type helper passes
 * by advancing Robolectric's main looper. The tests then poll for the network replies with
 * TestBackend.waitUntil. A blank keyword is expected to clear everything without sending any
 * request.
 */
package com.dravebex.client.android.search

import android.app.Application
import android.os.Looper
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.search.SearchTab
import com.dravebex.client.android.ui.search.SearchViewModel
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Search over every source: counts per tab, the first tab with results, paging, an empty keyword. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchViewModelTest {
    private lateinit var vm: SearchViewModel

    @Before fun setUp() {
        // Joins n rows built by f into a JSON array, e.g. rows(2) gives [row1,row2].
        fun rows(n: Int, f: (Int) -> String) = (1..n).joinToString(",", "[", "]") { f(it) }
        TestBackend.start(
            """{
              "hydrology/stations": [{"id": "h1", "station_name": "Bass River"}],
              "second-hand": ${rows(25) { """{"id": "s$it", "title": "rod $it", "price": 10.0}""" }},
              "fishing-spots": [{"id": "f1", "spot_name": "Lake"}],
              "articles": [{"id": "a1", "title": "bass"}, {"id": "a2", "title": "bass"}, {"id": "a3", "title": "carp"}],
              "videos": [{"id": "v1", "content": "bass"}, {"id": "v2", "content": "carp"}],
              "brands/page": [{"id": "b1", "brand_name": "Daiwa"}]
            }"""
        )
        vm = SearchViewModel(api(), api(), api(), api(), api(), api(), api())
    }

    @After fun tearDown() = TestBackend.stop()

    private fun type(q: String) {
        vm.setQuery(q)
        // Advancing the main looper's clock by 400 ms fires the debounced search without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the input debounce
    }

    @Test fun countsEachTabOpensTheFirstWithResultsAndPages() {
        type("bass")
        TestBackend.waitUntil { vm.ui.value.results.isNotEmpty() && !vm.ui.value.loading }
        val s = vm.ui.value
        // Every tab defaults to 0 and the six seeded sources override it; among videos only v1,
        // and among articles only a1 and a2, carry the keyword.
        val expected = SearchTab.entries.associateWith { 0 } +
            mapOf(SearchTab.HYDROLOGY to 1, SearchTab.SECONDHAND to 25, SearchTab.SPOT to 1, SearchTab.ARTICLE to 2, SearchTab.VIDEO to 1, SearchTab.BRAND to 1)
        assertEquals(expected, s.counts)
        // HYDROLOGY is expected to open as the first tab with results, and the keyword goes into
        // history.
        assertEquals(SearchTab.HYDROLOGY, s.tab)
        assertEquals(listOf("bass"), s.history)
        assertEquals("Bass River", s.results.single().station?.stationName)

        vm.setTab(SearchTab.SECONDHAND)
        // The secondhand tab's first page shows 20 of its 25 rows.
        TestBackend.waitUntil { !vm.ui.value.loading && vm.ui.value.results.size == 20 }
        assertEquals("¥10.0", vm.ui.value.results.first().priceText)
        assertTrue(vm.ui.value.hasMore)

        vm.loadMore()
        // Page 2 brings the last 5 rows, making 25 in all, with hasMore false.
        TestBackend.waitUntil { !vm.ui.value.loadingMore && vm.ui.value.page == 2 }
        assertEquals(25, vm.ui.value.results.size)
        assertFalse(vm.ui.value.hasMore)
        val sent = TestBackend.stub.requests.size
        vm.loadMore() // nothing more to load
        shadowOf(Looper.getMainLooper()).idle()
        // idle() runs any work that was posted; the request count must not change.
        assertEquals(sent, TestBackend.stub.requests.size)

        // another tab loads its own first page; the counts stay
        vm.setTab(SearchTab.ARTICLE)
        TestBackend.waitUntil { !vm.ui.value.loading && vm.ui.value.results.size == 2 }
        assertEquals(listOf("a1", "a2"), vm.ui.value.results.map { it.id })
        // Switching tabs loads only that tab's first page; the counts from the search stay as they
        // were.
        assertEquals(expected, vm.ui.value.counts)
    }

    @Test fun anEmptyKeywordClearsTheResultsAndAsksNothing() {
        type("bass")
        TestBackend.waitUntil { vm.ui.value.results.isNotEmpty() && !vm.ui.value.loading }
        val sent = TestBackend.stub.requests.size
        type("  ")
        val s = vm.ui.value
        // A blank keyword stays in the query exactly as typed but empties the counts and results.
        assertEquals("  ", s.query)
        assertTrue(s.counts.isEmpty())
        assertTrue(s.results.isEmpty())
        vm.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        // refresh with a blank keyword sends no request.
        assertEquals(sent, TestBackend.stub.requests.size)
    }
}
