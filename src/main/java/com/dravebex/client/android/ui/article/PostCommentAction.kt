/*
 * Implements the comment-submit callback for one video: it checks login first, then passes trimmed
 * text and the given parent comment id to the view model, handing it a ClearReplyAction on the
 * same reply state as the completion callback.
 */
package com.dravebex.client.android.ui.article

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.ui.common.requireLogin

/**
 * 发送评论 / 回复。
 */
internal class PostCommentAction(
    private val navController: NavHostController,
    private val viewModel: VideoFeedViewModel,
    private val target: Video,
    private val replyComment: MutableState<CommentResponse?>
) : (
    (
        String,
        Uri?,
        Int,
        List<Uri>,
        List<String>,
        List<String>,
        String?
    ) -> Unit
) {
    override fun invoke(
        text: String,
        customEmoji: Uri?,
        emojiSize: Int,
        images: List<Uri>,
        mentionedUserIds: List<String>,
        hashtags: List<String>,
        parentId: String?
    ) {
                // When requireLogin returns false, nothing is posted and the reply target stays as
                // it was.
                if (!requireLogin(navController)) {
                    return
                }
                // Blank input is dropped without notice, e.g. "   " posts nothing, while "  hi "
                // is sent as "hi".
                if (text.isNotBlank()) {
                    // parentId comes from the caller, not from replyComment, and a null value is
                    // passed through as it is.
                    viewModel.postComment(
                        videoId = target.id,
                        content = text.trim(),
                        parentId = parentId,
                        onDone = ClearReplyAction(replyComment)
                    )
                }
    }
}
