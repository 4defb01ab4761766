/*
 * Pairs one Message with its time label and whether that label is shown.
 */
package com.dravebex.client.android.ui.message

import com.dravebex.client.android.data.remote.api.Message

data class ChatItem(
    val message: Message,
    val timeLabel: String,
    val showTime: Boolean
)
