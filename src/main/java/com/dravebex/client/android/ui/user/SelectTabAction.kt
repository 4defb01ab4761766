package com.dravebex.client.android.ui.user

import androidx.compose.runtime.MutableState

// Selects the tab at the given index.
internal class SelectTabAction(
	private val index: Int,
	private val tabIndex: MutableState<Int>,
) : () -> Unit {
	override fun invoke() {
    	// index is not range-checked. TabRowContent passes only indices of ProfileTab.entries.
    	tabIndex.value = index
	}
}
