package com.dravebex.client.android.ui.search

import com.dravebex.client.android.data.remote.dataOrNull
import kotlinx.coroutines.CoroutineScope

// Builds the async body that counts matching second-hand listings through the supplied count helper.
internal fun SearchViewModel.secondhandCountScope(
    scope: CoroutineScope,
    q: String,
    count: suspend (CoroutineScope, String, String, suspend () -> Int?) -> Int?
): suspend CoroutineScope.() -> Int? = {
    count(scope, q, "secondhand") {
        // Only the total is read from the response. The count is null whenever dataOrNull returns
        // null.
        dataOrNull(secondhandApi.list(baseParams(q, 1, 1)))?.total
    }
}
