/*
 * Shows one notice on a detail screen by fetching the whole notice list from CommonApi and picking
 * the entry whose id matches. The result is published through a read-only state flow that the
 * screen observes.
 */
package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.Notice
import com.dravebex.client.android.data.remote.dataOrNull
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NoticeDetailViewModel @Inject constructor(
    private val api: CommonApi
) : ViewModel() {

    private val _ui = MutableStateFlow(NoticeDetailUi())
    val ui: StateFlow<NoticeDetailUi> = _ui.asStateFlow()

    /**
     * Returns the Job so callers can cancel or await it; overlapping calls are not cancelled, so
     * whichever finishes last sets the state.
     */
    fun load(id: String): Job = viewModelScope.launch {
        // A failed request is treated like an empty list: the notice is simply not found
        val list: List<Notice> = runCatching { api.getNotices().dataOrNull() }
            .getOrNull() ?: emptyList()
        // With duplicate ids the first match wins; with no match, found is null.
        val found = list.firstOrNull { it.id == id }
        _ui.value = NoticeDetailUi(false, found)
    }
}
