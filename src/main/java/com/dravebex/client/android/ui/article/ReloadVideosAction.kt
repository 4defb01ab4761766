/*
 * Binds a coroutine scope and the feed's refreshing, loading, list and error states into a
 * no-argument callback that calls loadVideos with reset set to true.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dravebex.client.android.data.remote.api.Video
import kotlinx.coroutines.CoroutineScope

internal class ReloadVideosAction(
    private val scope: CoroutineScope,
    private val refreshing: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val list: SnapshotStateList<Video>,
    private val error: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
                // The same state holders are passed in, so loadVideos writes its results straight
                // into the screen's state.
                loadVideos(
                    scope,
                    refreshing,
                    loading,
                    list,
                    error,
                    reset = true
                )
    }
}
