/*
 * Holds the process-wide current environment and develop base URL, persisted in a preferences
 * DataStore. init must run before load, set or setDevBaseUrl, since they use the lateinit context.
 * load restores saved values synchronously through runBlocking. set and setDevBaseUrl write
 * through and then call onEnvChanged. The lure.devBaseUrl system property makes DEVELOP the
 * default and overrides saved values.
 */
package com.dravebex.client.android.data.remote

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** 环境配置管理器 —— 持久化当前环境 */
object EnvManager {
    private const val DEFAULT_DEV_BASE_URL = "http://10.0.2.2:8080/lure"

    private val Context.ds by preferencesDataStore(name = "lure_env")
    private val ENV_KEY = stringPreferencesKey("app_env")
    private val DEV_URL_KEY = stringPreferencesKey("dev_base_url")

    @SuppressLint("StaticFieldLeak")
    private lateinit var context: Context

    /**
     * Holds RELEASE until load runs, unless the property is set.
     */
    var current: EnvType = defaultEnv()
        private set

    var devBaseUrl: String = DEFAULT_DEV_BASE_URL
        private set

    /** 环境切换后回调（由外部注入） */
    var onEnvChanged: (() -> Unit)? = null

    fun init(ctx: Context) {
        context = ctx.applicationContext
    }

    /** 指向本机的设置：-Dlure.devBaseUrl=<url> 时以开发环境运行，load() 经 setDevBaseUrl 用这个地址。 */
    const val DEV_BASE_URL_PROPERTY = "lure.devBaseUrl"

    private fun localBaseUrl(): String? = System.getProperty(DEV_BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }

    private fun defaultEnv(): EnvType = try {
        EnvType.valueOf(if (localBaseUrl() != null) "DEVELOP" else "RELEASE")
    } catch (_: Throwable) {
        EnvType.DEVELOP
    }

    /** 从 DataStore 加载保存的环境 */
    fun load() {
        val name = runBlocking { context.ds.data.first()[ENV_KEY] }
        // A saved name that no longer matches an enum constant falls back to the default.
        val loaded = name?.let { runCatching { EnvType.valueOf(it) }.getOrNull() } ?: defaultEnv()
        // 只有开发版允许 DEVELOP，其他构建禁止切回开发环境
        current = if (defaultEnv() != EnvType.DEVELOP && loaded == EnvType.DEVELOP) {
            defaultEnv()
        } else {
            loaded
        }
        // 加载开发环境自定义地址
        devBaseUrl = runBlocking { context.ds.data.first()[DEV_URL_KEY] } ?: DEFAULT_DEV_BASE_URL
        // The property wins over the saved environment and URL, is written back to the store, and
        // fires onEnvChanged.
        localBaseUrl()?.let { current = EnvType.DEVELOP; setDevBaseUrl(it) }
    }

    /** 设置环境并持久化，触发回调 */
    fun set(env: EnvType) {
        // 非开发版禁止切换到 DEVELOP
        if (defaultEnv() != EnvType.DEVELOP && env == EnvType.DEVELOP) return
        current = env
        runBlocking { context.ds.edit { it[ENV_KEY] = env.name } }
        onEnvChanged?.invoke()
    }

    /** 设置开发环境自定义地址，触发回调 */
    fun setDevBaseUrl(url: String) {
        val cleaned = url.trim().removeSuffix("/")
        if (cleaned.isBlank()) return
        devBaseUrl = cleaned
        runBlocking { context.ds.edit { it[DEV_URL_KEY] = cleaned } }
        onEnvChanged?.invoke()
    }

    val currentBaseUrl: String get() = current.baseUrl

    /**
     * The name is renamed on the JVM so it does not clash with the getter generated for the
     * current property.
     */
    @JvmName("currentEnv")
    fun getCurrent(): EnvType = current
}
