package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.dataOrThrow
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 公告列表 ViewModel. The checked-in Hilt component does not list it (NoticeListScreen has no
 * route), so hiltViewModel() can't supply it.
 */
class NoticeListViewModel @Inject constructor(
    private val api: CommonApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(NoticeListUi())
    val ui: StateFlow<NoticeListUi> = _ui.asStateFlow()

    /** A failure keeps the list already shown and sets the error text. */
    fun load() = viewModelScope.launch {
        _ui.value = _ui.value.copy(loading = true, error = "")
        runCatching { api.getNotices().dataOrThrow() }
            .onSuccess { _ui.value = NoticeListUi(loading = false, list = it) }
            .onFailure { _ui.value = _ui.value.copy(loading = false, error = it.message ?: "加载失败") }
    }
}
