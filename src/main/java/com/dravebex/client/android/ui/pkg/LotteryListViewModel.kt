/*
 * Exposes a LotteryListUi flow read-only through ui. load launches in viewModelScope and sets
 * loading to false, which leaves lotteries empty. Nothing calls load at construction, so loading
 * stays true until a caller runs it.
 */
package com.dravebex.client.android.ui.pkg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LotteryListViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi
) : ViewModel() {
    private val _ui = MutableStateFlow(LotteryListUi())
    val ui: StateFlow<LotteryListUi> = _ui.asStateFlow()

    fun load(): Job = viewModelScope.launch {
        _ui.update { it.copy(loading = false) }
    }
}
