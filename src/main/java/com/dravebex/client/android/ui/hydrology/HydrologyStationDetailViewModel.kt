/*
 * Holds the state of one hydrology station's detail screen and fills it from remote calls. load
 * starts two independent coroutines, one for the station detail and one for its trend. Each
 * coroutine writes back by copying the current state, so it changes only its own fields.
 * toggleFavorite asks the server whether the station is already a favorite, then removes or adds
 * it. Only after that call succeeds does it flip the station's favorited flag and report a message
 * through the callback.
 */
package com.dravebex.client.android.ui.hydrology

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.HydrologyApi
import com.dravebex.client.android.data.remote.api.UserApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HydrologyStationDetailViewModel @Inject constructor(
    private val hydrologyApi: HydrologyApi,
    private val userApi: UserApi
) : ViewModel() {

    private val _state = MutableStateFlow(HydrologyStationDetailState())
    val state: StateFlow<HydrologyStationDetailState> = _state

    /**
     * Number of days of trend data sent with each trend request.
     */
    private val trendDays = 7

    fun load(id: String) {
        if (id.isBlank()) {
            // A blank id makes no request and marks the trend as loaded and the detail as failed,
            // so the screen shows an error and does not spin forever.
            _state.value = _state.value.copy(isLoading = false, loadFailed = true, trendLoaded = true)
            return
        }
        loadDetail(id)
        loadTrend(id)
    }

    private fun loadDetail(id: String) {
        viewModelScope.launch {
            try {
                val resp = hydrologyApi.stationDetail(id)
                // A non-200 code and a 200 with null data are both treated as a failed load.
                val station = if (resp.code == 200) resp.data else null
                if (station != null) {
                    _state.value = _state.value.copy(station = station, loadFailed = false, isLoading = false)
                } else {
                    _state.value = _state.value.copy(loadFailed = true, isLoading = false)
                }
            } catch (_: Exception) {
                // Network or parsing exceptions end in the same failed state as a bad response
                // code.
                _state.value = _state.value.copy(loadFailed = true, isLoading = false)
            }
        }
    }

    private fun loadTrend(id: String) {
        viewModelScope.launch {
            try {
                val resp = hydrologyApi.stationTrend(id, trendDays)
                val list = if (resp.code == 200) resp.data ?: emptyList() else emptyList()
                // trendLoaded follows only the trend request. A non-200 code or null data shows as an
                // empty trend, not an error.
                _state.value = _state.value.copy(trend = list, trendLoaded = true)
            } catch (_: Exception) {
                _state.value = _state.value.copy(trend = emptyList(), trendLoaded = true)
            }
        }
    }

    fun toggleFavorite(stationId: String, onResult: (String?) -> Unit) {
        viewModelScope.launch {
            try {
                val body = mapOf(
                    "target_type" to "hydrology_station",
                    "target_id" to stationId
                )
                // check throws IllegalStateException on a non-200 code. The catch below turns that
                // into onResult(null).
                val checkData = userApi.checkFavorite(body).also { check(it.code == 200) }.data
                val isFav = checkData?.isFav ?: false
                val favId = checkData?.favId ?: ""

                // Removal needs both the flag and an id: isFav true with a blank favId falls
                // through to the add branch.
                if (isFav && favId.isNotBlank()) {
                    check(userApi.removeFavorite(favId).code == 200)
                    // Local state changes only after the remote call reports success.
                    setFavorited(false)
                    onResult("已取消收藏")
                } else {
                    check(userApi.addFavorite(body).code == 200)
                    setFavorited(true)
                    onResult("已收藏")
                }
            } catch (e: Exception) {
                Log.e("HydrologyFav", "detail toggleFavorite error", e)
                // Null tells the caller the toggle failed, and the local favorited flag stays
                // unchanged.
                onResult(null)
            }
        }
    }

    /**
     * If the detail has not loaded yet, station is null and this leaves the state as it was.
     */
    private fun setFavorited(fav: Boolean) {
        val s = _state.value
        _state.value = s.copy(
            station = s.station?.copy(favorited = fav)
        )
    }
}
