/*
 * Returns a copy of the publish state with only its description replaced by the captured text.
 */
package com.dravebex.client.android.ui.article

internal class DescriptionFieldUpdate(private val text: String) : (VideoPublishState) -> VideoPublishState {
    override fun invoke(state: VideoPublishState) = state.copy(description = text)
}
