/*
 * Fetches all favorites once and filters them by target type locally, so switching tabs needs no
 * new request. load stores the chosen type, then either re-filters the cache or, on first use,
 * fetches; apply rebuilds the whole state from cache and type. cancel deletes one favorite and,
 * only on reply code 200, drops it from the cache.
 */
package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.Favorite
import com.dravebex.client.android.data.remote.api.UserApi

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val api: UserApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(FavoritesUi())
    val ui: StateFlow<FavoritesUi> = _ui.asStateFlow()

    // 缓存全部后本地切换 tab
    private var all: List<Favorite> = emptyList()
    private var selectedType: String = "product"
    /**
     * Set only after a successful fetch, so a failed one is retried on the next load call.
     */
    private var loadedOnce = false

    fun load(type: String) {
        selectedType = type
        if (loadedOnce) { apply(); return }
        _ui.value = _ui.value.copy(loading = true)
        viewModelScope.launch {
            runCatching { api.favorites(emptyMap()).dataOrNull() }
                .onSuccess { page ->
                    all = page?.records ?: emptyList()
                    loadedOnce = true
                    apply()
                }
                .onFailure { _ui.value = FavoritesUi(loading = false) }
        }
    }

    private fun apply() {
        _ui.value = FavoritesUi(
            loading = false,
            targetType = selectedType,
            list = all.filter { it.target_type == selectedType },
        )
    }

    fun cancel(target: Favorite, onDone: () -> Unit): Job = viewModelScope.launch {
        // check throws on any other code, so on failure the cache and onDone are left untouched.
        runCatching { check(api.removeFavorite(target.id).code == 200) }
            .onSuccess { all = all.filterNot { it.id == target.id }; apply(); onDone() }
    }
}
