/*
 * Sort choices, each pairing a lowercase key with a display label.
 */
package com.dravebex.client.android.ui.fishing

enum class SortMode(val key: String, val label: String) {
    ALL("all", "全部"),
    HOT("hot", "热门"),
    NEARBY("nearby", "附近"),
}
