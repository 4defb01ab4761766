/*
 * Loads the user's reviews page by page into a StateFlow the screen observes. load(true) restarts
 * from page 1 and cancels any request in flight, while load() appends the next page. The page
 * counter and job handle persist between calls.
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class MyReviewsViewModel @Inject constructor(private val api: UserApi) : ViewModel() {
    private val _ui = MutableStateFlow(MyReviewsUi())
    val ui: StateFlow<MyReviewsUi> = _ui.asStateFlow()

    private var currentPage = 1
    private val pageSize = 20
    private var loadJob: Job? = null

    fun load(reset: Boolean = false) {
        // A plain load is skipped while any request runs or after the end is reached, so a scroll
        // cannot fetch the same page twice.
        if (!reset && (_ui.value.loading || _ui.value.loadingMore || _ui.value.isFinished)) return
        if (reset) {
            // Cancelling stops a stale request from writing into the list that is being rebuilt
            // from page 1.
            loadJob?.cancel()
            currentPage = 1
            _ui.value = _ui.value.copy(loading = true, refreshing = true, isFinished = false)
        } else {
            _ui.value = _ui.value.copy(loadingMore = true)
        }
        loadJob = viewModelScope.launch {
            runCatching {
                dataOrNull(api.myReviews(mapOf(
                    "page_num" to currentPage.toString(),
                    "page_size" to pageSize.toString()
                )))
            }.onSuccess { data ->
                if (!isActive) return@launch
                val records = data?.records ?: emptyList()
                val totalPages = data?.total_pages ?: 0
                val newList = if (reset) records else _ui.value.list + records
                // Paging ends on a short page or when the counter reaches total_pages. For
                // example, with total_pages 3, a full page 3 of 20 records still sets isFinished.
                // A null response counts as empty and finished.
                _ui.value = _ui.value.copy(
                    loading = false, refreshing = false, loadingMore = false,
                    list = newList,
                    isFinished = records.size < pageSize || currentPage >= totalPages
                )
                // currentPage always points at the next page to request
                currentPage++
            }.onFailure {
                // runCatching also catches the cancellation from a reset, so this check keeps a
                // cancelled load from clearing the new request's flags.
                if (!isActive) return@launch
                _ui.value = _ui.value.copy(loading = false, refreshing = false, loadingMore = false)
            }
        }
    }
}
