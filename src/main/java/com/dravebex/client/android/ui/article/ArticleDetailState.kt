/*
 * Holds the state of the article detail screen: the article, its loaded comments and their total,
 * and separate loading flags for the article, comments and actions.
 */
package com.dravebex.client.android.ui.article

import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.api.CommentResponse

data class ArticleDetailState(
    val article: Article? = null,
    val comments: List<CommentResponse> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingComments: Boolean = false,
    val commentTotal: Int = 0,
    val actionLoading: Boolean = false,
)
