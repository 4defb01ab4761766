/*
 * Seeds two users, one fish species, three favourites and one report, signs in alice, and tests
 * the view models behind the Mine pages. Profile editing is covered with a taken username, a phone
 * change by SMS code, and favourite lists filtered by target_type with removal. Reports are
 * checked as a list and a detail, and feedback is checked by validation, submission with an
 * uploaded image, and the stored local list. Asynchronous results are read by polling ui state,
 * and request bodies are read from the stub's recorded requests.
 */
package com.dravebex.client.android.mine

import android.app.Application
import android.net.Uri
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.ui.mine.FavoritesViewModel
import com.dravebex.client.android.ui.mine.FeedbackListViewModel
import com.dravebex.client.android.ui.mine.FeedbackSubmitViewModel
import com.dravebex.client.android.ui.mine.MyReportDetailViewModel
import com.dravebex.client.android.ui.mine.MyReportsViewModel
import com.dravebex.client.android.ui.mine.ProfileEditViewModel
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
import java.io.File

/** Profile editing and a phone change, favourites by type, my reports, feedback and its local list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MinePagesTest {
    @Before fun setUp() {
        TestBackend.start(
            """{
              "users": [{"id": "7", "username": "alice", "password": "pw", "nick_name": "Alice", "phone": "13800000000"},
                        {"id": "8", "username": "bobby"}],
              "fishing-spots/species": [{"id": "1", "species_name": "鲫鱼"}],
              "user/favorites": {"records": [
                {"id": "f1", "target_id": "p1", "target_type": "product"},
                {"id": "f2", "target_id": "p2", "target_type": "product"},
                {"id": "f3", "target_id": "s1", "target_type": "fishing_spot"}]},
              "user/reports": {"records": [{"id": "r1", "report_type": "article", "target_title": "帖子A"}]},
              "user/reports/r1": {"id": "r1", "report_type": "article", "handle_status": 2, "handle_reply": "未违规"}
            }""",
        )
        TestBackend.signIn("alice", "pw")
    }

    @After fun tearDown() = TestBackend.stop()

    /**
     * Finds the last recorded request to the path; last throws if the path was never called.
     */
    private fun request(path: String) = TestBackend.stub.requests.last { it.path == path }

    @Test fun profileEditAndPhoneChangeBySmsCode() {
        // load fills the user info and the species names, the latter from fishing-spots/species.
        val vm = ProfileEditViewModel(api(), api(), api(), api(), TestBackend.sessionStore, TestBackend.context)
        vm.load()
        TestBackend.waitUntil { !vm.ui.value.loading }
        assertEquals("Alice", vm.ui.value.userInfo?.nickName)
        assertEquals(listOf("鲫鱼"), vm.ui.value.fishSpecies)

        // a taken account is refused before saving; a good one saves
        fun save(nick: String, account: String) = vm.save(nick, "", "", 1, account, "", "", "", "", "", "", "", "", 3, listOf("鲫鱼"), listOf("路亚"))
        // A blank nickname is refused at once, before any request, so no wait is needed.
        save(" ", "alice")
        assertEquals("请输入昵称", vm.ui.value.error)
        // bobby belongs to user 8, so the account check fails and saving stops with the server's
        // message.
        save("Al", "bobby")
        TestBackend.waitUntil { !vm.ui.value.saving }
        assertEquals("username is taken", vm.ui.value.error)
        save("Al", "alice")
        TestBackend.waitUntil { vm.ui.value.saved }
        val body = Json.parseToJsonElement(request("user/profile/update").body).jsonObject
        assertEquals("Al", body["nick_name"]!!.jsonPrimitive.content)
        // fishing_preference is sent as a string holding a JSON array, not as an array, so ["路亚"]
        // arrives as the text [\"路亚\"].
        assertEquals("[\"路亚\"]", body["fishing_preference"]!!.jsonPrimitive.content)

        // phone change: a bad number, then the code sent by SMS
        val results = mutableListOf<Boolean>()
        // The 5-digit number fails locally, which sets phoneError and reports false through the
        // callback.
        vm.sendSmsCode("12345") { results += it }
        TestBackend.waitUntil { results.size == 1 }
        assertEquals("请输入正确的手机号", vm.ui.value.phoneError)
        vm.sendSmsCode("13900000001") { results += it }
        TestBackend.waitUntil { results.size == 2 && !vm.ui.value.sendingSms }
        // Callbacks arrive in call order: false for the bad number, true for the sent code.
        assertEquals(listOf(false, true), results)
        vm.changePhone("13900000001", "") { results += it }
        // An empty code sets phoneError and makes no callback, so results still holds 2 until the
        // next call brings it to 3.
        TestBackend.waitUntil { vm.ui.value.phoneError == "请输入短信验证码" }
        val code = TestBackend.stub.smsCode("13900000001")!!
        vm.changePhone("13900000001", code) { results += it }
        TestBackend.waitUntil { results.size == 3 }
        assertTrue(results.last())
        val bind = Json.parseToJsonElement(request("user/bind-phone").body).jsonObject
        assertEquals(code, bind["sms_code"]!!.jsonPrimitive.content)
        // A successful bind clears the phone error.
        assertNull(vm.ui.value.phoneError)
    }

    @Test fun favouritesByTypeAndRemoval() {
        val vm = FavoritesViewModel(api())
        vm.load("product")
        TestBackend.waitUntil { !vm.ui.value.loading }
        assertEquals(listOf("f1", "f2"), vm.ui.value.list.map { it.id })
        vm.load("fishing_spot")
        // Asserted without waiting: switching type filters the list already fetched, and the count
        // below confirms user/favorites was requested just once.
        assertEquals(listOf("f3"), vm.ui.value.list.map { it.id })
        assertEquals(1, TestBackend.stub.requests.count { it.path == "user/favorites" })
        vm.load("product")
        var done = false
        // Removing f1 drops it from the list, calls the callback, and sends
        // user/favorites/f1/delete.
        vm.cancel(vm.ui.value.list.first()) { done = true }
        TestBackend.waitUntil { done }
        assertEquals(listOf("f2"), vm.ui.value.list.map { it.id })
        assertEquals("user/favorites/f1/delete", TestBackend.stub.requests.last().path)
    }

    @Test fun myReportsAndADetail() {
        val list = MyReportsViewModel(api())
        list.load()
        TestBackend.waitUntil { !list.ui.value.loading }
        assertEquals(listOf("帖子A"), list.ui.value.list.map { it.target_title })
        val detail = MyReportDetailViewModel(api())
        detail.load("r1")
        TestBackend.waitUntil { !detail.ui.value.loading }
        assertEquals(2, detail.ui.value.report?.handle_status)
        assertEquals("未违规", detail.ui.value.report?.handle_reply)
    }

    @Test fun feedbackWithAndWithoutTextAndTheLocalList() {
        val vm = FeedbackSubmitViewModel(api(), TestBackend.context)
        vm.submit("太短")
        // "太短" is 2 characters, under the 10-character minimum, so the error is set at once and no
        // feedback request is sent.
        assertEquals("请输入至少10个字的反馈内容", vm.ui.value.error)
        assertFalse(TestBackend.stub.requests.any { it.path == "feedback" })

        val shot = File(TestBackend.context.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        vm.setType("bug")
        vm.setContact("13800000000")
        vm.setImages(listOf(Uri.fromFile(shot).toString()))
        vm.submit("  页面打开后一直转圈，无法加载  ")
        TestBackend.waitUntil(10_000) { vm.ui.value.submitted }
        val body = Json.parseToJsonElement(request("feedback").body).jsonObject
        assertEquals("bug", body["type"]!!.jsonPrimitive.content)
        // The surrounding spaces are trimmed before sending.
        assertEquals("页面打开后一直转圈，无法加载", body["content"]!!.jsonPrimitive.content)
        // The picked image is uploaded first, and images carries the uploaded path as a string.
        assertTrue(body["images"]!!.jsonPrimitive.content.contains("/files/feedback/"))

        // FeedbackListViewModel takes no API: load reads the locally saved list without waiting,
        // and the newest submission comes first.
        val list = FeedbackListViewModel()
        list.load()
        val first = list.ui.value.list.first()
        assertEquals("页面打开后一直转圈，无法加载" to "bug", first.content to first.type)
        assertEquals(1, first.images.size)
    }
}
