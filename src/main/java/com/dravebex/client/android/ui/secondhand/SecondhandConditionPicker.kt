/*
 * Renders the condition row, labelled by the conditionOptions pair whose first value equals
 * conditionLevel, or the placeholder text when none matches; a tap sets showConditionSheet.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/**
 * Placeholder styling tests only for level 0, separately from the text lookup.
 */
@Composable
fun SecondhandConditionPicker(
    state: State<SecondhandPublishState>,
    showConditionSheet: MutableState<Boolean>
) = ShPickerRow(
    text = state.value.conditionOptions
        .firstOrNull { it.first == state.value.conditionLevel }
        ?.second
        ?: "请选择",
    isPlaceholder = state.value.conditionLevel == 0,
    onClick = remember { { showConditionSheet.value = true } }
)
