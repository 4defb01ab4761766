/*
 * Robolectric tests drive HomeViewModel against TestBackend's stub server, which each test starts
 * with a JSON map from request path to the body it serves. The home helper builds the view model
 * and blocks until its first load settles with some news, so every test starts from a loaded
 * state. tearDown stops the backend after each test. One test stops the stub mid-test to check
 * that a failed reload keeps what was already shown; the other pages the feed and counts the news
 * requests the stub logged.
 */
package com.dravebex.client.android.home

import android.app.Application
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.home.HomeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home dashboard: banners and notices, and the news feed paged to its cap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {
    @After fun tearDown() = TestBackend.stop()

    /**
     * Builds a JSON array of n news items with ids n1 to nN, e.g. news(3) gives three objects with
     * ids n1, n2 and n3.
     */
    private fun news(n: Int) = (1..n).joinToString(",", "[", "]") { """{"id": "n$it", "title": "news $it"}""" }

    private fun home(json: String): HomeViewModel {
        TestBackend.start(json)
        val vm = HomeViewModel(TestBackend.context, api())
        // Both loading flags must be clear and news non-empty, so a feed served with no items
        // would never satisfy this wait.
        TestBackend.waitUntil { vm.uiState.value.let { !it.loading && !it.newsLoading && it.news.isNotEmpty() } }
        return vm
    }

    private fun newsRequests() = TestBackend.stub.requests.count { it.path == "news" }

    @Test fun aRefreshKeepsTheEarlierListsWhenARequestFails() {
        val vm = home(
            """{
              "dicts/banners": [{"id": "b1", "image_url": "a.png", "position": "home"}, {"id": "b2", "position": "mall"}],
              "dicts/notices": [{"id": "t1", "notice_title": "Open"}],
              "news": ${news(12)}
            }"""
        )
        vm.uiState.value.let {
            assertEquals(listOf("b1"), it.banners.map { b -> b.id })
            assertEquals(listOf("Open"), it.notices.map { n -> n.notice_title })
            // Twelve items are served but the first page holds ten, so two remain and newsEnd
            // stays false.
            assertEquals(10, it.news.size)
            assertFalse(it.newsEnd)
        }

        TestBackend.stub.stop() // every request now fails
        vm.load()
        // The wait includes newsEnd, so the failed reload is expected to mark the feed as ended
        // while keeping the lists it had.
        TestBackend.waitUntil { vm.uiState.value.let { it.newsEnd && !it.newsLoading && !it.loading } }
        vm.uiState.value.let {
            assertNotNull(it.error)
            assertEquals(listOf("b1"), it.banners.map { b -> b.id })
            assertEquals(listOf("Open"), it.notices.map { n -> n.notice_title })
            assertEquals(10, it.news.size)
        }
    }

    private fun pageToTheEnd(vm: HomeViewModel) {
        // Twenty rounds is a bound, not a target: reaching the cap of 100 at ten a page takes nine
        // loads after the first.
        repeat(20) {
            if (vm.uiState.value.newsEnd) return
            vm.loadNewsMore()
            TestBackend.waitUntil { !vm.uiState.value.newsLoading }
        }
    }

    @Test fun newsPagesUpToTheCapAndStopsAtTheEnd() {
        val capped = home("""{"news": ${news(105)}}""")
        pageToTheEnd(capped)
        assertEquals(100, capped.uiState.value.news.size)
        // Ten requests: the initial page plus nine more, at ten items each, up to 100.
        assertEquals(10, newsRequests())
        capped.loadNewsMore() // past the cap: no request
        TestBackend.waitUntil { !capped.uiState.value.newsLoading }
        assertEquals(10, newsRequests())

        val short = home("""{"news": ${news(25)}}""")
        pageToTheEnd(short)
        assertEquals((1..25).map { "n$it" }, short.uiState.value.news.map { it.id })
        assertTrue(short.uiState.value.newsEnd)
        // Pages of 10, 10 and 5 give three requests, counted from the second start; the short
        // third page ends the feed, so no fourth is sent.
        assertEquals(3, newsRequests())
    }
}
