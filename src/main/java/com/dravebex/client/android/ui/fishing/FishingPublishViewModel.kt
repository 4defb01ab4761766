package com.dravebex.client.android.ui.fishing

val SPOT_TYPE_OPTIONS = listOf(
    "野钓" to "野钓",
    "黑坑" to "黑坑",
    "水库" to "水库",
    "海钓" to "海钓",
    "其它" to "其它"
)

// Spot types that are run as a business and therefore have business hours.
private val BUSINESS_TYPES = setOf("黑坑", "水库")

/**
 * Exact string match; any type outside BUSINESS_TYPES, including empty, returns false.
 */
fun isBusinessType(type: String): Boolean = type in BUSINESS_TYPES
