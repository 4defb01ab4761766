/*
 * Navigates to the manufacturer asset detail route, passing the asset's id, which is fixed at
 * construction, as the id query argument.
 */
package com.dravebex.client.android.ui.product

import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.ManufacturerAsset

/**
 * 打开厂商资产详情
 */
class OpenAssetDetail(
    private val navController: NavHostController,
    private val asset: ManufacturerAsset,
) {
    operator fun invoke() {
        navController.navigate("manufacturer_asset_detail?id=${asset.id}")
    }
}
