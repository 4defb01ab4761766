package com.dravebex.client.android

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dravebex.client.android.data.remote.ApiClient
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.AuthApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.di.AppModule
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.robolectric.Shadows.shadowOf
import stubs.BackendStub

/**
 * The tests' way to the backend stand-in: [start] runs stubs.BackendStub on loopback with the data
 * given as JSON (keys are paths under api/v1) and points the app's data layer at it through its
 * setting (-Dlure.devBaseUrl), building it as AppModule does. Then [api] gives any Retrofit api and
 * [sessionStore] the session, so a ViewModel can be built on the real data layer.
 */
object TestBackend {
    lateinit var stub: BackendStub
        private set

    val context: Application get() = ApplicationProvider.getApplicationContext()

    val sessionStore: SessionStore get() = SessionStore(context)

    /** Starts the stand-in on [json] (stopping the one before) with no one signed in. */
    fun start(json: String = "{}"): BackendStub {
        if (::stub.isInitialized) stub.stop()
        stub = BackendStub(Json.parseToJsonElement(json).jsonObject).start()
        System.setProperty(EnvManager.DEV_BASE_URL_PROPERTY, stub.baseUrl)
        EnvManager.init(context)
        val store = AppModule.provideSessionStore(context)
        runBlocking { store.clear() }
        AppModule.provideApiClient(store, AppModule.provideTokenRefresher(store, AppModule.provideJson()))
        return stub
    }

    fun stop() {
        if (::stub.isInitialized) stub.stop()
    }

    inline fun <reified T> api(): T = ApiClient.retrofit.create(T::class.java)

    /** Signs in as the app does (password login, then the profile) for a record under "users". */
    fun signIn(username: String, password: String = ""): String = runBlocking {
        val result = api<AuthApi>().passwordLogin(mapOf("username" to username, "password" to password)).dataOrThrow()
        sessionStore.setToken(result.accessToken, result.refreshToken)
        sessionStore.setUserInfo(api<UserApi>().getCurrentUser().dataOrThrow())
        result.accessToken
    }

    /** Idles the main looper (where ViewModels post their results) until [condition] holds. */
    fun waitUntil(timeoutMs: Long = 5_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met within $timeoutMs ms" }
            Thread.sleep(10)
        }
    }
}
