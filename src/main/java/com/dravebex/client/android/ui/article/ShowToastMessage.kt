/*
 * Shows the given message as a short Toast in the supplied context.
 */
package com.dravebex.client.android.ui.article

import android.content.Context
import android.widget.Toast

internal class ShowToastMessage(private val context: Context) : (String) -> Unit {
    override fun invoke(m: String) { Toast.makeText(context, m, Toast.LENGTH_SHORT).show() }
}
