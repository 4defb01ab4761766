/*
 * Exposes a LotteryDetailUi flow read-only through ui and changes it only in load. load launches
 * in viewModelScope and sets loading to false, which leaves lottery and records at their defaults.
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

class LotteryDetailViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi
) : ViewModel() {
    private val _ui = MutableStateFlow(LotteryDetailUi())
    val ui: StateFlow<LotteryDetailUi> = _ui.asStateFlow()

    fun load(id: String): Job = viewModelScope.launch {
        _ui.update { it.copy(loading = false) }
    }
}
