/*
 * Holds one search result as an immutable value, with a default for every field so callers need to
 * name only the fields they have.
 */
package com.dravebex.client.android.ui.search

import com.dravebex.client.android.data.remote.api.HydrologyStation

/**
 * Absent nullable fields stay null, text fields default to empty strings, and list fields default
 * to empty lists.
 */
data class SearchResultItem(
    val id: String = "",
    val title: String = "",
    val desc: String = "",
    val image: String = "",
    val price: Double? = null,
    val status: String? = null,
    val meta: String? = null,
    val tags: List<String> = emptyList(),
    val stats: List<String> = emptyList(),
    val priceText: String? = null,
    val placeholder: String? = null,
    val station: HydrologyStation? = null
)
