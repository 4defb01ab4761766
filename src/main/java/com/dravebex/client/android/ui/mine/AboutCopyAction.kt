/*
 * Copies any given string to the system clipboard and confirms with a short toast. It serves
 * wherever a (String) -> Unit callback is expected.
 */
package com.dravebex.client.android.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

internal class AboutCopyAction(private val ctx: Context) : (String) -> Unit {
    override fun invoke(v: String) {
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The new clip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("about", v))
        Toast.makeText(ctx, "已复制", Toast.LENGTH_SHORT).show()
    }
}
