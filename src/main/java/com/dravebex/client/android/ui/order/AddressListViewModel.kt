/*
 * Loads addresses through UserApi into a read-only StateFlow of AddressListUi and lets the caller
 * set a default or delete one; each call launches in viewModelScope and returns its Job.
 */
package com.dravebex.client.android.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.UserApi
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddressListViewModel @Inject constructor(
    private val api: UserApi
) : ViewModel() {

    private val _ui = MutableStateFlow(AddressListUi())
    val ui: StateFlow<AddressListUi> = _ui.asStateFlow()

    fun load(): Job = viewModelScope.launch {
        // Each outcome replaces the whole state: a null payload becomes an empty list, and a
        // thrown exception sets error from its message.
        runCatching { api.addresses().dataOrNull() }
            .onSuccess { _ui.value = AddressListUi(loading = false, list = it ?: emptyList()) }
            .onFailure { _ui.value = AddressListUi(loading = false, error = it.message) }
    }

    /**
     * Failures are dropped silently, so done runs only when the call doesn't throw, and the list
     * isn't reloaded here.
     */
    fun setDefault(id: String, done: () -> Unit): Job = viewModelScope.launch {
        runCatching { api.setDefaultAddress(id).dataOrNull() }
            .onSuccess { done() }
    }

    fun delete(id: String, done: () -> Unit): Job = viewModelScope.launch {
        runCatching { api.deleteAddress(id).dataOrNull() }
            .onSuccess { done() }
    }
}
