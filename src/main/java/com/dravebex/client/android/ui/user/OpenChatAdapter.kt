package com.dravebex.client.android.ui.user

// Forwards the id of a started conversation to onOpenChat.
internal class OpenChatAdapter(
	private val onOpenChat: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(id: String) {
        // Passes the id unchanged. It only wraps onOpenChat in a named type.
        onOpenChat(id)
    }
}
