/*
 * Loads one report by id and exposes it read-only via a StateFlow, replacing the whole
 * MyReportDetailUi on each result. The coroutine is tied to viewModelScope and ends when the
 * ViewModel is cleared.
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

/** 「我的举报」详情（只读）。 */
@HiltViewModel
class MyReportDetailViewModel @Inject constructor(
    private val api: UserApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(MyReportDetailUi())
    val ui: StateFlow<MyReportDetailUi> = _ui.asStateFlow()

    /**
     * An exception's message is nullable, so a failure can leave both report and error null with
     * loading false. Callers should treat that state as empty, not as still loading.
     */
    fun load(id: String) = viewModelScope.launch {
        runCatching { api.myReportDetail(id).dataOrNull() }
            .onSuccess { report -> _ui.value = MyReportDetailUi(loading = false, report = report) }
            .onFailure { e ->
                _ui.value = MyReportDetailUi(loading = false, error = e.message)
            }
    }
}
