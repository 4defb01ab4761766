/*
 * Raises the shared dialog flag when invoked; nothing here sets it back.
 */
package com.dravebex.client.android.ui.user

import androidx.compose.runtime.MutableState

// Shows the block confirmation dialog.
internal class ShowBlockDialogAction(
	private val showBlockDialog: MutableState<Boolean>,
) : () -> Unit {
	override fun invoke() {
    	showBlockDialog.value = true
	}
}
