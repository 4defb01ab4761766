/*
 * Maps each environment to its server base URL and turns image paths from the server into full
 * URLs for it. For DEVELOP, baseUrl reads EnvManager.devBaseUrl on every access, so image URLs
 * follow a changed develop address.
 */
package com.dravebex.client.android.data.remote

const val ENV_DEVELOP_BASE_URL = "http://192.168.1.178:8080/lure"
private const val ENV_RELEASE_BASE_URL = "https://www.app-server.example/lure"
private const val ENV_TRIAL_BASE_URL = "https://www.app-server.example/lure"

/** 环境类型 */
enum class EnvType(val label: String, val appName: String, val debug: Boolean) {
    DEVELOP("develop", "码农路亚(开发)", true),
    TRIAL("trial", "码农路亚(体验)", true),
    RELEASE("release", "码农路亚", false);

    val baseUrl: String get() = when (this) {
        DEVELOP -> EnvManager.devBaseUrl
        TRIAL -> ENV_TRIAL_BASE_URL
        RELEASE -> ENV_RELEASE_BASE_URL
    }

    val apiPrefix: String get() = "/api/v1"

    /** 图片相对路径 → 本环境下的完整 URL */
    fun imgUrl(path: String?): String = resolveImageUrl(baseUrl, path)

    val isProd: Boolean get() = this == RELEASE
}

fun imgUrl(env: EnvType, path: String?): String = env.imgUrl(path)

/** 解析图片相对路径为完整 URL */
fun resolveImageUrl(baseUrl: String, url: String?): String {
    // Null or blank input yields an empty string, not a URL.
    if (url.isNullOrBlank()) return ""
    val u = url.trim()
    // 处理 "lure-{env}/{dir}/{filename}" 格式，映射到 API 路由
    if (u.startsWith("lure-")) {
        val slash = u.indexOf('/')
        // A value ending at its first slash has no filename, so it falls through to the checks
        // below.
        if (slash > 0 && slash < u.length - 1) {
            val dir = u.substring(5, slash)
            val filename = u.substring(slash + 1)
            return "$baseUrl/api/v1/files/$dir/$filename"
        }
    }
    // Relative paths are appended as is, so they must start with "/".
    if (!u.startsWith("http://") && !u.startsWith("https://")) return "$baseUrl$u"
    val pathStart = u.indexOf("://", 0).let { if (it > 0) u.indexOf('/', it + 3) else -1 }
    val path = if (pathStart > 0) u.substring(pathStart) else u
    val apiIdx = path.indexOf("/api/v1/files/", 0)
    // An absolute URL on any host is rebased onto this baseUrl from "/api/v1/files/" onward; other
    // absolute URLs are returned unchanged.
    if (apiIdx >= 0) return "$baseUrl${path.substring(apiIdx)}"
    return u
}
