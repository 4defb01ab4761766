package com.dravebex.client.android.ui.user

// Reloads the given tab's content.
internal class RefreshTabAction(
	private val vm: UserProfileViewModel,
	private val tab: ProfileTab,
) : () -> Unit {
	override fun invoke() {
		// The tab is fixed at construction, so each tab needs its own instance.
		vm.refreshTab(tab)
	}
}
