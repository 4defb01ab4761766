/*
 * A reusable callback that stops playback on whichever VideoView it is given.
 */
package com.dravebex.client.android.ui.article

import android.widget.VideoView

internal object FeedVideoStopAction : (VideoView) -> Unit { override fun invoke(vv: VideoView) { vv.stopPlayback() } }
