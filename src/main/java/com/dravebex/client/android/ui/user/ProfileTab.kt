/*
 * Lists the profile's content tabs, each with a request key, a label and its empty-state text.
 */
package com.dravebex.client.android.ui.user

/** 5 个内容 Tab:key + 标签 + 空态文案。 */
enum class ProfileTab(val key: String, val label: String, val emptyText: String) {
    ITEMS("items", "闲置物品", "还没有发布闲置物品"),
    SPOTS("spots", "钓点", "还没有发布钓点"),
    VIDEOS("videos", "视频", "还没有发布视频"),
    POSTS("posts", "帖子", "还没有发布帖子"),
    SHOPS("shops", "渔具店", "还没有渔具店");
}
