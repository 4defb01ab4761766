/*
 * Holds the immutable screen state for a competition detail page, which starts as loading with
 * nothing filled. It carries the competition, its images, the address text, the comments and their
 * total, and the mention candidates.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.OpCompetition

data class CompetitionDetailUi(
    val loading: Boolean = true,
    val competition: OpCompetition? = null,
    val images: List<String> = emptyList(),
    val addressText: String = "",
    // Comment fields
    val comments: List<CommentResponse> = emptyList(),
    val commentTotal: Int = 0,
    val mentionUsers: List<MentionUser> = emptyList()
)
