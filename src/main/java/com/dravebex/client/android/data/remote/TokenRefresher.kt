/*
 * Gets a new access token by posting the stored refresh token to the current environment's refresh
 * endpoint, then saves the token in the session store. refresh holds one lock for its whole run
 * and blocks the calling thread, including on the suspending store calls. A separate client sends
 * the request, so the main client's interceptors never see it. Any failure ends as a null token,
 * not an exception.
 */
package com.dravebex.client.android.data.remote

import com.dravebex.client.android.data.model.LoginResult
import com.dravebex.client.android.data.store.SessionStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Refreshes the access token using the stored refresh token.
 * Uses its own plain OkHttpClient without interceptors.
 * Serialised via a lock.
 */
class TokenRefresher(
    private val sessionStore: SessionStore,
    private val json: Json
) {
    /**
     * Set while a request is in flight; waiters loop on it together with the result their callback
     * receives.
     */
    @Volatile private var isRefreshing = false
    private val subscribers = mutableListOf<(String?) -> Unit>()
    private val lock = Object()

    // A plain client without interceptors.
    private val plainClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Blocking refresh.
     * Returns the new access token on success, or null on failure.
     */
    fun refresh(): String? {
        synchronized(lock) {
            val refreshToken = runBlocking { sessionStore.getRefreshToken() }
            if (refreshToken.isNullOrBlank()) return null
            // A caller that finds the flag set registers a callback and waits in 500 ms slices
            // until the flag clears or a token arrives. It returns null if that refresh failed.
            if (isRefreshing) {
                var result: String? = null
                subscribers.add { token -> result = token }
                while (isRefreshing && result == null) lock.wait(500)
                return result
            }
            isRefreshing = true
            var newToken: String? = null
            try {
                newToken = doRefreshRequest(refreshToken)
                if (newToken != null) {
                    // The refresh token already held is stored again beside the new access token.
                    runBlocking { sessionStore.setToken(newToken!!, refreshToken) }
                }
                subscribers.forEach { it(newToken) }
                subscribers.clear()
            } finally {
                // Clearing the flag in finally means a thrown store error still resets it and
                // wakes the waiters.
                isRefreshing = false
                lock.notifyAll()
            }
            return newToken
        }
    }

    private fun doRefreshRequest(refreshToken: String): String? {
        val url = EnvManager.current.baseUrl + EnvManager.current.apiPrefix + "/auth/refresh-token"
        val payload = JsonObject(mapOf("refresh_token" to JsonPrimitive(refreshToken))).toString()
        val requestBody = payload.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(url).post(requestBody).build()
        return try {
            val resp = plainClient.newCall(request).execute()
            val bodyStr = resp.body?.string().orEmpty()
            val body = json.decodeFromString(ApiResponse.serializer(LoginResult.serializer()), bodyStr)
            // A token counts only when the HTTP status is 2xx and the body's code is 200; any
            // other reply gives null.
            if (resp.isSuccessful && body.code == 200) body.data?.accessToken else null
        } catch (e: Exception) {
            // Network, timeout and parse errors, an empty body included, all become null.
            null
        }
    }
}
