package com.dravebex.client.android.ui.article

/**
 * Text-change callback for content that wraps each new string in SetStringField6.
 */
class SetStringField6Input(private val viewModel: PublishViewModel) : Function1<String, Unit> { override fun invoke(text: String) { viewModel.updateField(SetStringField6(text)) } }
