package com.dravebex.client.android.ui.user

// Follows or unfollows the shown user.
internal class ToggleFollowAction(
	private val vm: UserProfileViewModel,
) : () -> Unit {
	override fun invoke() {
		// It holds no state. The view model decides between follow and unfollow.
		vm.toggleFollow()
	}
}
