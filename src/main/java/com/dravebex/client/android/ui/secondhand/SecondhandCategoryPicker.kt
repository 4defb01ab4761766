/*
 * Renders the category row, choosing its label from categoryId, categoryParentName and
 * categoryName; a tap only sets showCategorySheet to true.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

@Composable
fun SecondhandCategoryPicker(
    state: State<SecondhandPublishState>,
    showCategorySheet: MutableState<Boolean>
) = ShPickerRow(
    text = when {
        // A blank categoryId shows the placeholder even if names remain set.
        state.value.categoryId.isBlank() -> "请选择"
        // With a parent name the label reads like "Parent > Child", otherwise just the category
        // name.
        state.value.categoryParentName.isNotBlank() -> {
            "${state.value.categoryParentName} > ${state.value.categoryName}"
        }

        else -> state.value.categoryName
    },
    isPlaceholder = state.value.categoryId.isBlank(),
    onClick = remember { { showCategorySheet.value = true } }
)
