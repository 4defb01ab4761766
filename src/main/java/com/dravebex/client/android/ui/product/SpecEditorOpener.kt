/*
 * Click handler that launches SpecEditorLoader in the given coroutine scope, so the suspending
 * product fetch runs without blocking the click. The call returns at once, and each click starts a
 * new load with its own loader.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.runtime.MutableState
import com.dravebex.client.android.data.remote.api.CartItem
import com.dravebex.client.android.data.remote.api.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SpecEditorOpener(
    private val scope: CoroutineScope,
    private val viewModel: CartViewModel,
    private val item: CartItem,
    private val editProduct: MutableState<Product?>,
    private val editSpecItem: MutableState<CartItem?>
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            SpecEditorLoader(viewModel, item, editProduct, editSpecItem).load()
        }
    }
}
