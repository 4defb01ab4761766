/*
 * A UI test opens a notice from the dashboard before signing in, then signs in and likes a news
 * article, which the screen shows before the request is sent.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.performClick
import com.dravebex.client.android.AppTest
import org.junit.Test

/** Job 1: the home dashboard, a notice and a news article. */
class HomeJobsTest : AppTest(
    """{
      "users": [{"id": "7", "username": "angler", "password": "secret123"}],
      "dicts/banners": [{"id": "b1", "image_url": "a.png", "position": "home"}],
      "dicts/notices": [{"id": "t1", "notice_title": "Lake closed Monday", "notice_content": "Repairs at the dam", "create_time": "2026-12-01"}],
      "news": [{"id": "n1", "title": "Spring bass run", "content": "<p>Bass are biting</p>", "like_count": 3}],
      "news/n1/comments": []
    }"""
) {
    @Test fun dashboardOpensANoticeAndANewsArticle() {
        // The notice is reached while signed out, so the dashboard must work without a session.
        tap("Lake closed Monday")
        waitFor("Repairs at the dam")
        // Goes back through the activity's back dispatcher, not a button, to return to the
        // dashboard.
        app.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        signIn("angler", "secret123")
        tap("首页")
        tap("Spring bass run")
        waitFor("评论 (0)")
        tap("👍 点赞")
        waitFor("已点赞") // shown at once; the request follows
        waitUntil { stub.requests.any { it.method == "POST" && it.path == "news/n1/like" } }
    }
}
