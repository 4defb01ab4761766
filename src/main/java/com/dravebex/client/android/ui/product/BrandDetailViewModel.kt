/*
 * Keeps a brand detail screen's state in one state flow and fills it from two remote APIs. load
 * stores the id, fetches the brand, then checks the favorite status and requests asset page 1. The
 * other calls read that stored id, so load must run first. Asset paging appends pages and refuses
 * overlapping or past-the-end requests. Favorite toggling changes the flag only after a successful
 * response.
 */
package com.dravebex.client.android.ui.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BrandDetailViewModel @Inject constructor(
    private val api: ShopApi,
    private val userApi: UserApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(BrandDetailUi())
    val ui: StateFlow<BrandDetailUi> = _ui.asStateFlow()

    /**
     * Empty until load runs; every request sends whatever value it holds.
     */
    private var brandId: String = ""

    fun load(id: String) {
        brandId = id
        viewModelScope.launch {
            val brand = runCatching {
                api.brandDetail(id).dataOrNull()
            }.getOrNull()
            // A thrown error and a missing payload both leave brand null, so either one shows the
            // not-found message.
            _ui.value = _ui.value.copy(
                loading = false,
                brand = brand,
                error = if (brand == null) "品牌不存在" else null,
            )
            // 初始化收藏状态
            checkFavorite()
            // 加载第一页
            loadAssets(1)
        }
    }

    fun setTab(tab: Int) {
        if (_ui.value.tab == tab) return
        _ui.update { it.copy(tab = tab) }
        // 切到 tab 1 且列表为空时触发加载
        if (tab == 1 && _ui.value.assets.isEmpty()) {
            loadAssets(1)
        }
    }

    fun loadAssets(page: Int) {
        // Skips the call while a page is loading, and skips any page after the first once hasMore
        // is false.
        if (_ui.value.assetLoading) return
        if (page > 1 && !_ui.value.assetHasMore) return
        viewModelScope.launch {
            _ui.update { it.copy(assetLoading = true) }
            val result = runCatching {
                api.manufacturerAssets(
                    mapOf(
                        "brand_id" to brandId,
                        "page_num" to page.toString(),
                        "page_size" to "12",
                    )
                ).dataOrNull()
            }.getOrNull()
            // A failed request gives an empty list, so a failed page 1 clears the list while a
            // failed later page leaves it unchanged.
            val records = result?.records ?: emptyList()
            _ui.update {
                // Example: when total_pages is 3, page 2 leaves hasMore true and page 3 sets it
                // false.
                it.copy(
                    assets = if (page == 1) records else it.assets + records,
                    // A failed page keeps the page and hasMore, so "加载更多" fetches it again.
                    assetPage = if (result == null) it.assetPage else page,
                    assetHasMore = if (result == null) it.assetHasMore else result.total_pages > page,
                    assetLoading = false,
                )
            }
        }
    }

    fun loadMoreAssets() {
        // The next page counts from the last page that succeeded.
        loadAssets(_ui.value.assetPage + 1)
    }

    private fun checkFavorite() {
        _ui.update { it.copy(favoriteChecking = true) }
        viewModelScope.launch {
            val resp = runCatching {
                userApi.checkFavorite(mapOf("target_type" to "brand", "target_id" to brandId)).dataOrNull()
            }.getOrNull()
            // A null response, a failed request or a blank favId all count as not a favorite.
            val isFav = !resp?.favId.isNullOrEmpty()
            _ui.update { it.copy(isFavorite = isFav, favoriteChecking = false) }
        }
    }

    fun toggleFavorite(onResult: (Boolean) -> Unit = {}) {
        val curFav = _ui.value.isFavorite
        viewModelScope.launch {
            val resp = runCatching {
                if (!curFav) {
                    userApi.addFavorite(mapOf("target_type" to "brand", "target_id" to brandId))
                } else {
                    // Removing needs the favorite id, so it is fetched again here; without one,
                    // resp stays null and the toggle reports failure.
                    val favId = runCatching {
                        userApi.checkFavorite(mapOf("target_type" to "brand", "target_id" to brandId)).dataOrNull()?.favId
                    }.getOrNull()
                    if (favId.isNullOrEmpty()) null else userApi.removeFavorite(favId)
                }
            }.getOrNull()
            // Only code 200 flips the state captured when the toggle began.
            val success = resp != null && resp.code == 200
            if (success) {
                _ui.update { it.copy(isFavorite = !curFav) }
            }
            // The callback runs on both outcomes, once the request has finished.
            onResult(success)
        }
    }
}
