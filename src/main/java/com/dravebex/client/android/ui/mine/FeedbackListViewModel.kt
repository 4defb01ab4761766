/*
 * Exposes feedback list state as a read-only StateFlow, which load() fills from FeedbackStore.
 */
package com.dravebex.client.android.ui.mine

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FeedbackListViewModel @Inject constructor() : ViewModel() {

    private val _ui = MutableStateFlow(FeedbackListUi())
    val ui: StateFlow<FeedbackListUi> = _ui.asStateFlow()

    /**
     * Takes a one-time snapshot, so records added later appear only after load() runs again.
     */
    fun load() {
        // 本地暂存列表
        _ui.value = FeedbackListUi(loading = false, list = FeedbackStore.all())
    }
}
