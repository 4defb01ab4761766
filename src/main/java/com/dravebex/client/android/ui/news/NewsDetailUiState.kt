/*
 * Immutable snapshot of the news detail screen: loading, the article or its error, and comment
 * list, total, loaded flag, submit progress and comment error.
 */
package com.dravebex.client.android.ui.news

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.NewsItem

data class NewsDetailUiState(
    val loading: Boolean = false,
    val news: NewsItem? = null,
    val error: String? = null,
    val comments: List<CommentResponse> = emptyList(),
    val commentTotal: Int = 0,
    val commentsLoaded: Boolean = false,
    val commentSubmitting: Boolean = false,
    val commentError: String? = null
)
