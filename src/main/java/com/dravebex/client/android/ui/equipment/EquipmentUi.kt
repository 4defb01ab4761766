package com.dravebex.client.android.ui.equipment

import com.dravebex.client.android.data.remote.api.Banner
import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.util.BrandGrouper

/**
 * 装备页 UI 状态。
 *
 * - banners Banner 列表
 * - recommendedBrands 推荐品牌列表
 * - brandGroups 分组品牌列表（BrandGrouper 聚合）
 */
data class EquipmentUi(
    val banners: List<Banner> = emptyList(),
    val recommendedBrands: List<Brand> = emptyList(),
    val brandGroups: List<BrandGrouper.GroupSection> = emptyList(),
    val loading: Boolean = true,
    val refreshing: Boolean = false,
)
