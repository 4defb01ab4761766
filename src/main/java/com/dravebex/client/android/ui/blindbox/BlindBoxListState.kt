/*
 * Immutable list screen state: items, search keyword, loading flag and optional error.
 */
package com.dravebex.client.android.ui.blindbox

import com.dravebex.client.android.data.remote.api.BlindBox

data class BlindBoxListState(
    val list: List<BlindBox> = emptyList(),
    val keyword: String = "",
    val loading: Boolean = false,
    val error: String? = null,
)
