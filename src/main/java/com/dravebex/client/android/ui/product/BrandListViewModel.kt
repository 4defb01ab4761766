/*
 * Fetches brands from ShopApi and publishes the result as a BrandUi through a read-only StateFlow.
 * ui starts in the default loading state, and each load call replaces it whole once its request
 * finishes.
 */
package com.dravebex.client.android.ui.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.dataOrNull
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BrandListViewModel @Inject constructor(
    private val api: ShopApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(BrandUi())
    val ui: StateFlow<BrandUi> = _ui.asStateFlow()

    fun load(): Job =
        viewModelScope.launch {
            // A null result from dataOrNull becomes an empty list. A thrown error with no message
            // leaves error null, so it looks like an empty success.
            runCatching { api.brands(emptyMap()).dataOrNull() }
                .onSuccess { _ui.value = BrandUi(loading = false, brands = it.orEmpty()) }
                .onFailure { _ui.value = BrandUi(loading = false, error = it.message) }
        }
}
