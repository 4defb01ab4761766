/*
 * Renders the brand row of the publish form, showing the placeholder text until a brandId is set;
 * a tap only sets showBrandSheet to true.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
fun SecondhandBrandPicker(
    state: State<SecondhandPublishState>,
    showBrandSheet: MutableState<Boolean>
) = ShPickerRow(
    text = if (state.value.brandId.isBlank()) {
        "可选"
    } else {
        // Any non-blank brandId shows brandName as stored.
        state.value.brandName
    },
    isPlaceholder = state.value.brandId.isBlank(),
    onClick = remember { { showBrandSheet.value = true } }
)
