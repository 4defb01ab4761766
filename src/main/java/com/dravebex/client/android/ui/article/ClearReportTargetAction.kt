/*
 * Holds the shared report-target video state and exposes a no-argument callback that resets it.
 */
package com.dravebex.client.android.ui.article

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.Video

/**
 * 清空当前被举报视频。
 */
internal class ClearReportTargetAction(
    private val reportTarget: MutableState<Video?>
) : () -> Unit {
    override fun invoke() {
                // Readers of this state recompose after the write.
                reportTarget.value = null
    }
}
