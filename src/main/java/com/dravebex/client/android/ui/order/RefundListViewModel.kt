/*
 * Fetches the user's refunds through UserApi and publishes the result as one RefundListUi snapshot
 * on a read-only StateFlow. Each call to load replaces the whole state once its request finishes.
 */
package com.dravebex.client.android.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RefundListViewModel @Inject constructor(
    private val api: UserApi,
) : ViewModel() {
    private val _ui = MutableStateFlow(RefundListUi())
    val ui: StateFlow<RefundListUi> = _ui.asStateFlow()

    fun load(): Job = viewModelScope.launch {
        // A null page from dataOrNull becomes an empty list. A thrown error leaves the list empty
        // and keeps only the error message.
        runCatching { dataOrNull(api.myRefunds(emptyMap())) }
            .onSuccess { page -> _ui.value = RefundListUi(loading = false, list = page?.records ?: emptyList()) }
            .onFailure { _ui.value = RefundListUi(loading = false, error = it.message) }
    }
}
