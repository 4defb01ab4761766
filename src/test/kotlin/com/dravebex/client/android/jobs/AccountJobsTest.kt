/*
 * UI tests drive the whole app through the AppTest base, seeded with one user who has a phone
 * number, to cover SMS login and registration. The smsCode helper passes the click captcha and
 * then reads back the code the stub stored for that phone, so it must run after the phone field is
 * filled. Login is checked by the request log and the nickname shown on the hub; registration by
 * the home search hint, the username check and the user the stub added.
 */
package com.dravebex.client.android.jobs

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.dravebex.client.android.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job 2: log in by SMS code (password login is [signIn]'s path), or register. */
class AccountJobsTest : AppTest("""{"users": [{"id": "8", "phone": "13812345678", "nick_name": "短信用户"}]}""") {
    /** Asks for an SMS code: the click captcha, solved as [signIn] does; answers the code sent. */
    private fun smsCode(phone: String): String {
        tap("获取验证码")
        waitFor("安全验证")
        // Clicking before the captcha image finishes loading would land on the placeholder.
        waitUntil { app.onAllNodesWithText("加载中...").fetchSemanticsNodes().isEmpty() }
        val top = app.onNodeWithText("请依次点击：").fetchSemanticsNode().boundsInRoot.bottom
        // Three clicks, at 30%, 50% and 70% of the dialog width, 60 px below the bottom of the
        // prompt text.
        app.onNode(isDialog()).performTouchInput { listOf(0.3f, 0.5f, 0.7f).forEach { click(Offset(width * it, top + 60f)) } }
        waitUntil { stub.smsCode(phone) != null }
        return stub.smsCode(phone)!!
    }

    @Test fun smsLoginSignsTheUserIn() {
        tap("我的")
        tap("短信登录")
        type(0, "13812345678")
        type(1, smsCode("13812345678"))
        // More than one node shows this text, so the last one is clicked.
        app.onAllNodesWithText("短信登录").onLast().performClick()
        waitUntil { stub.requests.any { it.path == "auth/sms/login" } }
        tap("我的")
        waitFor("短信用户")
    }

    @Test fun registerWithPhoneCodeAndAgreement() {
        tap("我的")
        tap("未注册过账号，去注册")
        // Indices 0 to 4 take the values in order, username, password twice, nickname and phone;
        // index 5 is the code.
        listOf("newbie", "password1", "password1", "新手", "13900001111").forEachIndexed { i, v -> type(i, v) }
        type(5, smsCode("13900001111"))
        val agree = app.onNodeWithText("我已阅读并同意").fetchSemanticsNode().boundsInRoot
        // Clicks 48 px left of the agreement label's left edge, at its vertical centre, to tick
        // the agreement.
        app.onRoot().performTouchInput { click(Offset(agree.left - 48f, agree.center.y)) }
        tap("提交注册")
        waitFor("搜索钓点、商品、动态")
        assertTrue(stub.requests.any { it.path == "auth/check" && it.query["value"] == "newbie" })
        // The new account must end up in the stub's users array under its username.
        assertTrue(stub["users"].toString().contains("\"username\":\"newbie\""))
    }
}
