/*
 * Fetches the user's fishing spots when load is called and publishes the outcome as MySpotsUi
 * through a read-only state flow that the screen collects.
 */
package com.dravebex.client.android.ui.fishing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.UserApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MySpotsViewModel @Inject constructor(
    private val api: UserApi
) : ViewModel() {

    private val _ui = MutableStateFlow(MySpotsUi())
    val ui: StateFlow<MySpotsUi> = _ui.asStateFlow()

    /**
     * Each call starts a new coroutine; a response with no data gives an empty list, and any
     * thrown error clears the list and keeps its message.
     */
    fun load(): Job = viewModelScope.launch {
        runCatching {
            api.myFishingSpots(emptyMap<String, String>()).dataOrNull()
        }.onSuccess { page ->
            _ui.value = MySpotsUi(loading = false, list = page?.records ?: emptyList())
        }.onFailure { e ->
            _ui.value = MySpotsUi(loading = false, error = e.message)
        }
    }
}
