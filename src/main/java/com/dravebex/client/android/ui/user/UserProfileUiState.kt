package com.dravebex.client.android.ui.user

/**
 * 用户主页 UiState。
 */
data class UserProfileUiState(
    val loading: Boolean = true,
    val profile: UserProfile? = null,
    val followed: Boolean = false,
    val blockedMe: Boolean = false,
    val tabLoading: Boolean = false,
    val lists: Map<ProfileTab, List<ProfileItem>> = emptyMap(),
    val loaded: Set<ProfileTab> = emptySet(),
    val message: String? = null,
)
