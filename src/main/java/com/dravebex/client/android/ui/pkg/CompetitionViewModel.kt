/*
 * Holds the competition list state and refetches it from ShopEntryApi whenever the status filter
 * or keyword changes. setStatus and setKeyword write the new filter into the state flow and then
 * call load, which reads that state to build its query. load also runs once when the view model is
 * constructed. Only the latest load job is tracked, and starting a new one cancels the previous
 * one.
 */
package com.dravebex.client.android.ui.pkg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CompetitionViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi
) : ViewModel() {
    private val _ui = MutableStateFlow(CompetitionUi())
    val ui: StateFlow<CompetitionUi> = _ui.asStateFlow()
    /**
     * The most recent load. Each load call cancels it and then replaces it.
     */
    private var loadJob: Job? = null

    init { load() }

    fun setStatus(status: Int?) {
        // An unchanged filter returns early, so no refetch happens.
        if (_ui.value.activeStatus == status) return
        _ui.update { it.copy(activeStatus = status, loading = true, competitions = emptyList()) }
        load()
    }

    fun setKeyword(kw: String) {
        if (_ui.value.keyword == kw) return
        _ui.update { it.copy(keyword = kw, loading = true, competitions = emptyList()) }
        load()
    }

    fun load(): Job = viewModelScope.launch {
        val current = _ui.value
        runCatching {
            val paramMap = mutableMapOf<String, String>()
            paramMap["page_num"] = "1"
            paramMap["page_size"] = "20"
            // A blank keyword is left out of the query, and a null status sends no status filter.
            if (current.keyword.isNotBlank()) paramMap["keyword"] = current.keyword
            current.activeStatus?.let { paramMap["status"] = it.toString() }
            dataOrNull(shopEntryApi.competitionList(paramMap, emptyMap()))?.records
        }.onSuccess { records ->
            _ui.update { it.copy(competitions = records ?: emptyList(), loading = false) }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            _ui.update { it.copy(loading = false) }
        }
    }.also { loadJob?.cancel(); loadJob = it } // a new load cancels the one before it
}
