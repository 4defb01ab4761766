package com.dravebex.client.android.ui.user

// Starts a conversation with the shown user, then opens it.
internal class StartConversationAction(
	private val vm: UserProfileViewModel,
	private val onOpenChat: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // A new adapter is built on each call. onOpenChat runs only if startConversation invokes
        // it.
        vm.startConversation(OpenChatAdapter(onOpenChat))
    }
}
