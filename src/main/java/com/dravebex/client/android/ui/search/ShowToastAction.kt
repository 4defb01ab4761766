/*
 * Shows a short toast for a non-null message; a null message shows nothing.
 */
package com.dravebex.client.android.ui.search

import android.content.Context
import android.widget.Toast

internal class ShowToastAction(private val context: Context) : (String?) -> Unit {
    override fun invoke(it: String?) {
        it?.let { msg -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
}
