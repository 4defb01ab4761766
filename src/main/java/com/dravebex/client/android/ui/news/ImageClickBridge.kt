package com.dravebex.client.android.ui.news

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

// Called from page JavaScript; the callback is run on the main thread.
internal class ImageClickBridge(private val onImageClick: (String) -> Unit) {
    @JavascriptInterface
    fun onImageClick(src: String) {
        // Bridge calls arrive off the main thread, so the callback is posted there.
        Handler(Looper.getMainLooper()).post { onImageClick.invoke(src) }
    }
}
