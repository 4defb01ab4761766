/*
 * Covers profile editing, favorites and my posts, feedback and reports, and my shops, each against
 * the seeded user 7. The helpers openHubAt, back and confirm work around a long 我的 page that fills
 * in after sign-in, the lack of an on-screen back button, and dialog buttons that share labels
 * with buttons on the page. Assertions combine visible texts with the requests recorded in
 * stub.requests.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Jobs 25, 26, 27 and 29: edit my profile, my content and favorites, reports and feedback, my shops. */
class ProfileJobsTest : AppTest(
    """{"users": [{"id": "7", "username": "angler", "password": "secret123", "nick_name": "老钓",
        "province_name": "浙江", "city_name": "杭州"}],
        "user/favorites": {"records": [
          {"id": "f1", "target_id": "p1", "target_type": "product", "target": {"product_name": "Shimano Reel"}},
          {"id": "f2", "target_id": "s1", "target_type": "fishing_spot", "target": {"spot_name": "Lake Hope"}}]},
        "user/posts": {"records": [{"id": "a1", "title": "First bass of spring", "audit_status": 2}]},
        "user/reports": {"records": [{"id": "r1", "report_type": "post", "target_title": "Spam post", "handle_status": 1}]},
        "user/reports/r1": {"id": "r1", "report_type": "post", "target_title": "Spam post", "handle_status": 1},
        "fish-shops": [{"id": "s1", "shop_name": "Pier Tackle"}, {"id": "s2", "shop_name": "Reed Bait"}],
        "fish-shops/my": [{"id": "s1", "shop_name": "Pier Tackle", "audit_status": 2}, {"id": "s2", "shop_name": "Reed Bait", "audit_status": 1}],
        "fish-shops/max-count": 3}""",
) {
    /** Opens the 我的 tab and scrolls it to its [index]th part (2: menu, 3: feedback and about). */
    private fun openHubAt(index: Int) {
        // Scrolling by index works on the first node that has a scroll-to-index action.
        tap("我的")
        // the signed-in parts come in once the session is read, so the index may be out of bounds before then
        waitUntil { runCatching { app.onAllNodes(hasScrollToIndexAction()).onFirst().performScrollToIndex(index) }.isSuccess }
    }

    /**
     * Presses back through the activity's OnBackPressedDispatcher, running on the activity's
     * thread through the scenario.
     */
    private fun back() = app.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * Matching only inside a dialog keeps a page button with the same label, such as the list's
     * 删除, from being picked.
     */
    private fun confirm(text: String) = app.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()

    @Test fun aNewNicknameIsSavedAndShownOnTheHub() {
        signIn("angler", "secret123")
        tap("我的")
        tap("编辑")
        waitUntil { app.onAllNodes(hasSetTextAction() and hasText("老钓")).fetchSemanticsNodes().isNotEmpty() }
        // the nickname field gets the new name; the form is scrolled by its own action (performScrollTo has hung here)
        app.onAllNodes(hasSetTextAction())[0].performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString("湖边老钓")) }
        // The container matched is the scrollable one that holds 保存. Scrolling it by 5000 px
        // brings the button into view.
        app.onNode(hasScrollAction() and hasAnyDescendant(hasText("保存"))).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 5000f) }
        tap("保存")
        waitUntil { stub.requests.any { it.path == "user/profile/update" } }
        assertTrue(stub.requests.single { it.path == "user/profile/update" }.body.contains("\"nick_name\":\"湖边老钓\""))
        // 点击更换头像 belongs to the edit form, so its disappearance means the form has closed and the
        // hub is showing.
        waitUntil { app.onAllNodesWithText("点击更换头像").fetchSemanticsNodes().isEmpty() }
        waitFor("湖边老钓")
        // The seeded province and city still show, so the update kept them.
        waitFor("浙江 杭州")
    }

    @Test fun favoritesByTypeLoseOneAndMyPostsAreListed() {
        signIn("angler", "secret123")
        openHubAt(2)
        tap("我的收藏")
        waitFor("Shimano Reel")
        // After this click, the fishing_spot favourite Lake Hope is shown.
        app.onNodeWithText("点").performClick()
        waitFor("Lake Hope")
        tap("取消收藏")
        confirm("确定")
        // With f2 removed, this type's list shows its empty text.
        waitFor("还没有收藏")
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "user/favorites/f2/delete" })
        back()
        tap("我的帖子")
        waitFor("First bass of spring")
        // audit_status 2 is shown as 已通过.
        waitFor("已通过")
    }

    @Test fun feedbackIsSentAndListedAndAReportShowsItsStatus() {
        signIn("angler", "secret123")
        openHubAt(3)
        tap("意见反馈")
        tap("Bug反馈")
        type(0, "The map freezes when I zoom in")
        tap("提交反馈")
        waitFor("提交成功")
        val sent = stub.requests.single { it.path == "feedback" }.body
        // Choosing Bug反馈 sends type "bug" together with the typed text.
        assertTrue(sent.contains("\"type\":\"bug\"") && sent.contains("The map freezes when I zoom in"))
        tap("知道了")
        tap("我的反馈")
        waitFor("The map freezes when I zoom in")
        back()
        // openHubAt is needed again because back returns to the hub at whatever scroll position it
        // had.
        openHubAt(2)
        tap("我的举报")
        waitFor("Spam post")
        tap("已处理")
        // 举报成立 is the text expected for the seeded report r1, whose handle_status is 1.
        waitFor("举报成立")
    }

    @Test fun myShopsAreListedAndOneIsDeleted() {
        signIn("angler", "secret123")
        openHubAt(2)
        tap("我的店铺")
        // The count comes from the two entries of fish-shops/my.
        waitFor("已有 2 家")
        waitFor("Reed Bait")
        // tap picks the first 删除 on the list, which belongs to s1, as the request check below
        // confirms.
        tap("删除")
        confirm("删除")
        waitUntil { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertTrue(stub.requests.any { it.method == "POST" && it.path == "fish-shops/s1/delete" })
        // Two loads are expected: the first opening plus one reload after the delete.
        waitUntil { stub.requests.count { it.path == "fish-shops/my" } == 2 } // the list reloads
        waitFor("已有 1 家")
        // Once the reload is in, the deleted shop's name is gone from the tree.
        assertTrue(app.onAllNodesWithText("Pier Tackle").fetchSemanticsNodes().isEmpty())
    }
}
