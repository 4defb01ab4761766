/*
 * Turns the shared reply-target state into a no-argument callback that drops whichever comment was
 * chosen for reply.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.CommentResponse

/**
 * 清除当前回复目标。
 */
internal class ClearReplyOnDismissAction(
    private val replyComment: MutableState<CommentResponse?>
) : () -> Unit {
    override fun invoke() {
                // Writing to the MutableState notifies its Compose readers.
                replyComment.value = null
    }
}
