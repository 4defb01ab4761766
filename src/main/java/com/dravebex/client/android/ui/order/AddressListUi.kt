/*
 * State for an address list; a fresh instance starts as loading, with no entries.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.model.Address

data class AddressListUi(
    val loading: Boolean = true,
    val list: List<Address> = emptyList(),
    val error: String? = null,
)
