package com.dravebex.client.android.ui.search

import com.dravebex.client.android.data.remote.dataOrNull
import kotlinx.coroutines.CoroutineScope

// Builds the async body that counts matching brands through the supplied count helper.
internal fun SearchViewModel.brandCountScope(
    scope: CoroutineScope,
    q: String,
    count: suspend (CoroutineScope, String, String, suspend () -> Int?) -> Int?
): suspend CoroutineScope.() -> Int? = {
    count(scope, q, "brand") {
        // Only the total is read from the response. The count is null whenever dataOrNull returns
        // null.
        dataOrNull(shopApi.brandPage(baseParams(q, 1, 1)))?.total
    }
}
