/*
 * Fetches the user's posts with an empty query map and publishes the result as one immutable state
 * through a read-only StateFlow. Each load() runs in viewModelScope, so the request is cancelled
 * when the ViewModel is cleared.
 */
package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.api.UserApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 我的帖子列表 ViewModel。
 *
 * 请求时不带参数，返回分页结果。
 */
@HiltViewModel
class MyPostsViewModel @Inject constructor(
    private val api: UserApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(MyPostsUi())
    val ui: StateFlow<MyPostsUi> = _ui.asStateFlow()

    /**
     * Success replaces the whole state with the page's records, or an empty list if the page or
     * its records are null. Any exception ends loading without keeping an error. Overlapping calls
     * race, and the last one to finish wins.
     */
    fun load() = viewModelScope.launch {
        runCatching { api.myPosts(emptyMap()).dataOrNull() }
            .onSuccess { page -> _ui.value = MyPostsUi(loading = false, list = page?.records.orEmpty()) }
            .onFailure { _ui.value = MyPostsUi(loading = false) }
    }
}
