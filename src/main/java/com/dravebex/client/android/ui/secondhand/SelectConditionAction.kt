/*
 * A no-arg callback that stores the chosen condition value in the view model, then hides the
 * condition sheet by setting its flag to false.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.MutableState

@Suppress("KotlinFunctionalInterface")
internal class SelectConditionAction(
    private val viewModel: SecondhandPublishViewModel, private val value: Int,
    private val showConditionSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.selectCondition(value); showConditionSheet.value = false
    }
}
