/*
 * Defines route name strings and the tab route set, plus two helpers: needAuth marks a route as
 * needing login when it starts with a listed prefix, and build appends parameters as a query
 * string.
 */
package com.dravebex.client.android.navigation

object Routes {
    // ── Tab 根页面 ──
    const val HOME = "index"
    const val FISHING_LIST = "fishing-list"
    const val COMMUNITY = "community"
    const val EQUIPMENT = "equipment"
    const val MALL = "mall"
    const val MINE = "mine"

    // ── 业务根页面 ──
    const val ARTICLE_SQUARE = "article_square"
    const val VIDEO_SQUARE = "video_square"
    const val DISCOVER = "discover"
    const val FEED = "feed"
    const val ACHIEVEMENT = "achievement"
    const val BLINDBOX_LIST = "blindbox_list"
    const val BLINDBOX_DETAIL = "blindbox_detail"
    const val BLINDBOX_RESULT = "blindbox_result"
    const val BLINDBOX_ORDERS = "blindbox_orders"

    // ── 水文 ──
    const val HYDROLOGY_STATION_LIST = "hydrology_station_list"
    const val HYDROLOGY_STATION_DETAIL = "hydrology_station_detail"

    // ── 认证 ──
    const val LOGIN = "login"

    // ── 工具 ──
    const val SEARCH = "search"

    // ── Tab 页面列表 ──
    val TAB_PAGES = setOf(HOME, FISHING_LIST, COMMUNITY, EQUIPMENT, MALL, MINE)

    // ── 需要认证的路由前缀 ──
    val AUTH_PREFIXES = listOf(
        "order", "community_publish", "article_publish",
        "video_publish", "fishing_publish", "shop_publish", "cart"
    )

    /**
     * Matching is by prefix only, so "order" also matches "order_detail", and a route that already
     * carries a query string still matches.
     */
    fun needAuth(route: String): Boolean =
        AUTH_PREFIXES.any { route.startsWith(it) }

    fun build(route: String, params: Map<String, Any> = emptyMap()): String {
        if (params.isEmpty()) return route
        // Values are inserted through string templates without URL encoding, in map entry order;
        // for example, build("search", mapOf("q" to "x", "p" to 1)) gives "search?q=x&p=1".
        val query = params.entries.joinToString("&") { (k, v) -> "$k=$v" }
        return "$route?$query"
    }
}
