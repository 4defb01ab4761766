/*
 * Keeps a paged, filterable article list in a StateFlow for the screen to observe. On creation it
 * loads the board list and the first page; after that, loadList either restarts from page 1 or
 * appends the next page. Changing the board or keyword writes the filter into state and forces a
 * reset, and each request reads the filter from state when it runs. Only the latest load job is
 * tracked: a reset cancels it, and append calls are dropped while loading or after the last page.
 */
package com.dravebex.client.android.ui.article

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommunityApi
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ArticleListViewModel @Inject constructor(
    private val communityApi: CommunityApi
) : ViewModel() {

    private val _state = MutableStateFlow(ArticleListState())
    val state: StateFlow<ArticleListState> = _state

    /**
     * One-based page number sent as page_num. It advances only after a successful response, so a
     * failed page is requested again on the next call.
     */
    private var currentPage = 1
    private val pageSize = 10
    private var loadJob: Job? = null

    init {
        loadBoards()
        loadList(true)
    }

    private fun loadBoards() {
        viewModelScope.launch {
            try {
                val resp = communityApi.boards()
                if (resp.code == 200 && resp.data != null) {
                    // Board failures are swallowed and leave the current boards unchanged.
                    _state.value = _state.value.copy(boards = resp.data)
                }
            } catch (_: Exception) {}
        }
    }

    fun loadList(reset: Boolean = false) {
        // Appends are skipped while busy or finished, but resets always pass so a filter change is
        // never ignored.
        if (!reset && (_state.value.isLoading || _state.value.isFinished)) return

        if (reset) {
            // Cancels the previous request so it cannot append its page onto the freshly reset
            // list.
            loadJob?.cancel()
            currentPage = 1
            _state.value = _state.value.copy(isLoading = true, isRefreshing = true, isFinished = false)
        } else {
            _state.value = _state.value.copy(isLoading = true)
        }

        loadJob = viewModelScope.launch {
            try {
                val params: MutableMap<String, Any> = mutableMapOf(
                    "page_num" to currentPage,
                    "page_size" to pageSize
                )
                // Snapshot taken before the request; its items are the base for appending
                val current = _state.value
                val boardId = current.boardId
                if (boardId.isNotBlank()) params["board_id"] = boardId
                val kw = current.keyword.takeIf { it.isNotBlank() }
                if (kw != null) params["title"] = kw

                val resp = communityApi.articles(params)
                if (resp.code == 200 && resp.data != null) {
                    val page = resp.data
                    // A reset replaces the list; otherwise the new records are added after the
                    // snapshot's items.
                    val items = if (reset) page.records else current.items + page.records
                    // With pageSize 10, page 2 of 5 returning 7 records ends the list because the
                    // page is short, and page 3 of 3 returning 10 ends it because currentPage
                    // reaches total_pages.
                    _state.value = _state.value.copy(
                        items = items,
                        isLoading = false,
                        isRefreshing = false,
                        isFinished = page.records.size < pageSize || currentPage >= page.total_pages
                    )
                    currentPage++
                } else {
                    _state.value = _state.value.copy(isLoading = false, isRefreshing = false)
                }
            } catch (e: Exception) {
                // Rethrown so a job cancelled by a reset does not clear the loading flags the new
                // load has just set.
                if (e is CancellationException) throw e
                Log.e("ArticleListVM", "failed", e)
                _state.value = _state.value.copy(isLoading = false, isRefreshing = false)
            }
        }
    }

    fun selectBoard(boardId: String) {
        _state.value = _state.value.copy(boardId = boardId)
        loadList(true)
    }

    fun setKeyword(kw: String) {
        _state.value = _state.value.copy(keyword = kw)
        loadList(true)
    }
}
