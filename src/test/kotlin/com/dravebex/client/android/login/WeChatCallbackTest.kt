/*
 * Builds the intents WeChat would send by using the SDK's own MMessageActV2 channel, takes the
 * started intent from Robolectric, and launches WXEntryActivity and WXPayEntryActivity with it.
 * Each test then checks that WeChatCallbackBus emits the matching auth or pay result. A collector
 * is started undispatched before each activity is built, so it is already waiting when the
 * activity publishes the result.
 */
package com.dravebex.client.android.login

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.dravebex.client.android.data.remote.wechat.WeChatCallbackBus
import com.dravebex.client.android.wxapi.WXEntryActivity
import com.dravebex.client.android.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** WeChat's answer, sent the way the SDK sends it, reaches WeChatCallbackBus through the wxapi activities. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeChatCallbackTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** The intent WeChat would start: the SDK's own channel, aimed at [entry] of this app. */
    private fun fromWeChat(entry: String, resp: BaseResp): Intent {
        // send starts an activity for the target class; under Robolectric nothing runs, and the
        // intent is only recorded.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = "${app.packageName}.wxapi.$entry"
            content = "weixin://sendresp"
            bundle = Bundle().also { resp.toBundle(it) }
        })
        // nextStartedActivity returns the recorded intent and removes it from the queue.
        val intent = shadowOf(app).nextStartedActivity
        // resolveActivity finds the entry only if the app's manifest declares that class, so an
        // unregistered entry fails here.
        assertNotNull("$entry is registered", app.packageManager.resolveActivity(intent, 0))
        return intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
    }

    @Test
    fun authAndPayAnswersReachTheBus() = runBlocking {
        // UNDISPATCHED runs the block until it suspends inside first(); otherwise, on
        // runBlocking's single thread, it would not start collecting until await.
        val auth = async(start = CoroutineStart.UNDISPATCHED) { WeChatCallbackBus.authResult.first() }
        val login = Robolectric.buildActivity(
            WXEntryActivity::class.java,
            fromWeChat("WXEntryActivity", SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1" }),
        ).setup()
        // withTimeout turns a missing emission into a failure after 5 seconds instead of a hang.
        assertEquals(WeChatCallbackBus.AuthResult(true, "wx-code-1", null), withTimeout(5_000) { auth.await() })
        assertTrue(login.get().isFinishing)

        val pay = async(start = CoroutineStart.UNDISPATCHED) { WeChatCallbackBus.payResult.first() }
        Robolectric.buildActivity(
            WXPayEntryActivity::class.java,
            fromWeChat("WXPayEntryActivity", PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL; errStr = "cancel" }),
        ).setup()
        // A user cancel maps to success false, with the SDK's error code and errStr passed
        // through.
        assertEquals(WeChatCallbackBus.PayResult(false, BaseResp.ErrCode.ERR_USER_CANCEL, "cancel"), withTimeout(5_000) { pay.await() })
    }
}
