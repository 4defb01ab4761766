/*
 * Bundles reply-thread state so load fetches page 1 through commentThreadItemLoadPage, which
 * receives the loading flag, loaded list, page and expanded states.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class FirstReplyPageLoader(
    private val loading: MutableState<Boolean>,
    private val onLoadReplies: suspend (String, Int) -> List<CommentNode>,
    private val item: CommentNode,
    private val baseReplies: List<CommentNode>,
    private val loaded: SnapshotStateList<CommentNode>,
    private val page: MutableState<Int>,
    private val expanded: MutableState<Boolean>,
) {
    /**
     * Always requests page 1, whatever page.value currently holds.
     */
    suspend fun load() = commentThreadItemLoadPage(loading, onLoadReplies, item, baseReplies, loaded, page, expanded, 1)
}
