/*
 * Holds reply-thread state so load fetches the page following the current one via
 * commentThreadItemLoadPage.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class NextReplyPageLoader(
    private val page: MutableState<Int>,
    private val loading: MutableState<Boolean>,
    private val onLoadReplies: suspend (String, Int) -> List<CommentNode>,
    private val item: CommentNode,
    private val baseReplies: List<CommentNode>,
    private val loaded: SnapshotStateList<CommentNode>,
    private val expanded: MutableState<Boolean>,
) {
    /**
     * page.value is read when load is called, so if it holds 2 this requests page 3.
     */
    suspend fun load() = commentThreadItemLoadPage(
        loading, onLoadReplies, item, baseReplies, loaded, page, expanded, page.value + 1,
    )

}
