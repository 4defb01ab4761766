/*
 * Drives a paged product list through a single ui state flow. init stores the filters and resets
 * state, refresh reloads page 1 and replaces the list, and loadMore appends the next page. Each
 * call launches a coroutine that sets the loading flags, builds the query from the stored filters,
 * and merges either the records or the error back into the state.
 */
package com.dravebex.client.android.ui.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.ShopApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancelChildren

class ProductListViewModel @Inject constructor(private val api: ShopApi) : ViewModel() {
    private val _ui = MutableStateFlow(ProductListUi())
    val ui: StateFlow<ProductListUi> = _ui.asStateFlow()
    
    fun init(categoryId: String?, keyword: String?, brandId: String?) {
        // Skips reloading only when the same filters already produced products; equal filters with
        // an empty list still trigger a fresh load.
        if (_ui.value.categoryId == categoryId && _ui.value.keyword == keyword && _ui.value.brandId == brandId && _ui.value.products.isNotEmpty()) return
        // Cancels in-flight loads so a response for the old filters cannot merge into the reset
        // state below.
        viewModelScope.coroutineContext.cancelChildren()
        _ui.value = ProductListUi(categoryId = categoryId, keyword = keyword, brandId = brandId)
        load(1, isRefresh = false)
    }
    
    fun refresh() = load(1, isRefresh = true)
    
    fun loadMore() {
        if (!_ui.value.hasMore || _ui.value.loading) return
        // For example, after page 2 has loaded this requests page 3, and its records are appended.
        load(_ui.value.page + 1, isRefresh = false)
    }
    
    private fun load(page: Int, isRefresh: Boolean) {
        viewModelScope.launch {
            _ui.update { it.copy(loading = true, refreshing = isRefresh) }
            val params = mutableMapOf<String, String>(
                "page_num" to page.toString(),
                "page_size" to "10"
            )
            // Filters come from the state that init last stored, and null filters are left out of
            // the query.
            _ui.value.categoryId?.let { params["category_id"] = it }
            _ui.value.keyword?.let { params["keyword"] = it }
            _ui.value.brandId?.let { params["brand_id"] = it }
            // A null payload is treated as zero records rather than as an error.
            runCatching { api.list(params).dataOrNull() }
                .onSuccess { data ->
                    val newList = data?.records ?: emptyList()
                    _ui.update {
                        it.copy(
                            loading = false,
                            refreshing = false,
                            error = null,
                            products = if (isRefresh) newList else it.products + newList,
                            page = page,
                            hasMore = data?.total_pages ?: 1 > page
                        )
                    }
                }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    // Cancellation is rethrown just above, so a superseded load sets no error;
                    // other failures keep the loaded products and show only the message.
                    _ui.update { it.copy(loading = false, refreshing = false, error = e.message) }
                }
        }
    }
}
