package com.dravebex.client.android.ui.equipment

import androidx.navigation.NavHostController

/**
 * 跳转到搜索页回调
 * 功能：使用 Navigation 跳转到搜索页面
 */
internal class EquipmentSearchNavigateLambda(
    private val navController: NavHostController,
) : Function0<Unit> {

    /**
     * 跳转到搜索页的路由
     */
    override fun invoke() = navController.navigate("search")
}
