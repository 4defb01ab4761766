/*
 * Turns a page-reported height into whole pixels and stores it in Compose state.
 */
package com.dravebex.client.android.ui.news

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.compose.runtime.MutableState

// Receives the rendered content height from page JavaScript.
internal class HeightBridge(private val htmlHeight: MutableState<Int>) {
    @JavascriptInterface
    fun postHeight(h: Float) {
        val px = h.toInt()
        // JavaScript interface calls run off the main thread, so the state write is posted to the
        // main looper.
        Handler(Looper.getMainLooper()).post { htmlHeight.value = px }
    }
}
