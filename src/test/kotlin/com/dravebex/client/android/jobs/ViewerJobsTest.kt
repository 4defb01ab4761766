package com.dravebex.client.android.jobs

import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import com.dravebex.client.android.AppTest
import org.junit.Test

/** Jobs 14 and 35: discover, feed and achievement pages, the web page and the image viewer (no screen links to them). */
class ViewerJobsTest : AppTest(
    """{"articles": [{"id": "a1", "title": "春季钓鲈攻略", "content": "早晚两头口好"}],
        "articles/recommend": [{"id": "a1", "title": "春季钓鲈攻略"}]}""",
) {
    @Test fun discoverOpensARecommendedPostFeedAndAchievementPagesOpen() {
        open("discover")
        tap("春季钓鲈攻略")
        waitFor("早晚两头口好")
        // As the code has them, feed and achievement are titled placeholders that load nothing.
        listOf("feed" to "动态", "achievement" to "成就").forEach { (route, title) ->
            open(route)
            waitUntil { app.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
            waitFor("暂无内容")
        }
    }

    @Test fun aWebPageAndAnImageOpenFromTheirUrls() {
        open("webview?url=" + Uri.encode("https://example.org/rules?id=3"))
        waitFor("网页内容：https://example.org/rules?id=3")
        open("image_preview?url=" + Uri.encode("${stub.baseUrl}/api/v1/files/shots/bass.png"))
        // The full-screen viewer is a dialog whose image Coil asks the stand-in for.
        waitUntil { stub.requests.any { it.method == "GET" && it.path == "files/shots/bass.png" } }
        app.onAllNodes(isDialog()).assertCountEquals(1)
    }
}
