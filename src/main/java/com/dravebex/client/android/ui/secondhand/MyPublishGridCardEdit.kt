/*
 * Callback that forwards each call to onEdit unchanged.
 */
package com.dravebex.client.android.ui.secondhand

class MyPublishGridCardEdit(private val onEdit: () -> Unit) : () -> Unit {
    override fun invoke() { onEdit() }
}
