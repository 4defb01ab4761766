package com.dravebex.client.android.ui.article

/**
 * Reducer that sets content to the given text and leaves the other fields as copied.
 */
class SetContentField(private val value: String) : Function1<PublishState, PublishState> { override fun invoke(it: PublishState) = it.copy(content = value) }
