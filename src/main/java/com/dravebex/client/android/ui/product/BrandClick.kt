/*
 * Wraps navigation to one brand's detail screen as a no-argument function, usable wherever a click
 * callback is expected.
 */
package com.dravebex.client.android.ui.product

import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.Brand

/**
 * 打开品牌详情
 */
internal class BrandClick(
    private val navController: NavHostController,
    private val brand: Brand,
) : () -> Unit {
    override fun invoke() {
        // Puts the brand's id into the id query argument of the brand_detail route.
        navController.navigate("brand_detail?id=${brand.id}")
    }
}
