/*
 * Sets the shared reply target to the chosen comment node after converting it with
 * toCommentResponse, so the state holds the comment being answered in the form the reply state
 * expects.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toCommentResponse

internal class SelectReplyComment(private val replyComment: MutableState<CommentResponse?>) : (CommentNode) -> Unit { override fun invoke(t: CommentNode) { replyComment.value = t.toCommentResponse() } }
