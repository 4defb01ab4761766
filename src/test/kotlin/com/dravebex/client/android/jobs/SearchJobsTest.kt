/*
 * Searches one keyword without signing in and checks that each source is queried with its own
 * parameter, that the result tabs show their counts, and that a post result opens its detail page.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 3: one keyword searched over every source, tabs with counts, a result opens its detail page. */
class SearchJobsTest : AppTest(
    """{"fishing-spots": [{"id": "f1", "spot_name": "鲈鱼湾"}, {"id": "f2", "spot_name": "鲈鱼坑"}],
        "articles": [{"id": "a1", "title": "鲈鱼", "content": "早上开口好", "like_count": 5}, {"id": "a2", "title": "鲫鱼"}],
        "articles/a1/comments": []}""",
) {
    /**
     * The node must hold both the label and the count and be clickable, so it matches a merged tab
     * node rather than either text alone.
     */
    private fun searchTab(label: String, count: String) = app.onNode(hasText(label) and hasText(count) and hasClickAction())

    @Test fun searchesOneKeywordAndOpensAResult() {
        tap("搜索钓点、商品、动态")
        waitFor("搜索历史")
        type(0, "鲈鱼")
        waitFor("鲈鱼湾")
        // The count 2 matches the two seeded spot names that contain 鲈鱼. Only one article title
        // contains it, so 帖子 shows 1.
        searchTab("钓点", "2").assertExists()
        searchTab("帖子", "1").performClick()
        // ❤️ 5 is a1's like count, so tapping it opens that post.
        tap("❤️ 5")
        waitFor("早上开口好")
        // Articles are searched through title and spots through keyword, so both parameter names
        // are checked.
        assertTrue(stub.requests.any { it.path == "articles" && it.query["title"] == "鲈鱼" })
        assertTrue(stub.requests.any { it.path == "fishing-spots" && it.query["keyword"] == "鲈鱼" })
        assertTrue(stub.requests.any { it.path == "articles/a1" })
    }
}
