/*
 * Drives a secondhand market list screen through one state flow that holds filter options and
 * choices, loaded items, sold and bought orders, and loading flags. Construction loads the filter
 * options and the first page of all listings. setMyMode and switchSubTab then route to loadList,
 * loadMyPublish or loadBoughtOrders, and each of these either replaces its list or appends a page.
 * loadList and loadMyPublish share currentPage, loadBoughtOrders uses orderPage, and all three
 * share isLoading and isFinished. Answers that arrive after the isMyMode flag has changed are
 * dropped.
 */
package com.dravebex.client.android.ui.secondhand

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.api.SecondhandApi
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.api.SysDictItem
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SecondhandListViewModel @Inject constructor(
    private val api: SecondhandApi,
    private val shopApi: ShopApi,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Every change goes through update with copy, so coroutines running at the same time each
     * build on the latest value instead of overwriting one another.
     */
    private val _state = MutableStateFlow(SecondhandListState())
    val state: StateFlow<SecondhandListState> = _state.asStateFlow()

    /**
     * Also the end-of-list test: a page with fewer than 10 records marks the list finished.
     */
    private val pageSize = 10
    /**
     * Next page to request for both all listings and my listings; a reset sets it to 1, and only a
     * successful answer moves it forward.
     */
    private var currentPage = 1
    private var orderPage = 1
    /**
     * Only loadList sets or cancels this, so a reset of the all-listings load never stops a
     * my-listings or bought-orders load.
     */
    private var listJob: Job? = null

    init {
        // Both calls only launch coroutines, so filter options and the first page load at the same
        // time rather than one after the other.
        loadFilters()
        loadList(reset = true)
    }

    /** 加载筛选数据 */
    private fun loadFilters(): Job = viewModelScope.launch {
        // 加载 categories
        runCatching { shopApi.categories().dataOrNull() }
            .onSuccess { cats ->
                _state.update { it.copy(categories = cats ?: emptyList()) }
            }

        // 加载 brands
        runCatching { shopApi.brands().dataOrNull() }
            .onSuccess { brands ->
                _state.update { it.copy(brands = brands ?: emptyList()) }
            }

        // 加载 condition options（降级到默认值）
        val conditionOpts: List<SysDictItem> = runCatching {
            // Falls back to CONDITION_OPTIONS_DEFAULT when the call throws, gives null or returns
            // an empty list; the result becomes value-to-label pairs.
            api.conditionOptions().dataOrNull()
        }.getOrNull().orEmpty().ifEmpty { CONDITION_OPTIONS_DEFAULT }
        _state.update { it.copy(
            conditionOptions = conditionOpts
                .map { opt -> opt.item_value to opt.item_label },
        )}
    }

    /** 切换 全部/我的 */
    fun setMyMode(my: Boolean) {
        // Does nothing when the mode is unchanged, so repeated taps don't clear the lists or
        // reload.
        if (_state.value.isMyMode == my) return
        // Clears the previous mode's lists before loading, so they aren't shown under the new
        // mode.
        _state.update { it.copy(
            isMyMode = my,
            subTab = 0,
            items = emptyList(),
            soldOrders = emptyList(),
            boughtOrders = emptyList(),
        )}
        if (my) loadMyPublish(reset = true)
        else loadList(reset = true)
    }

    /** 切换子标签（0：我发布的，其他：我购买的） */
    fun switchSubTab(tab: Int) {
        if (_state.value.subTab == tab) return
        _state.update { it.copy(subTab = tab) }
        // Tab 0 loads my published items; any other value loads bought orders.
        if (tab == 0) loadMyPublish(reset = true)
        else loadBoughtOrders(reset = true)
    }

    /** 加载二手商品列表 */
    fun loadList(reset: Boolean = false): Job = viewModelScope.launch {
        val s = _state.value
        // Paging calls are skipped while any load runs or the list is finished; reset calls always
        // go ahead.
        if (!reset && (s.isLoading || s.isFinished)) return@launch
        if (reset) listJob?.cancel()
        // Records this coroutine so the next reset can cancel it.
        listJob = coroutineContext[Job]
        if (reset) currentPage = 1

        _state.update { it.copy(isLoading = true, isRefreshing = reset) }

        try {
            // Filters come from the snapshot s taken at the start, which is why setFilter and
            // setRegionFilter update state before they call this.
            val params = mutableMapOf(
                "page_num" to currentPage.toString(),
                "page_size" to pageSize.toString(),
            )
            // Blank filters are left out of the request.
            if (s.categoryId.isNotBlank()) params["category_id"] = s.categoryId
            if (s.brandId.isNotBlank()) params["brand_id"] = s.brandId
            if (s.condition.isNotBlank()) params["condition_level"] = s.condition
            if (s.keyword.isNotBlank()) params["keyword"] = s.keyword
            if (s.provinceCode.isNotBlank()) params["province_code"] = s.provinceCode
            if (s.cityCode.isNotBlank()) params["city_code"] = s.cityCode
            if (s.districtCode.isNotBlank()) params["district_code"] = s.districtCode

            val result = api.list(params).dataOrThrow()
            // An answer that lands after switching to my listings (the first load starts in init)
            // is dropped, so it neither replaces them nor moves their page.
            if (_state.value.isMyMode) return@launch
            // Incremented before isFinished is worked out, so the test compares the next page. For
            // example, page 3 of total_pages 3 returning 10 records moves currentPage to 4, and 4
            // > 3 marks the list finished.
            currentPage++

            _state.update { old ->
                old.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = null,
                    items = if (reset) result.records else old.items + result.records,
                    isFinished = result.records.size < pageSize || currentPage > result.total_pages,
                )
            }
        } catch (e: CancellationException) {
            // Must come before the general catch, because CancellationException is an Exception; a
            // cancelled reset then writes no error.
            throw e
        } catch (e: Exception) {
            // Keeps the loaded items and the page number, so a later paging call asks for the same
            // page again.
            _state.update { it.copy(isLoading = false, isRefreshing = false, errorMessage = e.message) }
        }
    }

    /** 加载我发布的列表（同时加载已售出订单） */
    fun loadMyPublish(reset: Boolean = false): Job = viewModelScope.launch {
        val s = _state.value
        if (!reset && (s.isLoading || s.isFinished)) return@launch
        // Shares currentPage with loadList; setMyMode resets it on each switch.
        if (reset) currentPage = 1

        _state.update { it.copy(isLoading = true, isRefreshing = reset) }

        try {
            val params = mutableMapOf(
                "page_num" to currentPage.toString(),
                "page_size" to pageSize.toString(),
            )
            val result = api.myList(params).dataOrThrow()
            // Drops the answer if the user switched back to all listings meanwhile.
            if (!_state.value.isMyMode) return@launch
            currentPage++
            _state.update { old ->
                old.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = null,
                    items = if (reset) result.records else old.items + result.records,
                    isFinished = result.records.size < pageSize || currentPage > result.total_pages,
                )
            }

            // 同时加载已售出订单（失败不影响主列表）
            loadSoldOrders(reset = true)
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false, isRefreshing = false, errorMessage = e.message) }
        }
    }

    /** 加载已售出订单 */
    private fun loadSoldOrders(reset: Boolean = false): Job = viewModelScope.launch {
        // With reset false, skipped once sold orders are present.
        if (!reset && _state.value.soldOrders.isNotEmpty()) return@launch
        try {
            // Always the first 20 sold orders; this list has no paging.
            val params = mapOf("page_num" to "1", "page_size" to "20")
            val result = api.soldOrders(params).dataOrThrow()
            // On failure soldOrders keeps its earlier value.
            _state.update { it.copy(soldOrders = result.records) }
        } catch (e: Exception) {
            // 失败时忽略
        }
    }

    /** 加载我购买的列表（订单） */
    fun loadBoughtOrders(reset: Boolean = false): Job = viewModelScope.launch {
        val s = _state.value
        if (!reset && (s.isLoading || s.isFinished)) return@launch
        // Kept apart from currentPage so bought-order paging doesn't move the listings page.
        if (reset) orderPage = 1

        _state.update { it.copy(isLoading = true, isRefreshing = reset) }

        try {
            val params = mutableMapOf(
                "page_num" to orderPage.toString(),
                "page_size" to pageSize.toString(),
            )
            val result = api.boughtOrders(params).dataOrThrow()
            // Checks only the mode, not subTab.
            if (!_state.value.isMyMode) return@launch
            orderPage++
            _state.update { old ->
                old.copy(
                    isLoading = false,
                    isRefreshing = false,
                    errorMessage = null,
                    boughtOrders = if (reset) result.records else old.boughtOrders + result.records,
                    isFinished = result.records.size < pageSize || orderPage > result.total_pages,
                )
            }
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false, isRefreshing = false, errorMessage = e.message) }
        }
    }

    /** 设置筛选条件 */
    fun setFilter(
        categoryId: String = "",
        brandId: String = "",
        condition: String = "",
        keyword: String = "",
    ) {
        // Replaces all four fields; an argument left out defaults to "" and so clears that filter.
        // Region fields are kept.
        _state.update { it.copy(
            categoryId = categoryId,
            brandId = brandId,
            condition = condition,
            keyword = keyword,
        )}
        loadList(reset = true)
    }

    /** 设置地区筛选条件 */
    fun setRegionFilter(
        provinceCode: String,
        cityCode: String,
        districtCode: String,
        provinceName: String,
        cityName: String,
        districtName: String,
    ) {
        // Only the codes go into list requests; the names are just stored in state.
        _state.update { it.copy(
            provinceCode = provinceCode,
            cityCode = cityCode,
            districtCode = districtCode,
            provinceName = provinceName,
            cityName = cityName,
            districtName = districtName,
        )}
        loadList(reset = true)
    }

    /** 更新商品状态 */
    fun updateStatus(itemId: String, status: Int): Job = viewModelScope.launch {
        try {
            // loadMyPublish only launches its reload and is not awaited, so errorMessage is
            // cleared before the reload ends, and a reload failure can set it again afterwards.
            api.updateStatus(itemId, SecondhandApi.StatusBody(status))
            loadMyPublish(reset = true)
            _state.update { it.copy(errorMessage = null) }
        } catch (e: Exception) {
            _state.update { it.copy(errorMessage = e.message) }
        }
    }

    /** 删除商品 */
    fun deleteItem(itemId: String): Job = viewModelScope.launch {
        try {
            // The reload starts only if the delete call returns without throwing.
            api.delete(itemId)
            loadMyPublish(reset = true)
        } catch (e: Exception) {
            _state.update { it.copy(errorMessage = e.message) }
        }
    }
}
