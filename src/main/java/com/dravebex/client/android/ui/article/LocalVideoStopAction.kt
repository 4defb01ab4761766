/*
 * A reusable callback that stops playback on the given VideoView, with the same body as the feed
 * variant.
 */
package com.dravebex.client.android.ui.article

import android.widget.VideoView

internal object LocalVideoStopAction : (VideoView) -> Unit { override fun invoke(vv: VideoView) { vv.stopPlayback() } }
