/*
 * Binds the shipping fee input to state.shippingFee; every edit is passed to viewModel.update
 * under the "shippingFee" key.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun SecondhandShippingFeeField(
    state: State<SecondhandPublishState>,
    viewModel: SecondhandPublishViewModel
) = ShPriceInput(
    value = state.value.shippingFee,
    onValueChange = { viewModel.update("shippingFee", it) },
    placeholder = "请输入邮费"
)
