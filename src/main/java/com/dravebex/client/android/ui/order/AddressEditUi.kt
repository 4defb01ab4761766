/*
 * Immutable state for editing an address, replaced by copy on each change; addr stays null when
 * nothing was found to prefill.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.model.Address
import com.dravebex.client.android.data.remote.api.RegionNode

data class AddressEditUi(
    val loading: Boolean = false,
    val saved: Boolean = false,
    val error: String? = null,
    /** 编辑态：详情回填 */
    val addr: Address? = null,
    /** 区划树 */
    val regions: List<RegionNode> = emptyList(),
)
