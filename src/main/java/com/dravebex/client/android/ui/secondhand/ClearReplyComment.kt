/*
 * Function object that clears the reply target by setting the shared comment state to null.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.CommentResponse

class ClearReplyComment(
    private val replyComment: MutableState<CommentResponse?>,
) : () -> Unit {
    override fun invoke() {
        replyComment.value = null
    }
}
