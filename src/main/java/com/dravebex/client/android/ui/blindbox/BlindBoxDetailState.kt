/*
 * Holds the blind-box detail screen's state. The defaults give an idle screen with no box,
 * quantity one and no payment error, and changes are made by copying.
 */
package com.dravebex.client.android.ui.blindbox

import com.dravebex.client.android.data.remote.api.BlindBox

data class BlindBoxDetailState(
    val box: BlindBox? = null,
    val mainImages: List<String> = emptyList(),
    val detailImages: List<String> = emptyList(),
    val detailHtml: String = "",
    val quantity: Int = 1,
    val buying: Boolean = false,
    val loading: Boolean = false,
    val payError: String? = null
)
