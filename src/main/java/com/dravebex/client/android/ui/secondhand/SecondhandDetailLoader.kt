/*
 * Asks the view model to load the item with itemId; when itemId is null, nothing happens.
 */
package com.dravebex.client.android.ui.secondhand

class SecondhandDetailLoader(
    private val itemId: String?,
    private val viewModel: SecondhandDetailViewModel
) : () -> Unit {
    override fun invoke() {
        itemId?.let(viewModel::load)
    }
}
