/*
 * After each page load, injects scripts that call the LureHeight and LureImage objects exposed to
 * the page. The first script posts the document's scrollHeight right away, on every image load or
 * error, for images already complete, and on window load. This means the reported height grows as
 * images arrive. The second script runs only when a click callback was supplied, and sends a
 * clicked image's src.
 */
package com.dravebex.client.android.ui.news

import android.webkit.WebView
import android.webkit.WebViewClient

internal class PageFinishedClient(private val onImageClick: ((String) -> Unit)?) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Report the document height now and again whenever an image finishes loading.
        view?.evaluateJavascript(
            """
            (function(){
              function m(){ LureHeight.postHeight(document.documentElement.scrollHeight); }
              m();
              var imgs = document.querySelectorAll('img');
              for (var i = 0; i < imgs.length; i++) {
                imgs[i].addEventListener('load', m);
                imgs[i].addEventListener('error', m);
                if (imgs[i].complete) m();
              }
              window.addEventListener('load', m);
            })();
            """.trimIndent(),
            null
        )
        // Only the callback's presence is checked here. The click itself reaches whatever object
        // the page sees as LureImage.
        if (onImageClick != null) view?.evaluateJavascript(
            """
            (function(){
              var imgs = document.querySelectorAll('img');
              for (var i = 0; i < imgs.length; i++) {
                imgs[i].addEventListener('click', function(){
                  LureImage.onImageClick(this.src);
                });
              }
            })();
            """.trimIndent(),
            null
        )
    }
}
