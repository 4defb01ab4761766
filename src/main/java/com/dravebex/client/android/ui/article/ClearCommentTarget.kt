/*
 * Clears the shared comment-target state, so anything reading it sees no video selected.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState

import com.dravebex.client.android.data.remote.api.Video

internal class ClearCommentTarget(private val commentTarget: MutableState<Video?>) : () -> Unit { override fun invoke() { commentTarget.value = null } }
