/*
 * Fetches the winners of one lottery round and exposes them as a read-only state flow. Each load
 * call starts its own coroutine, and either outcome clears the loading flag.
 */
package com.dravebex.client.android.ui.pkg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class LotteryResultViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(LotteryResultUi())
    val ui: StateFlow<LotteryResultUi> = _ui.asStateFlow()

    /**
     * The Job is returned so callers can await or cancel it. Nothing cancels an earlier call, so
     * overlapping loads write their results in whatever order they finish.
     */
    fun load(lotteryId: String, roundNumber: Int): Job = viewModelScope.launch {
        runCatching {
            shopEntryApi.lotteryRoundWinners(lotteryId, roundNumber).dataOrNull()
        }.onSuccess {
            // A null payload is stored as an empty winners list.
            _ui.update { s -> s.copy(loading = false, winners = it ?: emptyList()) }
        }.onFailure {
            // A failure keeps the previous winners and records no error.
            _ui.update { s -> s.copy(loading = false) }
        }
    }
}
