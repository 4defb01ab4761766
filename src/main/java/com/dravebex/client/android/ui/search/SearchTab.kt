/*
 * Lists each search tab with its display label and the route of its detail screen. The click
 * actions append an item id to this route, and the enum name is used as the prefix of lazy-list
 * keys.
 */
package com.dravebex.client.android.ui.search

enum class SearchTab(val label: String, val route: String) {
    HYDROLOGY("水文站",     "hydrology_station_detail"), // 0
    COMPETITION("比赛",     "competition_detail"),       // 1
    SHOP("渔具店",          "shop_detail"),              // 2
    SECONDHAND("闲置",      "secondhand_detail"),        // 3
    SPOT("钓点",            "fishing_detail"),           // 4
    ARTICLE("帖子",         "article_detail"),           // 5
    VIDEO("视频",           "video_detail"),             // 6
    BRAND("品牌",           "brand_detail"),             // 7
    PRODUCT("商城",         "product_detail"),           // 8
}
