/*
 * Immutable state for a profile-edit screen: progress flags, error texts, and the user, region and
 * fish-species data. The defaults describe the first load, with loading true and empty lists.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.model.UserInfo
import com.dravebex.client.android.data.remote.api.RegionNode

data class ProfileEditUi(
    val loading: Boolean = true,
    val saving: Boolean = false,
    val saved: Boolean = false,
    val error: String? = null,
    val userInfo: UserInfo? = null,
    val regions: List<RegionNode> = emptyList(),
    val fishSpecies: List<String> = emptyList(),
    // Phone change flow
    val sendingSms: Boolean = false,
    val changingPhone: Boolean = false,
    val phoneError: String? = null
)
