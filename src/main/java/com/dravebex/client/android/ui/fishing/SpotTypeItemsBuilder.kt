/*
 * Adds one choice chip to a lazy list for each entry of SPOT_TYPE_OPTIONS, using the entry's first
 * component as the chip's text.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State

internal class SpotTypeItemsBuilder(
    private val uiState: State<PublishFormState>,
    private val viewModel: FishingPublishViewModel,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(SPOT_TYPE_OPTIONS.size) { i ->
            val (value) = SPOT_TYPE_OPTIONS[i]
            ChoiceChip(
                icon = "",
                text = value,
                selected = uiState.value.spotType == value,
                onClick = {
                    viewModel.updateField {
                        // A click stores this chip's value as spotType and leaves every other form
                        // field unchanged.
                        it.copy(spotType = value)
                    }
                },
            )
        }
    }
}
