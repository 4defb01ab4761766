/*
 * Maps numeric secondhand-market codes to Chinese display text, and supplies a default condition
 * option list as dictionary items; each status lookup has a fallback for null or unlisted codes.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.SysDictItem

/**
 * Condition values are strings "1" to "5", going from brand new down to flawed.
 */
internal val CONDITION_OPTIONS_DEFAULT = listOf(
    SysDictItem(item_label = "全新", item_value = "1"),
    SysDictItem(item_label = "几乎全新", item_value = "2"),
    SysDictItem(item_label = "轻微使用痕迹", item_value = "3"),
    SysDictItem(item_label = "正常使用痕迹", item_value = "4"),
    SysDictItem(item_label = "有瑕疵", item_value = "5")
)

/**
 * Order status codes run 0 to 7; null or any other code, such as 8, gives the unknown label.
 */
fun orderStatusText(status: Int?): String = when (status) {
    0 -> "待付款"
    1 -> "待发货"
    2 -> "已发货"
    3 -> "已签收"
    4 -> "已完成"
    5 -> "已取消"
    6 -> "退款中"
    7 -> "已退款"
    else -> "未知"
}

/**
 * Uses the same codes as orderStatusText, but null or an unlisted code returns an empty string
 * instead of a label.
 */
fun orderStatusDesc(status: Int?): String = when (status) {
    0 -> "请尽快完成付款"
    1 -> "等待卖家发货"
    2 -> "卖家已发货，请注意查收"
    3 -> "已签收，如需退货请及时申请"
    4 -> "交易已完成"
    5 -> "订单已取消"
    6 -> "退款申请处理中"
    7 -> "退款已完成"
    else -> ""
}

/**
 * Item status codes start at 1, so 0, null or anything above 4 gives the unknown label.
 */
fun itemStatusText(status: Int?): String = when (status) {
    1 -> "在售"
    2 -> "已售出"
    3 -> "已下架"
    4 -> "交易中"
    else -> "未知"
}
