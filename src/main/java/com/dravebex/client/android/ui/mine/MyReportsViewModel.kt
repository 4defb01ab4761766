/*
 * Requests the user's reports with no query parameters and exposes only the records of the
 * returned page as read-only state. The request runs in viewModelScope, so clearing the ViewModel
 * cancels it.
 */
package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.UserApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 我的举报列表 ViewModel（只读列表）。
 *
 * 请求时不带参数，返回分页 MyReport。
 */
@HiltViewModel
class MyReportsViewModel @Inject constructor(
    private val api: UserApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(MyReportsUi())
    val ui: StateFlow<MyReportsUi> = _ui.asStateFlow()

    /**
     * A null page or null records becomes an empty list. A failure also shows an empty list,
     * because no error field exists. With repeated calls, the last finishing request sets the
     * state.
     */
    fun load() = viewModelScope.launch {
        runCatching { api.myReports(emptyMap()).dataOrNull() }
            .onSuccess { page -> _ui.value = MyReportsUi(loading = false, list = page?.records.orEmpty()) }
            .onFailure { _ui.value = MyReportsUi(loading = false) }
    }
}
