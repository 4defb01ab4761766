/*
 * Loads the user's videos in pages of 20 into a StateFlow. load() starts over from page 1, and
 * loadMore() appends the page after the last one loaded. All paging state lives in MyVideosUi,
 * updated atomically through update.
 */
package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MyVideosViewModel @Inject constructor(
    private val api: UserApi
) : ViewModel() {

    private val _ui = MutableStateFlow(MyVideosUi())
    val ui: StateFlow<MyVideosUi> = _ui.asStateFlow()

    fun load(reset: Boolean = true) = viewModelScope.launch {
        val page = if (reset) 1 else _ui.value.page + 1
        // The initial state has loading true, so loadMore is ignored until the first load
        // completes. A reset is never blocked.
        if (!reset && (_ui.value.loading || _ui.value.finished)) return@launch
        if (reset) _ui.update { it.copy(loading = true, list = emptyList(), page = 1, finished = false) }
        else _ui.update { it.copy(loading = true) }

        runCatching {
            dataOrNull(api.myVideos(mapOf("page_num" to page.toString(), "page_size" to "20")))
        }.onSuccess { data ->
            val items = data?.records ?: emptyList()
            _ui.update {
                val newList = if (reset) items else it.list + items
                // Finished compares the accumulated list with the server total. With total 45,
                // pages of 20, 20 and 5 reach 45. A null response gives total 0 and ends paging.
                it.copy(
                    loading = false,
                    list = newList,
                    page = page,
                    finished = newList.size >= (data?.total ?: 0)
                )
            }
        }.onFailure {
            // page stays unchanged, so the next loadMore requests the same page again.
            _ui.update { it.copy(loading = false) }
        }
    }

    fun loadMore() = load(reset = false)
}
