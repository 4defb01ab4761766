/*
 * A Hilt view model for a shop screen that keeps one MallState in a StateFlow and changes it only
 * by copying the current value. On creation it starts requests for categories, brands, banners,
 * cart count and the first product page, and their replies may arrive in any order. The filter and
 * sort setters store the new choice and then reload the product list from page one. loadList pages
 * through products, appending each page unless it is resetting, and cancels any earlier list
 * request when a reset starts.
 */
package com.dravebex.client.android.ui.mall

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.EnvType
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.store.SessionStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MallViewModel @Inject constructor(
    private val shopApi: ShopApi,
    private val commonApi: CommonApi,
    private val sessionStore: SessionStore
) : ViewModel() {

    private val _state = MutableStateFlow(MallState())
    val state: StateFlow<MallState> = _state

    /**
     * Read once when the view model is built, so this property does not follow later values of
     * EnvManager.current.
     */
    val currentEnv: EnvType = EnvManager.current

    private val pageSize = 10
    /**
     * The next page to request. A reset sets it back to 1, and it moves forward only after a page
     * loads successfully.
     */
    private var currentPage = 1
    /**
     * Keeps the latest list request so that a reset can cancel it before starting a new one.
     */
    private var listJob: Job? = null

    init {
        // Each load call launches its own coroutine and returns at once, so this block only starts
        // them and none of them waits for another.
        viewModelScope.launch {
            loadCategories()
            loadBrands()
            loadBanners()
            loadCartCount()
            loadList(reset = true)
        }
    }

    fun loadCategories() {
        viewModelScope.launch {
            try {
                val resp = shopApi.categories()
                if (resp.code == 200 && resp.data != null) {
                    _state.value = _state.value.copy(categories = resp.data)
                }
            } catch (e: Exception) {
                Log.e("MallVM", "categories failed", e)
            }
        }
    }

    fun loadBrands() {
        viewModelScope.launch {
            try {
                val resp = shopApi.brands(mapOf("page_size" to "200"))
                if (resp.code == 200 && resp.data != null) {
                    _state.value = _state.value.copy(brands = resp.data)
                }
            } catch (e: Exception) {
                Log.e("MallVM", "brands failed", e)
            }
        }
    }

    fun loadBanners() {
        viewModelScope.launch {
            try {
                val resp = commonApi.getBanners("mall")
                if (resp.code == 200 && resp.data != null) {
                    _state.value = _state.value.copy(banners = resp.data)
                }
            } catch (e: Exception) {
                // Failures are ignored silently
            }
        }
    }

    fun loadCartCount() {
        viewModelScope.launch {
            try {
                val resp = shopApi.getCart()
                if (resp.code == 200 && resp.data != null) {
                    // cartCount is set to the number of entries in the cart response.
                    _state.value = _state.value.copy(cartCount = resp.data.size)
                }
            } catch (e: Exception) {
                // Failures are ignored silently
            }
        }
    }

    fun selectCategory(id: String) {
        _state.value = _state.value.copy(activeCategoryId = id)
        loadList(reset = true)
    }

    fun selectBrand(id: String) {
        _state.value = _state.value.copy(activeBrandId = id)
        loadList(reset = true)
    }

    fun selectSortType(type: String) {
        _state.value = _state.value.copy(activeSortType = type)
        loadList(reset = true)
    }

    fun togglePriceOrder() {
        val toggled = !_state.value.priceAscending
        _state.value = _state.value.copy(priceAscending = toggled)
        loadList(reset = true)
    }

    fun loadList(reset: Boolean = false) {
        val snapshot = _state.value
        // Without a reset, a request already running or a list already marked finished makes this
        // call do nothing, so a page is never fetched twice and no fetch goes past the last page.
        if (!reset && (snapshot.isLoading || snapshot.isFinished)) return
        if (reset) {
            // Cancelling the older request stops its page from being merged into the new,
            // differently filtered list.
            listJob?.cancel()
            currentPage = 1
            _state.value = snapshot.copy(isLoading = true, isRefreshing = true, isFinished = false)
        } else {
            _state.value = snapshot.copy(isLoading = true)
        }
        listJob = viewModelScope.launch {
            try {
                // Filters are read from the snapshot taken before launch. For example, page 3 with
                // category "5" sends page_num=3, page_size=10 and category_id=5.
                val params = mutableMapOf("page_num" to currentPage.toString(), "page_size" to pageSize.toString())
                if (snapshot.activeCategoryId.isNotBlank()) params["category_id"] = snapshot.activeCategoryId
                if (snapshot.activeBrandId.isNotBlank()) params["brand_id"] = snapshot.activeBrandId
                
                if (snapshot.activeSortType.isNotBlank()) {
                    params["sort_by"] = snapshot.activeSortType
                }
                if (snapshot.activeSortType == "price") {
                    params["sort_order"] = if (snapshot.priceAscending) "asc" else "desc"
                }

                val resp = shopApi.list(params)
                if (resp.code == 200 && resp.data != null) {
                    val page = resp.data
                    // The append uses the live product list, not the snapshot.
                    val merged = if (reset) page.records else _state.value.products + page.records
                    _state.value = _state.value.copy(
                        products = merged,
                        total = page.total,
                        isLoading = false,
                        isRefreshing = false,
                        isFinished = page.records.size < pageSize || currentPage >= page.total_pages
                    )
                    // A failed request leaves the page number as it is, so the next call asks for
                    // the same page again.
                    currentPage++
                } else {
                    _state.value = _state.value.copy(isLoading = false, isRefreshing = false)
                }
            } catch (e: CancellationException) {
                // Rethrowing matters: if the generic handler below caught the cancellation, it
                // would clear isLoading, which a newer reset has already set to true.
                throw e
            } catch (e: Exception) {
                Log.e("MallVM", "list failed", e)
                _state.value = _state.value.copy(isLoading = false, isRefreshing = false)
            }
        }
    }
}
