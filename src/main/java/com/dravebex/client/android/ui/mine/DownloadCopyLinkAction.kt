/*
 * Copies the download URL fixed at construction to the system clipboard and confirms with a short
 * toast. It serves as a no-argument callback.
 */
package com.dravebex.client.android.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

internal class DownloadCopyLinkAction(private val ctx: Context, private val url: String) : () -> Unit {
    override fun invoke() {
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The new clip replaces any earlier clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("download", url))
        Toast.makeText(ctx, "链接已复制", Toast.LENGTH_SHORT).show()
    }
}
