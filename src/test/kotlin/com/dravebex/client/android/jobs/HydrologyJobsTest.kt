/*
 * A UI test filters stations by province on the water-level tab, opens a station to check its
 * levels and seven-day trend, and adds it to favourites. The stub serves two provinces, a station
 * in each, and two trend points for 汉口站. Each step is checked both on screen and in the stub's
 * request log, including the favourite POST body.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.onAllNodesWithText
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 7: water levels: stations by province on the 水位 tab, a station's trend chart and favorite toggle. */
class HydrologyJobsTest : AppTest(
    """{"users": [{"id": "7", "username": "angler", "password": "secret123"}],
        "hydrology/provinces": [{"province_code": "42", "province_name": "湖北"}, {"province_code": "36", "province_name": "江西"}],
        "hydrology/stations": [
            {"id": "h1", "station_name": "汉口站", "province_code": "42", "provinceCode": "42",
             "latest_water_level": 18.25, "latest_record_time": "2026-12-16 08:00:00",
             "defence_level": 22.5, "warning_level": 24.37, "guarantee_level": 26.0},
            {"id": "h2", "station_name": "湖口站", "province_code": "36", "provinceCode": "36"}],
        "hydrology/stations/h1/trend": [{"record_time": "2026-12-15 08:00:00", "water_level": 18.1},
            {"record_time": "2026-12-16 08:00:00", "water_level": 18.25}]}""",
) {
    @Test fun stationsByProvinceThenTrendAndFavorite() {
        signIn("angler", "secret123")
        tap("水位")
        waitFor("湖口站")
        tap("湖北")
        waitUntil { stub.requests.any { it.path == "hydrology/stations" && it.query["provinceCode"] == "42" } }
        // Choosing 湖北 must send provinceCode=42 and then drop 湖口站, which is in 江西.
        waitUntil { app.onAllNodesWithText("湖口站").fetchSemanticsNodes().isEmpty() }
        tap("汉口站")
        waitFor("水位 18.25m")
        // Thresholds show with two decimals, so 22.5 is 22.50 and 26.0 is 26.00.
        listOf("设防 22.50", "警戒 24.37", "保证 26.00").forEach(::waitFor)
        waitFor("最近7天水位")
        waitUntil { stub.requests.any { it.path == "hydrology/stations/h1/trend" && it.query["days"] == "7" } }
        waitUntil { app.onAllNodesWithText("加载中…").fetchSemanticsNodes().isEmpty() }
        // With two trend points served, the empty-data text must not appear once loading ends.
        assertTrue(app.onAllNodesWithText("暂无水位数据").fetchSemanticsNodes().isEmpty())
        tap("☆")
        waitFor("★")
        // The favourite POST must carry the station id and the hydrology_station type.
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "user/favorites" && it.body.contains("\"target_id\":\"h1\"") && it.body.contains("hydrology_station") } }
    }
}
