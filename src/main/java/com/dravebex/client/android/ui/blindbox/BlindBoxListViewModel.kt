package com.dravebex.client.android.ui.blindbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.BlindBoxApi
import com.dravebex.client.android.data.remote.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 盲盒列表 ViewModel
 */
@HiltViewModel
class BlindBoxListViewModel @Inject constructor(
    private val blindBoxApi: BlindBoxApi
) : ViewModel() {

    private val _ui = MutableStateFlow(BlindBoxListState())
    val ui: StateFlow<BlindBoxListState> = _ui.asStateFlow()

    private val keywordFlow = MutableStateFlow("")

    private var loadJob: Job? = null

    /**
     * The collector also receives the initial empty keyword, so about 300 ms after creation
     * load("") runs again and cancels the first request.
     */
    init {
        load("")
        viewModelScope.launch {
            keywordFlow
                .debounce(300)
                .collectLatest { kw -> load(kw) }
        }
    }

    /**
     * Repeats the request with the keyword last stored in the state, for example after an error.
     */
    fun load() {
        load(_ui.value.keyword)
    }

    private fun load(keyword: String) {
        // Only one request runs at a time. A keyword that arrives while a load is in flight
        // cancels that load and replaces it.
        loadJob?.cancel()
        // The keyword is stored before the request starts, so load() can repeat it even if this
        // request fails.
        _ui.update { it.copy(loading = true, keyword = keyword) }
        loadJob = viewModelScope.launch {
            runCatching {
                // A blank keyword is sent as null, and a missing payload becomes an empty list.
                blindBoxApi.list(keyword.takeIf { it.isNotBlank() }).dataOrNull() ?: emptyList()
            }
                .onSuccess { boxes ->
                    _ui.update { it.copy(list = boxes, loading = false, error = null) }
                }
                .onFailure { e ->
                    if (e is CancellationException) return@onFailure
                    // The previous list stays in place, and this error remains through later loads
                    // until one succeeds.
                    _ui.update { it.copy(error = e.message ?: "加载失败", loading = false) }
                }
        }
    }

    fun setKeyword(keyword: String) {
        // StateFlow ignores a value equal to the current one, so "a " after "a" starts no new
        // load.
        keywordFlow.value = keyword.trim()
    }
}
