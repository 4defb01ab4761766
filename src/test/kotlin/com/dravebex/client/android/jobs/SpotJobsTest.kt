package com.dravebex.client.android.jobs

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.dravebex.client.android.AppTest
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.MapStandIn

/** Jobs 4-6: browse fishing spots, publish and edit my spots, the daily check-in page. */
class SpotJobsTest : AppTest(
    """{"users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
        "fishing-spots": [{"id": "f1", "spot_name": "东湖野钓点", "spot_type": "野钓", "spotType": "野钓", "detail_address": "东湖南岸"},
            {"id": "f2", "spot_name": "梁子湖水库", "spot_type": "水库", "spotType": "水库", "like_count": 2,
             "latitude": 30.2, "longitude": 114.5, "description": "大鲤鱼多"},
            ${(1..10).joinToString(",") { "{\"id\": \"t$it\", \"spot_name\": \"塘$it\"}" }}],
        "fishing-spots/f2/comments": [],
        "reply:fishing-spots": {"id": "{id}"},
        "fishing-spots/species": [{"species_id": "s1", "species_name": "鲈鱼"}],
        "regions/locate": {"province_name": "湖北省", "city_name": "武汉市", "province_code": "42"},
        "user/fishing-spots": {"records": [{"id": "f1", "spot_name": "东湖野钓点", "status": 1}], "total": 1}}""",
) {
    /** The bottom bar's 钓点 tab (the last node showing exactly that text). */
    private fun spotsTab() {
        waitFor("水位")
        app.onAllNodesWithText("钓点").onLast().performClick()
    }

    /** Job 4: filter the list by type, sort it, open a spot from the map, like it and check in. */
    @Test fun browsesSpotsAndLikesAndChecksIn() {
        signIn("angler", "secret123")
        spotsTab()
        waitFor("东湖野钓点")
        app.onNodeWithText("库").performClick()
        waitUntil { app.onAllNodesWithText("东湖野钓点").fetchSemanticsNodes().isEmpty() }
        app.onNodeWithText("热门").performClick()
        waitUntil { stub.requests.last { it.path == "fishing-spots" }.query["sortBy"] == "hot" }
        assertEquals("水库", stub.requests.last { it.path == "fishing-spots" }.query["spotType"])
        tap("地图")
        waitUntil { MapStandIn.mapIn(app.activity.window.decorView).tapMarker("f2") }
        tap("查看详情")
        waitFor("大鲤鱼多")
        tap("赞 2")
        waitFor("赞 3")
        tap("打卡")
        waitFor("已打卡")
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "fishing-spots/f2/like" })
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "fishing-spots/f2/check-in" })
    }

    /** Job 5: the publish form with a picked map location creates a spot; my spots opens one for editing. */
    @Test fun publishesASpotThenEditsOneOfMine() {
        signIn("angler", "secret123")
        spotsTab()
        waitFor("东湖野钓点")
        app.onNodeWithContentDescription("发布钓点").performClick()
        waitFor("钓点名称")
        type(0, "汉江回水湾")
        tap("海钓")
        tap("点击选择钓点位置")
        waitFor("已选坐标：") // the picker first selects where the user is
        MapStandIn.mapIn(app.activity.window.decorView).tapMap(LatLng(30.6, 114.2))
        waitFor("已选坐标：30.600000,114.200000")
        tap("确定")
        waitFor("30.600000, 114.200000")
        app.onRoot().performTouchInput { swipeUp() } // the species chips and the submit button lie below the fold
        tap("鲈鱼")
        tap("提交")
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "fishing-spots" } }
        val body = stub.requests.last { it.method == "POST" && it.path == "fishing-spots" }.body
        // the region found for the picked point goes with that point's coordinates
        assertTrue(body, listOf("\"spot_name\":\"汉江回水湾\"", "\"spot_type\":\"海钓\"", "\"latitude\":30.6", "\"species_ids\":[\"s1\"]",
            "\"address\":\"湖北省 武汉市\"", "\"user_latitude\":30.6").all { it in body })

        tap("我的")
        tap("我的钓点")
        tap("东湖野钓点")
        val name = hasSetTextAction() and hasText("东湖野钓点")
        waitUntil { app.onAllNodes(name).fetchSemanticsNodes().isNotEmpty() }
        app.onNode(name).performTextClearance()
        type(0, "东湖北岸")
        // a point picked on the map: back on the form, the typed name and the point both stay
        tap("点击选择钓点位置")
        waitFor("已选坐标：")
        MapStandIn.mapIn(app.activity.window.decorView).tapMap(LatLng(30.5, 114.4))
        waitFor("已选坐标：30.500000,114.400000")
        tap("确定")
        waitFor("30.500000, 114.400000")
        waitFor("东湖北岸")
        app.onRoot().performTouchInput { swipeUp() }
        tap("提交")
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "fishing-spots/f1/update" } }
        waitFor("已通过") // back on my spots
        assertEquals(1, stub.requests.count { it.method == "GET" && it.path == "fishing-spots/f1" })
        val saved = (stub["fishing-spots"] as JsonArray)[0].jsonObject
        assertEquals("东湖北岸" to "30.5", saved["spot_name"]!!.jsonPrimitive.content to saved["latitude"]!!.jsonPrimitive.content)
    }

    /** Job 4: the 钓点 tab's grid loads its next page at its end; the review placeholder opens in a graph built again. */
    @Test fun theSpotGridPagesAndTheReviewPlaceholderOpens() {
        spotsTab()
        waitFor("东湖野钓点")
        app.onNode(hasScrollToIndexAction()).performScrollToIndex(9) // 塘8, the last of the first page
        // the second page is there once the grid holds its 12th item
        waitUntil { runCatching { app.onNode(hasScrollToIndexAction()).performScrollToIndex(11) }.isSuccess }
        waitFor("塘10")
        open("fishing_review")
        waitFor("钓点评价")
    }

    /** Job 6: the 我的 menu opens the daily check-in page with its streak; its button sends nothing (as the code has it). */
    @Test fun opensTheDailyCheckIn() {
        signIn("angler", "secret123")
        tap("我的")
        tap("每日签到")
        waitFor("连续签到 0 天")
        val sent = stub.requests.size
        tap("立即签到")
        app.mainClock.advanceTimeBy(1000)
        assertTrue(stub.requests.drop(sent).none { it.method == "POST" })
    }
}
