package com.dravebex.client.android.ui.article

/**
 * Text-change callback that wraps each new title string in SetTitleField and passes it to
 * updateField.
 */
class TitleFieldInput(private val viewModel: PublishViewModel) : Function1<String, Unit> { override fun invoke(text: String) { viewModel.updateField(SetTitleField(text)) } }
