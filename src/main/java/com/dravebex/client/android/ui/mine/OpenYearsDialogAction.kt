package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

/**
 * Opens the years dialog by setting its shared visibility flag to true.
 */
internal class OpenYearsDialogAction(private val showYears: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showYears.value = true
    }
}
