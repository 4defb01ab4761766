/*
 * Binds the price input to state.price; every edit goes to viewModel.update under the "price" key.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun SecondhandPriceField(
    state: State<SecondhandPublishState>,
    viewModel: SecondhandPublishViewModel
) = ShPriceInput(
    value = state.value.price,
    onValueChange = { viewModel.update("price", it) },
    placeholder = "0.00"
)
