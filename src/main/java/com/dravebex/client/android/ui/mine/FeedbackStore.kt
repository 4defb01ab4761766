/*
 * Keeps feedback records in memory in a singleton; records streams changes read-only, all()
 * returns the current list.
 */
package com.dravebex.client.android.ui.mine

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 本地暂存的反馈记录，新记录排在最前。
 */
object FeedbackStore {
    private val _records = MutableStateFlow<List<FeedbackItem>>(emptyList())
    val records: StateFlow<List<FeedbackItem>> = _records.asStateFlow()

    fun add(item: FeedbackItem) {
        // Assigns a new list rather than mutating, so collectors receive each change.
        _records.value = listOf(item) + _records.value
    }

    fun all(): List<FeedbackItem> = _records.value
}
