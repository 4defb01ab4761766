/*
 * Calls the supplied callback with one fixed status message when invoked.
 */
package com.dravebex.client.android.ui.pkg

class DraftSavedAction(private val afterSave: (String) -> Unit) : () -> Unit {
    override fun invoke(): Unit = afterSave("已暂存")
}
