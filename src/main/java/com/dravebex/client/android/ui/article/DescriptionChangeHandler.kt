/*
 * Passes description edits to the publish view model as a field update, and drops any text longer
 * than 800 characters, so the stored description keeps its previous value.
 */
package com.dravebex.client.android.ui.article

internal class DescriptionChangeHandler(private val viewModel: VideoPublishViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.length <= 800) viewModel.updateField(DescriptionFieldUpdate(text))
    }
}
