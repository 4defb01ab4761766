/*
 * Drives a paged station list filtered by province and keyword, with all UI data held in one
 * StateFlow. Construction fetches the province list and the first page. selectProvince and
 * setKeyword change the filter and restart from page 1, while loadList without reset appends the
 * next page. currentPage and loadJob are shared between these calls. toggleFavorite checks the
 * station's server status before removing or adding it.
 */
package com.dravebex.client.android.ui.hydrology

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.HydrologyApi
import com.dravebex.client.android.data.remote.api.UserApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class HydrologyStationListViewModel @Inject constructor(
    private val hydrologyApi: HydrologyApi,
    private val userApi: UserApi
) : ViewModel() {

    private val _state = MutableStateFlow(HydrologyStationListState())
    val state: StateFlow<HydrologyStationListState> = _state

    private var currentPage = 1
    private val pageSize = 10
    private var loadJob: Job? = null

    init {
        loadProvinces()
        loadList(reset = true)
    }

    private fun loadProvinces() {
        viewModelScope.launch {
            try {
                // Failures here are ignored, so the province list simply stays as it was.
                val resp = hydrologyApi.provinces()
                if (resp.code == 200 && resp.data != null) {
                    _state.value = _state.value.copy(provinces = resp.data)
                }
            } catch (_: Exception) {}
        }
    }

    fun loadList(reset: Boolean = false) {
        // A plain load is dropped while one is running or after the last page; a reset always goes
        // ahead.
        if (!reset && (_state.value.isLoading || _state.value.isFinished)) return
        if (reset) {
            // Cancelling the earlier fetch stops a stale page from landing after the filter
            // changes.
            loadJob?.cancel()
            currentPage = 1
            _state.value = _state.value.copy(isLoading = true, isRefreshing = true, isFinished = false)
        } else {
            _state.value = _state.value.copy(isLoading = true)
        }

        loadJob = viewModelScope.launch {
            try {
                // The filter and the existing items are read once, when the coroutine starts.
                val s = _state.value
                val params = mutableMapOf<String, Any>(
                    "pageNum" to currentPage,
                    "pageSize" to pageSize
                )
                if (s.selectedProvince.isNotBlank()) params["provinceCode"] = s.selectedProvince
                if (s.keyword.isNotBlank()) params["keyword"] = s.keyword

                val resp = hydrologyApi.stations(params)
                if (resp.code == 200 && resp.data != null) {
                    // With pageSize 10, page 3 appends its records to the 20 already shown.
                    val newItems = if (reset) resp.data.records else s.items + resp.data.records
                    _state.value = _state.value.copy(
                        items = newItems,
                        isLoading = false,
                        isRefreshing = false,
                        isFinished = resp.data.records.size < pageSize || currentPage >= resp.data.total_pages
                    )
                    // The page only advances on success, so after a failure the same page is
                    // requested again.
                    currentPage++
                } else {
                    _state.value = _state.value.copy(isLoading = false, isRefreshing = false)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                _state.value = _state.value.copy(isLoading = false, isRefreshing = false)
            }
        }
    }

    fun selectProvince(code: String) {
        if (code == _state.value.selectedProvince) return
        _state.value = _state.value.copy(selectedProvince = code)
        loadList(reset = true)
    }

    fun setKeyword(kw: String) {
        // All whitespace is removed, not just trimmed, so "a b" becomes "ab".
        val cleaned = kw.replace(Regex("\\s+"), "")
        _state.value = _state.value.copy(keyword = cleaned)
        loadList(reset = true)
    }

    fun toggleFavorite(stationId: String, onResult: (String?) -> Unit) {
        viewModelScope.launch {
            try {
                // check throws on a non-200 code, which ends up in the catch below and reports
                // null.
                val chk = userApi.checkFavorite(mapOf("target_type" to "hydrology_station", "target_id" to stationId)).also { check(it.code == 200) }.data
                val isFav = chk?.isFav ?: false
                val favId = chk?.favId ?: ""
                // An entry marked as a favourite but with a blank favId is treated as not yet
                // favourited, so it is added again.
                if (isFav && favId.isNotBlank()) {
                    check(userApi.removeFavorite(favId).code == 200)
                    setFavorited(stationId, false)
                    onResult("已取消收藏")
                } else {
                    check(userApi.addFavorite(mapOf("target_type" to "hydrology_station", "target_id" to stationId)).code == 200)
                    setFavorited(stationId, true)
                    onResult("已收藏")
                }
            } catch (e: Exception) {
                Log.e("HydrologyFav", "list toggleFavorite error", e)
                onResult(null)
            }
        }
    }

    /**
     * Only items with a matching id change, and the list is replaced, never edited in place.
     */
    private fun setFavorited(stationId: String, fav: Boolean) {
        val s = _state.value
        val updated = s.items.map {
            if (it.id == stationId) it.copy(favorited = fav) else it
        }
        _state.value = s.copy(items = updated)
    }
}
