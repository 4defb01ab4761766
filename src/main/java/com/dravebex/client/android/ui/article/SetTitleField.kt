package com.dravebex.client.android.ui.article

/**
 * Reducer that sets title to the given text and copies every other PublishState field unchanged.
 */
class SetTitleField(private val value: String) : Function1<PublishState, PublishState> { override fun invoke(it: PublishState) = it.copy(title = value) }
