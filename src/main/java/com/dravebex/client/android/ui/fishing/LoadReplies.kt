/*
 * Suspend callable that fetches one page of replies for a target comment by delegating to the view
 * model's loadReplies.
 */
package com.dravebex.client.android.ui.fishing

import com.dravebex.client.android.ui.pkg.CommentNode

private class LoadReplies(
    private val viewModel: FishingDetailViewModel,
) : suspend (String, Int) -> List<CommentNode> {
    override suspend fun invoke(target: String, page: Int): List<CommentNode> {
        return viewModel.loadReplies(target, page)
    }
}
