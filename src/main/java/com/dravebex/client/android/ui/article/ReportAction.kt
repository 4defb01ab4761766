/*
 * Sets the feed video at a fixed index as the report target, but only when requireLogin returns
 * true; otherwise the target stays unchanged.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.ui.common.requireLogin

internal class ReportAction(private val navController: NavHostController, private val index: Int, private val stateDelegate: State<VideoFeedState>, private val reportTargetDelegate: MutableState<Video?>) : () -> Unit {
    /**
     * The list is read from current state at invocation, so the index selects whichever video is
     * there now.
     */
    override fun invoke() { if (navController.requireLogin()) reportTargetDelegate.value = stateDelegate.value.list[index] }
}
