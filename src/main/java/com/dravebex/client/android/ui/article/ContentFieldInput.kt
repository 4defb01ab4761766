package com.dravebex.client.android.ui.article

/**
 * Text-change callback for content that wraps each new string in SetContentField.
 */
class ContentFieldInput(private val viewModel: PublishViewModel) : Function1<String, Unit> { override fun invoke(text: String) { viewModel.updateField(SetContentField(text)) } }
