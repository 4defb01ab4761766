package com.dravebex.client.android.ui.order

/** 确认页单条商品展示数据 */
data class ConfirmItem(
    val productId: String,
    val productName: String,
    val imageUrl: String?,
    val price: Double,          // 单价
    val quantity: Int,
    val skuId: String? = null,
    val specDesc: String? = null,
    val cartId: String? = null
)
