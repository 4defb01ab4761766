package com.dravebex.client.android.ui.article

/**
 * Text-change callback that wraps each new title string in SetStringField5 and passes it to
 * updateField.
 */
class SetStringField5Input(private val viewModel: PublishViewModel) : Function1<String, Unit> { override fun invoke(text: String) { viewModel.updateField(SetStringField5(text)) } }
