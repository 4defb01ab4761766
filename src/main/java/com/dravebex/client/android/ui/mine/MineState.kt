/*
 * Immutable snapshot of the mine screen: login status, user data, order counts, unread messages,
 * region label and a refresh flag, defaulting to an empty logged-out screen.
 */
package com.dravebex.client.android.ui.mine

import com.dravebex.client.android.data.model.UserInfo
import com.dravebex.client.android.data.remote.api.OrderCount
import com.dravebex.client.android.ui.user.UserProfile

data class MineState(
    val isLoggedIn: Boolean = false,
    val userInfo: UserInfo? = null,
    val userProfile: UserProfile? = null,
    val orderCount: OrderCount = OrderCount(),
    val messageUnread: Int = 0,
    val regionText: String = "",
    val refreshing: Boolean = false,
)
