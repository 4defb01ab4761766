/*
 * UI tests follow a fan back and open a followed angler's profile to view its posts and block
 * them. The stub serves the follow lists by type, Bob's profile, items and posts, a block reply
 * and a friend-circle banner. Each result is checked on screen and in the stub's request log.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 8 and 9: find and follow anglers from my hub's counts; a user's profile with its tabs and block. */
class CommunityJobsTest : AppTest(
    """{"users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓"}],
        "user/anglers": [{"id": "9", "nick_name": "Bob", "type": "following", "followed": true},
                         {"id": "5", "nick_name": "Ann", "type": "fans", "followed": false}],
        "user/9/profile": {"id": "9", "nick_name": "Bob", "followed": true},
        "user/9/items": [{"id": "i1", "title": "Rod", "price": 99.0}],
        "user/9/posts": [{"id": "p1", "title": "Hello", "like_count": 2}],
        "user/9/block": {"blocked": true},
        "dicts/banners": [{"id": "b1", "position": "friend_circle", "banner_title": "春季钓赛", "image_url": "/b1.png"}]}""",
) {
    @Test fun aFanIsFollowedBack() {
        signIn("angler", "secret123")
        tap("我的")
        tap("粉丝")
        waitFor("Ann")
        // The banner is matched by its content description, so it is waited for as an image.
        waitUntil { app.onAllNodesWithContentDescription("春季钓赛").fetchSemanticsNodes().isNotEmpty() }
        // Ann is a fan not yet followed, so her row offers 回关 and turns to 互相关注 once followed
        // back.
        tap("回关")
        waitFor("互相关注")
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "user/5/follow" })
        // The fans list is fetched with type=fans.
        assertTrue(stub.requests.any { it.path == "user/anglers" && it.query["type"] == "fans" })
    }

    @Test fun aFollowedAnglersProfileShowsPostsAndBlocks() {
        signIn("angler", "secret123")
        tap("我的")
        tap("关注")
        tap("Bob")
        waitFor("Rod")
        tap("帖子")
        waitFor("Hello")
        tap("拉黑")
        // The dialog's confirm button is the last node with this text.
        app.onAllNodesWithText("确定").onLast().performClick()
        waitFor("取消拉黑")
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "user/9/block" })
    }
}
