/*
 * A signed-in user opens a competition from the home grid, likes it and posts a comment, checked
 * both on screen and in the stub's POST log.
 */
package com.dravebex.client.android.jobs

import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 32: competitions. */
class ActivityJobsTest : AppTest(
    """{
      "users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
      "competitions": [{"id": "m1", "title": "春季路亚赛", "status": 1, "like_count": 5, "liked": false,
        "province_name": "浙江省", "city_name": "杭州市", "detail_address": "千岛湖"}],
      "competitions/m1/comments": [{"id": "k1", "content": "报名了", "customer_nick_name": "Amy"}]
    }""",
) {
    @Test fun aCompetitionIsLikedAndCommented() {
        signIn("angler", "secret123")
        tap("首页")
        tap("比赛")
        tap("春季路亚赛")
        waitFor("报名了")
        // The like button shows the count, so 5 turning to 6 confirms the like was applied.
        tap("👍 5")
        waitFor("👍 6")
        type(0, "一起去")
        tap("发送")
        // The comment is matched by its text in the request body, since the path alone would not
        // show what was sent.
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "competitions/m1/comments" && it.body.contains("一起去") } }
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "competitions/m1/like" })
    }
}
