package com.dravebex.client.android.data.remote

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Retrofit 单例：当前环境的 baseUrl + "/"，OkHttpHolder 的客户端，kotlinx-serialization 转换。 */
object ApiClient {
    /** 全局 Json：容忍未知字段和类型不符的 null，不输出 null 字段。 */
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        explicitNulls = false
        encodeDefaults = true
        isLenient = true
    }

    lateinit var retrofit: Retrofit
        private set

    fun init() {
        retrofit = Retrofit.Builder()
            .baseUrl(EnvManager.current.baseUrl + "/")
            .client(OkHttpHolder.client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    /** 环境切换后按新的 baseUrl 重建。 */
    fun reinit() = init()

    /**
     * A service that makes each call through the [retrofit] current at that call, so one built
     * before an environment switch follows [reinit].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T =
        Proxy.newProxyInstance(service.classLoader, arrayOf(service)) { _, method, args ->
            try {
                method.invoke(retrofit.create(service), *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        } as T
}
