/*
 * Holds the cart screen state in one CartUi flow and turns user actions into ShopApi calls run in
 * viewModelScope. load and refresh replace the item list from getCart. Quantity, SKU and selection
 * edits change the local list first, then send the request, and either reload through load or put
 * the old value back on failure. The screen observes only the read-only ui.
 */
package com.dravebex.client.android.ui.product

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.CartBody
import com.dravebex.client.android.data.remote.api.Product
import com.dravebex.client.android.data.remote.api.ShopApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CartViewModel @Inject constructor(
    private val api: ShopApi,
) : ViewModel() {
    private val _ui = MutableStateFlow(CartUi())
    val ui = _ui.asStateFlow()

    /**
     * Builds a fresh CartUi instead of copying, so fields not passed take their defaults: a null
     * payload shows as an empty cart, and a failure also resets items to the default.
     */
    fun load() = viewModelScope.launch {
        runCatching { api.getCart().dataOrNull() ?: emptyList() }
            .onSuccess { list -> _ui.value = CartUi(loading = false, items = list) }
            .onFailure { e -> _ui.value = CartUi(loading = false, error = e.message) }
    }

    fun refresh() = viewModelScope.launch {
        // Unlike load, refresh copies the current state, so a failed refresh keeps the old list on
        // screen and only clears the refreshing flag.
        _ui.update { it.copy(refreshing = true) }
        runCatching { api.getCart().dataOrNull() ?: emptyList() }
            .onSuccess { list -> _ui.value = _ui.value.copy(loading = false, refreshing = false, items = list, error = null) }
            .onFailure { e -> _ui.update { it.copy(refreshing = false, error = e.message) } }
    }

    fun remove(id: String) = viewModelScope.launch {
        // Success here means no exception was thrown; the returned data is not checked before the
        // cart is reloaded.
        runCatching { api.removeCartItem(id).dataOrNull() }
            .onSuccess { load() }
            .onFailure { e ->
                Log.e("CartViewModel", "删除购物车商品失败", e)
                _ui.update { it.copy(error = e.message) }
            }
    }

    fun updateQty(id: String, qty: Int) {
        val cur = _ui.value.items
        // idx is -1 when the id is not listed; the local change is then skipped and old stays
        // null, but the request is still sent and a failure has nothing to restore.
        val idx = cur.indexOfFirst { it.id == id }
        val old = cur.getOrNull(idx)
        if (idx >= 0) {
            val next = cur.toMutableList().also { it[idx] = it[idx].copy(quantity = qty) }
            _ui.value = _ui.value.copy(items = next)
        }
        viewModelScope.launch {
            runCatching { api.updateCartItem(id, CartBody(quantity = qty)).dataOrNull() }
                .onSuccess { load() }
                .onFailure { e ->
                    Log.e("CartViewModel", "更新购物车数量失败", e)
                    if (old != null) {
                        // Restores by id on the latest state rather than by idx, since other calls
                        // may have changed the list while the request ran.
                        _ui.update { s -> s.copy(items = s.items.map { if (it.id == id) it.copy(quantity = old.quantity) else it }) }
                    }
                }
        }
    }

    fun updateSku(id: String, skuId: String, specDesc: String? = null) {
        val cur = _ui.value.items
        val idx = cur.indexOfFirst { it.id == id }
        if (idx < 0) return
        val old = cur[idx]
        // A null specDesc keeps the item's current spec_desc, so only sku_id changes.
        val next = cur.toMutableList().also { it[idx] = it[idx].copy(sku_id = skuId, spec_desc = specDesc ?: it[idx].spec_desc) }
        _ui.value = _ui.value.copy(items = next)
        viewModelScope.launch {
            // The reply is not unwrapped with dataOrNull, so only an exception counts as failure,
            // unlike select.
            val res = runCatching { api.updateCartItem(id, CartBody(skuId = skuId)) }
            res.onFailure { e -> Log.e("CartViewModel", "修改购物车规格失败", e) }
            Log.d("CartSpec", "updateSku id=$id skuId=$skuId ok=${res.isSuccess}")
            // 乐观 UI：若请求失败，回滚到旧数据
            if (!res.isSuccess) {
                val revert = _ui.value.items.toMutableList()
                val revertIdx = revert.indexOfFirst { it.id == id }
                if (revertIdx >= 0) {
                    revert[revertIdx] = revert[revertIdx].copy(sku_id = old.sku_id, spec_desc = old.spec_desc)
                    _ui.value = _ui.value.copy(items = revert)
                }
            } else {
                // 成功后刷新一次，与后端同步
                load()
            }
        }
    }

    fun select(id: String, selected: Boolean) {
        val cur = _ui.value.items
        val idx = cur.indexOfFirst { it.id == id }
        if (idx < 0) return
        val old = cur[idx]
        val next = cur.toMutableList().also { it[idx] = it[idx].copy(selected = selected) }
        _ui.value = _ui.value.copy(items = next)
        viewModelScope.launch {
            val res = runCatching { api.updateCartItem(id, CartBody(selected = selected)).dataOrNull() }
            res.onFailure { e -> Log.e("CartViewModel", "更新购物车选中失败", e) }
            // A null result covers both a thrown error and a reply without data; either one
            // restores the earlier flag, and success does not reload.
            if (res.getOrNull() == null) {
                _ui.update { s -> s.copy(items = s.items.map { if (it.id == id) it.copy(selected = old.selected) else it }) }
            }
        }
    }

    fun selectAll(ids: List<String>, selected: Boolean) {
        val cur = _ui.value.items
        val next = cur.map { if (ids.contains(it.id)) it.copy(selected = selected) else it }
        _ui.value = _ui.value.copy(items = next)
        viewModelScope.launch {
            // Requests run one after another; a failed one puts that item's selection back, as
            // select does.
            for (id in ids) {
                if (runCatching { api.updateCartItem(id, CartBody(selected = selected)).dataOrNull() }.getOrNull() == null) {
                    // The old flag comes from the snapshot cur taken before the change; an id not
                    // found there keeps its current value.
                    _ui.update { s -> s.copy(items = s.items.map { if (it.id == id) it.copy(selected = cur.find { c -> c.id == id }?.selected ?: it.selected) else it }) }
                }
            }
        }
    }
    /**
     * Returns null on an exception and when the reply carries no data; the cart state is not
     * touched.
     */
    suspend fun getProduct(id: String): Product? = runCatching { api.detail(id).dataOrNull() }.getOrNull()
}
