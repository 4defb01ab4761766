/*
 * Shows the detail screen's favorite-toggle result message as a short Toast; a null message shows
 * nothing.
 */
package com.dravebex.client.android.ui.hydrology

import android.content.Context
import android.widget.Toast

/** 收藏切换结果回调:展示 Toast */
internal class DetailFavoriteResultToast(private val context: Context) : (String?) -> Unit {
    override fun invoke(message: String?) {
        message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }
}
