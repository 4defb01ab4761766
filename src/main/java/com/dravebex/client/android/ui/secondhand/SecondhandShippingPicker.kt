/*
 * Renders the shipping-method row, labelled by shippingText for the current method and never
 * styled as a placeholder; a tap sets showShippingSheet to true.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
fun SecondhandShippingPicker(
    state: State<SecondhandPublishState>,
    showShippingSheet: MutableState<Boolean>
) = ShPickerRow(
    text = shippingText(state.value.shippingMethod),
    isPlaceholder = false,
    onClick = remember { { showShippingSheet.value = true } }
)
