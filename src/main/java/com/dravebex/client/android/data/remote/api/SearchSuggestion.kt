/*
 * Serializable keyword entry where a missing keyword decodes as empty and a missing type as null.
 */
package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class SearchSuggestion(val keyword: String = "", val type: String? = null)
