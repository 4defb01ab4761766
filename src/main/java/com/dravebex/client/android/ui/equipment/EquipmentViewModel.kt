/*
 * Builds the equipment screen state from three remote lists fetched in parallel: banners for the
 * "equipment" slot, recommended brands, and all brands turned into sections by BrandGrouper. load
 * runs on creation and on refresh, sets loading, then replaces the whole EquipmentUi once all
 * three fetches finish. Each fetch turns a thrown error or missing data into an empty list, so
 * failures show as empty content.
 */
package com.dravebex.client.android.ui.equipment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.EnvType
import com.dravebex.client.android.data.remote.api.Banner
import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.ShopApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.util.BrandGrouper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 装备模块 ViewModel
 * 加载 Banner + 推荐品牌 + 全部品牌
 */
@HiltViewModel
class EquipmentViewModel @Inject constructor(
    private val shopApi: ShopApi,
    private val commonApi: CommonApi
) : ViewModel() {

    private val _ui = MutableStateFlow(EquipmentUi())
    /**
     * Read-only view; only this class writes to _ui.
     */
    val ui: StateFlow<EquipmentUi> = _ui

    /**
     * Read once when the ViewModel is created.
     */
    val currentEnv: EnvType = EnvManager.getCurrent()

    init { load() }

    fun load() {
        viewModelScope.launch {
            // Loading starts again on refresh too.
            _ui.update { it.copy(loading = true) }
            // All three children start before any await, so the calls overlap and the wait is set
            // by the slowest one.
            val bannersDef = async { loadBanners() }
            val recommendedDef = async { loadRecommendedBrands() }
            val brandsDef = async { loadBrands() }
            val banners = bannersDef.await()
            val recommended = recommendedDef.await()
            val groups = brandsDef.await()
            // This replaces the whole state rather than copying it.
            _ui.value = EquipmentUi(
                banners = banners,
                recommendedBrands = recommended,
                brandGroups = groups,
                loading = false
            )
        }
    }

    /**
     * Calling this during a load starts a second coroutine; whichever finishes last sets the
     * state.
     */
    fun refresh() = load()

    // -------- API calls --------

    private suspend fun loadBanners(): List<Banner> {
        return try {
            val resp = commonApi.getBanners("equipment")
            resp.dataOrNull() ?: emptyList()
        } catch (_: Throwable) { emptyList() }
    }

    private suspend fun loadRecommendedBrands(): List<Brand> {
        return try {
            val resp = shopApi.recommendedBrands()
            resp.dataOrNull() ?: emptyList()
        } catch (_: Throwable) { emptyList() }
    }

    private suspend fun loadBrands(): List<BrandGrouper.GroupSection> {
        val brands = try {
            val resp = shopApi.brands()
            resp.dataOrNull() ?: emptyList()
        } catch (_: Throwable) { emptyList() }
        // Grouping still runs on an empty list when the fetch failed.
        return BrandGrouper.groupBrands(brands)
    }
}
