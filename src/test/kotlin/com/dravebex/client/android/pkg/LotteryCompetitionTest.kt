/*
 * Drives the lottery and competition view models against the TestBackend stub that setUp fills
 * before each test. The stub holds 25 lottery rounds, the winners of round 3, two competitions,
 * one comment thread with two replies, and one angler to mention. The lottery test pages through
 * rounds and opens a round through openLotteryRecord on a minimal NavHostController. It then loads
 * that round's winners. The competition test filters by status, loads one competition's detail,
 * comments and mention list, and then checks a like, its replies and a new comment against the
 * requests the stub recorded.
 */
package com.dravebex.client.android.pkg

import android.app.Application
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.TestBackend.stub
import com.dravebex.client.android.TestBackend.waitUntil
import com.dravebex.client.android.ui.pkg.CompetitionDetailViewModel
import com.dravebex.client.android.ui.pkg.CompetitionViewModel
import com.dravebex.client.android.ui.pkg.LotteryResultViewModel
import com.dravebex.client.android.ui.pkg.LotteryViewModel
import com.dravebex.client.android.ui.pkg.openLotteryRecord
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Lottery rounds and a round's winners; competitions, one competition's like and comments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LotteryCompetitionTest {
    @Before fun setUp() {
        // 25 rounds numbered 1 to 25, all with the same title, so a keyword search on 每日 matches
        // every one.
        val rounds = (1..25).joinToString { """{"id": "r$it", "lottery_id": "L1", "round_number": $it, "lottery_title": "每日抽奖"}""" }
        TestBackend.start(
            """{
              "lottery/results": [$rounds],
              "lottery/results/L1/3": [
                {"id": "w1", "lottery_id": "L1", "round_number": 3, "is_winner": true, "customer_nick_name": "Amy", "prize_product_name": "鱼竿"},
                {"id": "w2", "lottery_id": "L1", "round_number": 3, "is_winner": true, "customer_nick_name": "Ben", "prize_product_name": "鱼线"}],
              "competitions": [
                {"id": "m1", "title": "春季路亚赛", "status": 1, "image_urls": "p1.jpg,p2.jpg", "like_count": 5, "liked": false,
                 "province_name": "浙江省", "city_name": "杭州市", "detail_address": "千岛湖"},
                {"id": "m2", "title": "冬季冰钓赛", "status": 4}],
              "competitions/m1/comments": [{"id": "k1", "content": "报名了", "customer_nick_name": "Amy"}],
              "comments/k1/replies": [
                {"id": "k2", "parent_id": "k1", "content": "同去", "customer_nick_name": "Ben"},
                {"id": "k3", "parent_id": "k2", "content": "好", "customer_nick_name": "Carl", "parent_info": {"nickName": "Ben"}}],
              "user/anglers": [{"id": "u2", "nick_name": "Bob"}]
            }""",
        )
    }

    @After fun tearDown() = TestBackend.stop()

    @Test fun lotteryRoundsAndARoundsWinners() {
        val vm = LotteryViewModel(api())
        // The constructor loads the first page on its own, and 20 per page leaves 5 of the 25
        // rounds for the next page.
        waitUntil { !vm.ui.value.loading && vm.ui.value.results.size == 20 }
        assertTrue(vm.ui.value.hasMore)
        vm.loadMore()
        // 20 + 5 = 25 fills the list, so hasMore turns false.
        waitUntil { vm.ui.value.results.size == 25 }
        assertFalse(vm.ui.value.hasMore)
        vm.setKeyword("每日")
        // The keyword query is checked on the last request, which must be the search and not the
        // earlier page load.
        waitUntil { !vm.ui.value.loading && stub.requests.last().query["keyword"] == "每日" }
        // A new keyword restarts at page 1, so the list holds 20 again instead of adding to the
        // 25.
        assertEquals("1", stub.requests.last().query["page_num"])
        assertEquals(20, vm.ui.value.results.size)

        // a round opens its winners by lottery id and round number
        val nav = NavHostController(TestBackend.context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            // A bare graph with empty destinations, only so navigate can resolve the route and
            // parse its arguments.
            graph = createGraph(startDestination = "lottery") {
                composable("lottery") {}
                composable("lottery_result?lotteryId={lotteryId}&roundNumber={roundNumber}") {}
            }
        }
        // Index 2 is r3, the round with round_number 3.
        openLotteryRecord(nav, vm.ui.value.results[2])
        val args = nav.currentBackStackEntry?.arguments
        // Route arguments are read as strings, so the round number arrives as "3".
        assertEquals("L1" to "3", args?.getString("lotteryId") to args?.getString("roundNumber"))

        val result = LotteryResultViewModel(api())
        result.load("L1", 3)
        waitUntil { !result.ui.value.loading }
        // Winners keep the order they have in the stub.
        assertEquals(listOf("Amy" to "鱼竿", "Ben" to "鱼线"), result.ui.value.winners.map { it.customer_nick_name to it.prize_product_name })
    }

    /**
     * runBlocking is there because loadReplies is called directly below and returns its list.
     */
    @Test fun competitionsByStatusAndOnesLikeAndComments() = runBlocking<Unit> {
        val list = CompetitionViewModel(api())
        // Both competitions arrive before any status is chosen.
        waitUntil { !list.ui.value.loading && list.ui.value.competitions.size == 2 }
        list.setStatus(4)
        waitUntil { !list.ui.value.loading }
        assertEquals(listOf("m2"), list.ui.value.competitions.map { it.id })

        // The four api() arguments are separate service instances built by TestBackend.
        val vm = CompetitionDetailViewModel(api(), api(), api(), api())
        vm.load("m1")
        // The competition, its comments and the angler list load independently, so the test waits
        // for all three.
        waitUntil { vm.ui.value.competition != null && vm.ui.value.comments.isNotEmpty() && vm.ui.value.mentionUsers.isNotEmpty() }
        val s = vm.ui.value
        // image_urls is split on commas into separate entries.
        assertEquals(listOf("p1.jpg", "p2.jpg"), s.images)
        // Province, city and detail address are joined by single spaces.
        assertEquals("浙江省 杭州市 千岛湖", s.addressText)
        assertEquals(1, s.commentTotal)
        assertEquals("Bob", s.mentionUsers.single().name)

        vm.toggleLike()
        // The like is applied to the state at once, before the POST is seen: liked becomes true
        // and 5 becomes 6.
        assertEquals(true to 6, vm.ui.value.competition?.let { it.liked to it.like_count })
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "competitions/m1/like" } }

        // a reply to a reply names whom it answers; a reply to the thread's root does not
        val replies = vm.loadReplies("k1", 1)
        // k2's parent is the thread root k1, so no name is shown.
        assertNull(replies[0].replyToName)
        assertEquals("Ben", replies[1].replyToName)

        // a reply goes out under its thread and the comments are fetched again
        vm.addComment(TestBackend.context, content = "一起 @Bob", mentionedUserIds = listOf("u2"), parentId = "k1")
        // A second GET of the comment list marks the reload that follows a successful post.
        waitUntil { stub.requests.count { it.method == "GET" && it.path == "competitions/m1/comments" } == 2 }
        val body = Json.parseToJsonElement(stub.requests.last { it.method == "POST" && it.path == "competitions/m1/comments" }.body).jsonObject
        // The mentioned ids are sent as one JSON-encoded string, not as a JSON array.
        assertEquals("[\"u2\"]", body["mentioned_user_ids"]?.jsonPrimitive?.content)
        assertEquals("k1", body["parent_id"]?.jsonPrimitive?.content)
    }
}
