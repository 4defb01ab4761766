/*
 * Builds and submits an order confirmation from navigation arguments. A present product_id selects
 * buy-now mode, and otherwise the comma-separated cart item ids select lines from the cart. load
 * runs on creation: it fetches the lines, sums the total, picks an address and publishes one
 * OrderConfirmUi snapshot through ui. setAddressId and setRemark then edit that state, and submit
 * validates the current snapshot, posts it as a CreateOrderBody and passes the resulting order id
 * to its callback.
 */
package com.dravebex.client.android.ui.order

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.AddressLite
import com.dravebex.client.android.data.remote.api.CreateOrderBody
import com.dravebex.client.android.data.remote.api.CreateOrderItem
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OrderConfirmViewModel @Inject constructor(
    private val shopApi: ShopApi,
    private val userApi: UserApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val productId: String? = savedStateHandle.get<String>("product_id")
    /**
     * Blank entries are dropped, so " a, ,b " becomes [a, b], and a missing argument gives an
     * empty list, which matches no cart line.
     */
    private val cartItemIds: List<String> = (savedStateHandle.get<String>("cart_item_ids") ?: "")
        .split(",").map { it.trim() }.filter { it.isNotEmpty() }
    private val buySkuId: String? = savedStateHandle.get<String>("sku_id")
    /**
     * A missing or non-numeric value falls back to 1, while any parsed number, zero or negative
     * included, is kept unchanged.
     */
    private val buyQuantity: Int = (savedStateHandle.get<String>("quantity") ?: "1").toIntOrNull() ?: 1

    private val _ui = MutableStateFlow(OrderConfirmUi())
    val ui: StateFlow<OrderConfirmUi> = _ui.asStateFlow()

    init { load() }

    /**
     * Returns the launched Job and can be called again to reload. Any exception from either loader
     * becomes the error text instead of crashing.
     */
    fun load() = viewModelScope.launch {
        _ui.update { it.copy(loading = true, error = null) }
        runCatching {
            val items = if (productId != null) {
                loadBuyNow(productId)
            } else {
                loadFromCart()
            }
            // For example, lines of 12.5 × 2 and 3.0 × 1 give 28.0, computed in Double.
            val total = items.sumOf { it.price * it.quantity }
            // Address failures are swallowed inside the helper, so they leave address null instead
            // of failing the whole load.
            val addr = loadDefaultAddress()
            // Copies the state as it is at completion, so a remark typed during loading is kept.
            _ui.value.copy(loading = false, items = items, totalAmount = total, address = addr)
        }.onFailure { e ->
            _ui.update { it.copy(loading = false, error = e.message ?: "加载失败") }
        }.onSuccess { _ui.value = it }
    }

    private suspend fun loadBuyNow(pid: String): List<ConfirmItem> {
        // A detail response with no data yields no lines rather than an error, and submit then
        // refuses the empty list.
        val p = shopApi.detail(pid).dataOrNull() ?: return emptyList()
        return listOf(
            ConfirmItem(
                productId = p.id,
                productName = p.product_name,
                imageUrl = p.main_image_url ?: p.images?.firstOrNull(),
                // The chosen spec's price where one was chosen and priced, else the product's.
                price = p.sku_list?.firstOrNull { it.id == buySkuId }?.price ?: p.price ?: 0.0,
                quantity = buyQuantity,
                skuId = buySkuId,
                specDesc = null,
            ),
        )
    }

    private suspend fun loadFromCart(): List<ConfirmItem> {
        val all = shopApi.getCart().dataOrNull() ?: emptyList()
        // Result order follows the cart response, not the id argument, and ids not found in the
        // cart are silently dropped.
        return all.filter { it.id in cartItemIds }.map {
            // productId comes from the product; the cart item's own id is carried as cartId.
            ConfirmItem(
                productId = it.product_id ?: "",
                productName = it.product_name ?: "",
                imageUrl = it.image_url,
                price = it.price,
                quantity = it.qty,
                skuId = it.sku_id,
                specDesc = it.spec_desc,
                cartId = it.id,
            )
        }
    }

    private suspend fun loadDefaultAddress(): AddressLite? {
        return runCatching {
            // Because runCatching is inline, this return exits loadDefaultAddress with null
            // directly.
            val list = userApi.addresses().dataOrNull() ?: return null
            // Prefers the default entry, else the first one, and an empty list gives null.
            list.firstOrNull { it.isDefault } ?: list.firstOrNull()
        }.getOrNull()?.let {
            AddressLite(
                id = it.id,
                consignee = it.receiverName,
                mobile = it.receiverPhone,
                provName = it.provinceName,
                cityName = it.cityName,
                areaName = it.areaName,
                streetName = it.streetName,
                detail = it.detailAddress,
                isDefault = it.isDefault,
            )
        }
    }

    /**
     * Re-fetches the list and looks the id up, leaving the state untouched if the fetch fails or
     * the id is absent.
     */
    fun setAddressId(id: String) = viewModelScope.launch {
        // 重新拉地址列表
        val list = runCatching { userApi.addresses().dataOrNull() }.getOrNull() ?: return@launch
        val a = list.firstOrNull { it.id == id } ?: return@launch
        _ui.update { it.copy(address = AddressLite(
            id = a.id,
            consignee = a.receiverName,
            mobile = a.receiverPhone,
            provName = a.provinceName,
            cityName = a.cityName,
            areaName = a.areaName,
            streetName = a.streetName,
            detail = a.detailAddress,
            isDefault = a.isDefault,
        )) }
    }

    fun setRemark(r: String) {
        _ui.update { it.copy(remark = r) }
    }

    fun submit(onSuccess: (String) -> Unit) = viewModelScope.launch {
        val cur = _ui.value
        // Nothing suspends between this check and setting submitting at 139, so a second call
        // launched afterwards returns here.
        if (cur.submitting) return@launch
        if (cur.items.isEmpty()) {
            _ui.update { it.copy(error = "订单项为空") }; return@launch
        }
        if (cur.address == null) {
            _ui.update { it.copy(error = "请先选择收货地址") }; return@launch
        }
        _ui.update { it.copy(submitting = true, error = null) }
        // Built from the snapshot taken at 131. A null skuId is sent as an empty string, and a
        // whitespace-only remark is sent as an empty one.
        val body = CreateOrderBody(
            address_id = cur.address.id,
            items = cur.items.map { CreateOrderItem(it.productId, it.skuId ?: "", it.quantity, it.cartId) },
            remark = cur.remark.ifBlank { "" },
        )
        runCatching {
            shopApi.createOrder(body).dataOrThrow()
        }.onSuccess { data ->
            val orderId = data["order_id"] ?: data["orderId"] ?: data["id"] ?: ""
            _ui.update { it.copy(submitting = false, createdOrderId = orderId) }
            onSuccess(orderId)
        }.onFailure { e ->
            _ui.update { it.copy(submitting = false, error = e.message ?: "下单失败") }
        }
    }
}
