package com.dravebex.client.android.ui.equipment

import androidx.compose.runtime.State

/**
 * Banner 数量提供函数
 * 功能：返回当前 Banner 列表中的数量，作为 Banner 分页器的页数
 */
internal class EquipmentBannerCountLambda(
    private val ui: State<EquipmentUi>,
) : Function0<Int> {
    /**
     * Read on each call, so the page count follows banner list changes.
     */
    override fun invoke() = ui.value.banners.size
}
