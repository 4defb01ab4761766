/*
 * Builds a VideoView with media controls for the URL. Once the video is prepared, it publishes the
 * width-to-height ratio to shared state and plays once.
 */
package com.dravebex.client.android.ui.news

import android.content.Context
import android.net.Uri
import android.widget.MediaController
import android.widget.VideoView
import androidx.compose.runtime.MutableState

internal class VideoViewFactory(private val url: String, private val aspect: MutableState<Float>) : (Context) -> VideoView {
    override fun invoke(ctx: Context): VideoView {
        val vv = VideoView(ctx)
        vv.setVideoURI(Uri.parse(url))
        vv.setMediaController(MediaController(ctx))
        vv.setOnPreparedListener { mp ->
            mp.isLooping = false
            val vw = mp.videoWidth
            val vh = mp.videoHeight
            // A zero dimension leaves the ratio unchanged; 1920 by 1080 gives about 1.78.
            if (vw > 0 && vh > 0) aspect.value = vw.toFloat() / vh.toFloat()
            mp.start()
        }
        return vv
    }
}
