/*
 * Holds shared colour and shape constants that screens read by name. Later entries alias earlier
 * ones, so several names share one value.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * 统一页面风格常量
 *
 * 风格要素：
 * - 背景: BG (#F5F5F5)
 * - 主色: GREEN (#07C160)
 */
object UiTheme {
    // ===== 主色调 =====
    val GREEN       = Color(0xFF07C160)   // 主色
    val GREEN_DARK  = Color(0xFF06A050)
    val GREEN_BG    = Color(0xFFE8F5E9)
    val BLUE        = Color(0xFF1890FF)
    val BLUE_BG     = Color(0xFFE6F7FF)
    val ORANGE      = Color(0xFFFF5000)
    val RED         = Color(0xFFFF3B30)
    val BG          = Color(0xFFF5F5F5)   // 页面背景
    val WHITE       = Color(0xFFFFFFFF)

    // ===== 文字 =====
    val TEXT_PRIMARY   = Color(0xFF333333)
    val TEXT_SECONDARY = Color(0xFF666666)
    val TEXT_HINT      = Color(0xFF999999)
    val TEXT_DISABLED  = Color(0xFFBBBBBB)

    // ===== 边框/分割线 =====
    val BORDER    = Color(0xFFEEEEEE)
    val DIVIDER   = Color(0xFFF0F0F0)

    // ===== 状态色扩展 =====
    val ORANGE_AUDIT  = Color(0xFFFF9800)  // 审核中
    val ORANGE_WIN   = Color(0xFFFF6B35)    // 已中奖
    val INPUT_BORDER = Color(0xFFE0E0E0)
    val LIGHT_GRAY = Color(0xFFCCCCCC)
    val CARD_BORDER = Color(0xFFEEEEEE)

    // ===== 页面按这些名字取的色值与形状 =====
    val CARD = WHITE
    /**
     * Changing TEXT_HINT also changes TEXT_GRAY, TEXT_LIGHT and TEXT_TERTIARY, because all three
     * are assigned from it.
     */
    val TEXT_GRAY = TEXT_HINT
    val TEXT_LIGHT = TEXT_HINT
    val TEXT_TERTIARY = TEXT_HINT
    val TEXT_0c15 = TEXT_PRIMARY
    val ORANGE_0d7 = ORANGE
    val FG_1a1f27 = Color(0xFF1A1F27)
    val FG_6e7a92 = Color(0xFF6E7A92)
    val FG_9aa4bf = Color(0xFF9AA4BF)
    /**
     * BG_1a1f27 repeats FG_1a1f27's value without aliasing it, so editing one leaves the other
     * unchanged.
     */
    val BG_1a1f27 = Color(0xFF1A1F27)
    val ShapeCard = RoundedCornerShape(12.dp)
    val ShapeBlock = RoundedCornerShape(8.dp)
    val ShapeButton = RoundedCornerShape(4.dp)
}
