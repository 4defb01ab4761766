/*
 * Exercises the network layer directly: AuthApi and UserApi services from api(), the envelope
 * helpers dataOrNull and dataOrThrow, token refresh and session expiry, environment switching, and
 * image URL resolution. setUp starts the stub with one user before every test and tearDown stops
 * it, so each test begins with an empty request log. Signing in through TestBackend stores tokens
 * in the shared session store, and later calls read them from there.
 */
package com.dravebex.client.android.data

import android.app.Application
import com.dravebex.client.android.TestBackend
import com.dravebex.client.android.TestBackend.api
import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.EnvType
import com.dravebex.client.android.data.remote.NeedLoginException
import com.dravebex.client.android.data.remote.SessionExpiredBus
import com.dravebex.client.android.data.remote.TokenExpiredException
import com.dravebex.client.android.data.remote.api.AuthApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.di.AppModule
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.BackendStub

/** The rules the data layer carries, through its own classes against the stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    /**
     * A getter, so the session store is read through TestBackend on each use instead of being
     * captured when the test instance is built.
     */
    private val store get() = TestBackend.sessionStore

    @Before fun setUp() {
        TestBackend.start("""{"users": [{"id": "7", "username": "alice", "password": "pw", "nick_name": "Alice"}]}""")
    }

    @After fun tearDown() = TestBackend.stop()

    @Test fun sendsTheAccessTokenAndUnwrapsTheEnvelope() = runBlocking<Unit> {
        val auth = api<AuthApi>()
        // error code: null / an exception carrying the server's message
        val wrong = auth.passwordLogin(mapOf("username" to "alice", "password" to "nope"))
        assertNull(wrong.dataOrNull())
        assertNull(dataOrNull(wrong))
        assertEquals("wrong password", assertThrows(IllegalStateException::class.java) { dataOrThrow(wrong) }.message)
        // success, also for ApiResponse<Unit>
        assertNotNull(auth.sendSmsCode(mapOf("phone" to "13800000000")).dataOrNull())
        val token = TestBackend.signIn("alice", "pw")
        assertEquals("Alice", dataOrThrow(api<UserApi>().getCurrentUser()).nickName)
        // The last recorded request is the user/current call, and it carries the token that signIn
        // returned.
        assertEquals(token, TestBackend.stub.requests.last().token)
        assertEquals("Alice", store.getUserInfo()?.nickName)
    }

    @Test fun anExpiredTokenIsRefreshedAndTheCallRetried() = runBlocking<Unit> {
        val old = TestBackend.signIn("alice", "pw")
        // expireTokens makes the stub reject the current access token, so the next call first
        // fails as expired.
        TestBackend.stub.expireTokens()
        assertEquals("Alice", api<UserApi>().getCurrentUser().dataOrThrow().nickName)
        val fresh = store.getAccessToken()
        assertNotEquals(old, fresh)
        // The last three requests show the order: the call with the old token, a refresh sent with
        // no access token, and the same call retried with the new token read back from the store.
        val paths = TestBackend.stub.requests.takeLast(3).map { it.path to it.token }
        assertEquals(listOf("user/current" to old, "auth/refresh-token" to null, "user/current" to fresh), paths)
    }

    @Test fun aFailedRefreshEndsTheSession() = runBlocking<Unit> {
        val token = TestBackend.signIn("alice", "pw")
        // A refresh token the stub does not know makes the refresh fail once the access token has
        // expired.
        store.setToken(token, "unknown-refresh-token")
        TestBackend.stub.expireTokens()
        // Started UNDISPATCHED on Unconfined, so the listener is already subscribed to
        // SessionExpiredBus when the failing call below runs.
        val expired = CoroutineScope(Dispatchers.Unconfined).async(start = CoroutineStart.UNDISPATCHED) { SessionExpiredBus.events.first() }
        // runBlocking is needed inside assertThrows because its lambda is not a suspend context;
        // the failed refresh surfaces as TokenExpiredException.
        assertThrows(TokenExpiredException::class.java) { runBlocking { api<UserApi>().getCurrentUser() } }
        // The expiry event is awaited for at most five seconds; after it, both the token and the
        // user info are gone from the store.
        withTimeout(5_000) { expired.await() }
        assertNull(store.getAccessToken())
        assertNull(store.getUserInfo())
        // signed out now: a call that needs a session asks for login
        assertThrows(NeedLoginException::class.java) { runBlocking { api<UserApi>().getCurrentUser() } }
    }

    @Test fun aServiceBuiltBeforeAnEnvironmentSwitchFollowsIt() = runBlocking<Unit> {
        // The service is built before the base URL changes, yet it sends to the new server, so the
        // base URL must be resolved when a request is made, not when the service is built.
        val auth = AppModule.provideAuthApi(ApiClient)
        // A second stub with no data: its own request log gets the call, and the main stub's log
        // stays empty.
        val other = BackendStub(JsonObject(emptyMap())).start()
        try {
            EnvManager.setDevBaseUrl(other.baseUrl)
            auth.sendSmsCode(mapOf("phone" to "13800000000"))
            assertEquals(listOf("auth/sms/send-code"), other.requests.map { it.path })
            assertEquals(emptyList<Any>(), TestBackend.stub.requests)
        } finally {
            // Stopped in finally, so a failed assertion does not leave the second server running.
            other.stop()
        }
    }

    @Test fun resolvesImageUrls() {
        val base = TestBackend.stub.baseUrl
        // Tests run in DEVELOP, whose image base is the stub's base URL.
        assertEquals(EnvType.DEVELOP, EnvManager.current)
        assertEquals("$base/a.png", EnvManager.current.imgUrl("/a.png"))
        // resolveImageUrl maps null or blank input to an empty string. A lure-spot/ path goes
        // under the files path, for example lure-spot/a.png becomes base/api/v1/files/spot/a.png.
        // A full URL containing /lure/api/v1/files/ keeps its tail on the given base, and any
        // other full URL is returned unchanged.
        assertEquals("", resolveImageUrl(base, null))
        assertEquals("", resolveImageUrl(base, "  "))
        assertEquals("$base/api/v1/files/spot/a.png", resolveImageUrl(base, "lure-spot/a.png"))
        assertEquals("$base/api/v1/files/x/a.png", resolveImageUrl(base, "https://cdn.example/lure/api/v1/files/x/a.png"))
        assertEquals("https://cdn.example/b.png", resolveImageUrl(base, "https://cdn.example/b.png"))
    }
}
