/*
 * A no-arg callback that stores the chosen shipping value in the view model, then hides the
 * shipping sheet by setting its flag to false.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.MutableState

@Suppress("KotlinFunctionalInterface")
internal class SelectShippingAction(
    private val viewModel: SecondhandPublishViewModel, private val value: Int,
    private val showShippingSheet: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        viewModel.selectShipping(value); showShippingSheet.value = false
    }
}
