/*
 * Exposes the view model's suspending reply fetch as a callable that takes a parent comment id and
 * a page number, so it must run inside a coroutine.
 */
package com.dravebex.client.android.ui.article

import com.dravebex.client.android.ui.pkg.CommentNode

/** 加载评论回复（委托给 vm.loadReplies）。 */
internal class ReplyLoader(private val vm: ArticleDetailViewModel) {
    suspend operator fun invoke(parentId: String, page: Int): List<CommentNode> =
        vm.loadReplies(parentId, page)
}
