/*
 * Immutable marker data; only id and coordinates lack defaults.
 */
package com.dravebex.client.android.ui.common

data class MapMarker(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val title: String = "",
    val snippet: String = "",
    val iconText: String = ""
)
