/*
 * Fills a lazy list with the comment threads of the current feed state. The flat comment list is
 * rebuilt into a tree on each call, and each entry is drawn by CommentThreadItem with callbacks
 * for opening a user, picking a reply target, loading replies and requiring login. Picking a reply
 * writes into the shared replyComment state that PostCommentAction and the clear actions also use.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.pkg.CommentThreadItem
import com.dravebex.client.android.ui.pkg.commentResponseTree

/**
 * 评论列表内容。
 */
internal class VideoDetailCommentsContent(
    private val state: State<VideoFeedState>,
    private val navController: NavHostController,
    private val replyComment: MutableState<CommentResponse?>,
    private val viewModel: VideoFeedViewModel
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
                // Reading state.value here ties this content to the feed state, so a changed
                // comment list yields a rebuilt tree.
                val commentItems = commentResponseTree(state.value.comments)
                scope.items(
                    count = commentItems.size,
                    contentType = ItemContentTypeMapper(NullItemKey, commentItems)
                ) { index ->
                    val comment = commentItems[index]
                    // Only the reply action is remembered per item. The navigation, reply-loading and login
                    // actions are new instances on each composition.
                    CommentThreadItem(
                        cr = comment,
                        onNavigateUser = NavigateToUserProfile(navController),
                        onReply = remember { SelectReplyComment(replyComment) },
                        loadReplies = LoadRepliesAction(viewModel)::invoke,
                        onLoginRequired = LoginNavigation(navController)
                    )
                }
    }
}
