/*
 * Hands the stored URL to the system as an ACTION_VIEW intent, so that another app can open it.
 */
package com.dravebex.client.android.ui.mine

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class DownloadOpenLinkAction(private val ctx: Context, private val url: String) : () -> Unit {
    override fun invoke() {
        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
