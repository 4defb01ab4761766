/*
 * Loads one page of the current tab as a suspending SearchViewModel extension in the caller's
 * coroutine: it sets the matching loading flag, runs queryTab under runCatching, logs the outcome,
 * then writes results, page and hasMore in one copy.
 */
package com.dravebex.client.android.ui.search

import android.util.Log

/**
 * 拉取指定 tab 的某页数据：
 *  - page=1 重新加载（替换结果，置 isLoading=true）
 *  - page>1 加载更多（追加结果，置 isLoadingMore=true）
 *
 * 请求失败时按空列表、总数 0 处理；按 results.size < total 决定是否可继续加载。
 */
private suspend fun SearchViewModel.loadPage(page: Int, q: String) {
    if (page == 1) {
        _ui.value = _ui.value.copy(isLoading = true)
    } else {
        _ui.value = _ui.value.copy(isLoadingMore = true)
    }
    val runCatching = runCatching { queryTab(_ui.value.tab, q, page) }
    runCatching.exceptionOrNull()?.let {
        Log.w("LureSearch", "loadPage 失败 tab=${_ui.value.tab} q=$q page=$page", it)
    }
    // After a failed later page the existing results stay, currentPage still advances, and hasMore
    // turns false because total is 0.
    val (pageList, total) = runCatching.getOrDefault(emptyList() to 0)
    Log.d(
        "LureSearch",
        "loadPage tab=${_ui.value.tab} q=$q page=$page -> items=${pageList.size} total=$total",
    )
    val newList = if (page == 1) pageList else _ui.value.results + pageList
    _ui.value = _ui.value.copy(
        isLoading = false,
        isLoadingMore = false,
        results = newList,
        currentPage = page,
        hasMore = newList.size < total,
    )
}
