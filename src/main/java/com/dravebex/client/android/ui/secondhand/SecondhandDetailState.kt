/*
 * Immutable state of a secondhand item's detail screen: the item with its comments, load and
 * comment-submit flags, error text, owner and favorite status with the favorite's id, the comment
 * draft and a snackbar message.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.SecondhandComment
import com.dravebex.client.android.data.remote.api.SecondhandItem

data class SecondhandDetailState(
    val item: SecondhandItem? = null,
    val comments: List<SecondhandComment> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val isOwner: Boolean = false,
    val isFav: Boolean = false,
    val favId: String = "",
    val commentText: String = "",
    val isSubmitting: Boolean = false,
    val snackbar: String? = null,
)
