/*
 * Holds the user's shop list and shop limit in one state flow and deletes shops on request. load
 * fetches the first page of up to 50 shops, then the max count, each in its own runCatching so one
 * failure does not stop the other. delete answers only through its callback, so the list changes
 * after the next load.
 */
package com.dravebex.client.android.ui.pkg

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import com.dravebex.client.android.data.remote.dataOrNull
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MyShopsViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(MyShopsUi())
    val ui: StateFlow<MyShopsUi> = _ui.asStateFlow()

    fun load(): Job = viewModelScope.launch {
        // A null page gives an empty list.
        runCatching { shopEntryApi.myShops(mapOf("page_num" to "1", "page_size" to "50")).dataOrNull() }
            .onSuccess { page ->
                _ui.update { it.copy(loading = false, shops = page?.records ?: emptyList()) }
            }
            .onFailure {
                // 我的店铺拉取失败不覆盖空态
                _ui.update { cur -> cur.copy(loading = false) }
            }

        // A null or non-positive count keeps the earlier maxCount; failures are ignored.
        runCatching { shopEntryApi.maxCount().dataOrNull() }
            .onSuccess { max ->
                if (max != null && max > 0) _ui.update { it.copy(maxCount = max) }
            }
    }

    fun delete(id: String, onResult: (Boolean, String?) -> Unit): Job = viewModelScope.launch {
        runCatching { shopEntryApi.deleteShop(id) }
            .onSuccess { onResult(true, null) }
            .onFailure { onResult(false, it.message ?: "删除失败") }
    }
}
