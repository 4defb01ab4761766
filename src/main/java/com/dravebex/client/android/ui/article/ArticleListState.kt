/*
 * Holds the state of the article list screen: the loaded articles and boards, the loading,
 * refreshing and end-of-list flags, and the board and keyword filters, which both default to empty
 * strings.
 */
package com.dravebex.client.android.ui.article

import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.api.Board

data class ArticleListState(
    val items: List<Article> = emptyList(),
    val boards: List<Board> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isFinished: Boolean = false,
    val boardId: String = "",
    val keyword: String = "",
)
