/*
 * Backs an address edit screen with one state flow that loadRegions, load and save each update by
 * copying it inside a viewModelScope coroutine. load finds the address to edit within the full
 * fetched list and passes it to a callback; save adds or updates depending on the id. Caught
 * failures become the error message.
 */
package com.dravebex.client.android.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.model.Address
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.AddressSaveRequest
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.store.RegionStore
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddressEditViewModel @Inject constructor(
    private val api: UserApi,
) : ViewModel() {

    /**
     * Only this class writes the state; callers observe the read-only ui view of it.
     */
    private val _ui = MutableStateFlow(AddressEditUi())
    val ui: StateFlow<AddressEditUi> = _ui.asStateFlow()

    fun loadRegions() = viewModelScope.launch {
        val tree = RegionStore.getTree()
        _ui.update { it.copy(regions = tree) }
    }

    /**
     * If no address has a matching id, addr becomes null and done is skipped; a null unwrapped
     * result counts as an empty list and does the same.
     */
    fun load(id: String, done: (Address) -> Unit) = viewModelScope.launch {
        _ui.update { it.copy(loading = true) }
        // A failed fetch clears loading and sets error to the exception message.
        runCatching { dataOrNull(api.addresses()) ?: emptyList() }
            .onSuccess { list ->
                val a = list.firstOrNull { it.id == id }
                _ui.update { it.copy(loading = false, addr = a) }
                a?.let(done)
            }
            .onFailure { e -> _ui.update { s -> s.copy(loading = false, error = e.message) } }
    }

    fun save(
        id: String?,
        name: String, phone: String, province: String, city: String, area: String, street: String,
        provinceCode: String, cityCode: String, areaCode: String, streetCode: String,
        detail: String, isDefault: Boolean, done: () -> Unit,
    ) = viewModelScope.launch {
        // Arguments go by position, so they must follow AddressSaveRequest's constructor order,
        // where street comes after streetCode, not after area as in this method's parameters.
        val req = AddressSaveRequest(name, phone, province, city, area, provinceCode, cityCode, areaCode, streetCode, street, detail, isDefault)
        // saved and done follow only if the request and unwrapping the response throw nothing.
        // Otherwise error takes the exception message.
        runCatching {
            // 有 id → 更新；无 id → 新增
            val resp = if (id.isNullOrBlank()) api.addAddress(req)
            else api.updateAddress(id, req)
            dataOrNull<Unit>(resp)
        }.onSuccess {
            // saved is set before done runs.
            _ui.update { s -> s.copy(saved = true) }
            done()
        }.onFailure { e -> _ui.update { s -> s.copy(error = e.message) } }
    }
}
