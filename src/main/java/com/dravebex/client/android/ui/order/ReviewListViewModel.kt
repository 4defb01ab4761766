/*
 * Fetches the user's reviews and submits new ones through UserApi, and publishes list results as
 * ReviewListUi snapshots on a read-only StateFlow. load replaces the whole state when its request
 * ends, while addReview never touches that state.
 */
package com.dravebex.client.android.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.OrderReviewBody
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ReviewListViewModel @Inject constructor(
    private val api: UserApi,
) : ViewModel() {
    private val _ui = MutableStateFlow(ReviewListUi())
    val ui: StateFlow<ReviewListUi> = _ui.asStateFlow()

    fun load(): Job = viewModelScope.launch {
        runCatching { dataOrNull(api.myReviews(emptyMap())) }
            .onSuccess { page -> _ui.value = ReviewListUi(loading = false, list = page?.records ?: emptyList()) }
            .onFailure { _ui.value = ReviewListUi(loading = false, error = it.message) }
    }

    /**
     * Posts the rating and content for the order and calls done only if the request finishes
     * without throwing. On failure, done is not called, no state changes and the list is not
     * reloaded.
     */
    fun addReview(orderId: String, rating: Int, content: String, done: () -> Unit): Job = viewModelScope.launch {
        runCatching { dataOrNull(api.addReview(orderId, OrderReviewBody(rating, content))) }
            .onSuccess { done() }
    }
}
