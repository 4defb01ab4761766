/*
 * Keeps one OkHttpClient, built on first access to client, with fixed timeouts and two
 * interceptors. authorize attaches the stored access token as a Bearer header and handles HTTP
 * 401; log then prints the request and status lines in debug mode. The store, refresher and debug
 * flag are volatile fields read on every request, so init takes effect whether it runs before or
 * after the client is built.
 */
package com.dravebex.client.android.data.remote

import android.util.Log
import com.dravebex.client.android.data.store.SessionStore
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 全局 OkHttpClient：每个请求带上访问令牌；HTTP 401 时经 [TokenRefresher] 刷新并重试一次，
 * 刷新失败则清空会话并发出 [SessionExpiredBus]。init 可重复调用（以最后一次的参数为准）。
 */
object OkHttpHolder {
    @Volatile private var sessionStore: SessionStore? = null
    @Volatile private var refresher: TokenRefresher? = null
    @Volatile private var debug = false

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(::authorize)
            .addInterceptor(::log)
            .build()
    }

    fun init(sessionStore: SessionStore, refresher: TokenRefresher, debug: Boolean) {
        this.sessionStore = sessionStore
        this.refresher = refresher
        this.debug = debug
    }

    private fun Request.withToken(token: String?): Request =
        if (token.isNullOrBlank()) this else newBuilder().header("Authorization", "Bearer $token").build()

    private fun authorize(chain: Interceptor.Chain): Response {
        val store = sessionStore
        // Interceptors are synchronous, so the DataStore read blocks the network thread; with no
        // store set, the token is null.
        val token = store?.let { runBlocking { it.getAccessToken() } }
        val response = chain.proceed(chain.request().withToken(token))
        if (response.code != 401) return response
        response.close()
        // 未登录访问需登录的接口
        if (token.isNullOrBlank()) throw NeedLoginException("请先登录")
        val newToken = refresher?.refresh()
        if (newToken == null) {
            // A null from refresh, or having no refresher at all, clears the stored session before
            // the bus emits.
            runBlocking { store?.clear() }
            SessionExpiredBus.emit()
            throw TokenExpiredException("登录已过期，请重新登录")
        }
        // Retries only once; a second 401 is returned to the caller unchanged.
        return chain.proceed(chain.request().withToken(newToken))
    }

    private fun log(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!debug) return chain.proceed(request)
        Log.d("OkHttp", "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Log.d("OkHttp", "<-- ${response.code} ${request.url}")
        return response
    }
}
