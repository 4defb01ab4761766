/*
 * A suspending wrapper that asks the feed view model for one page of replies under the given
 * parent comment.
 */
package com.dravebex.client.android.ui.article

import com.dravebex.client.android.ui.pkg.CommentNode

internal class LoadRepliesAction(private val viewModel: VideoFeedViewModel) {
    suspend operator fun invoke(parentId: String, page: Int): List<CommentNode> = viewModel.loadReplies(parentId, page)
}
