/*
 * Holds the app's fixed palette as Compose Color constants in one object. The colors are grouped
 * into brand, semantic, accent, text, background and border colors. Lowercase aliases at the end
 * return the same values for a subset of them.
 */
package com.dravebex.client.android.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * 设计令牌 — 颜色
 */
object LureColors {
    // 品牌主色
    val Primary = Color(0xFF07C160)
    val PrimaryDark = Color(0xFF06A050)
    val PrimaryLight = Color(0xFFE8F8EF)

    // 语义色
    val Danger = Color(0xFFEE0A24)
    val Warning = Color(0xFFFF976A)
    /**
     * Success and Green repeat Primary's literal value rather than referencing it, so a change to
     * Primary leaves them unchanged.
     */
    val Success = Color(0xFF07C160)
    val Info = Color(0xFF909399)

    // 点缀色
    val Orange = Color(0xFFFF5000)
    val Green = Color(0xFF07C160)
    val Blue = Color(0xFF1890FF)

    // 文本色
    val TextPrimary = Color(0xFF333333)
    val TextRegular = Color(0xFF666666)
    val TextSecondary = Color(0xFF999999)
    val TextPlaceholder = Color(0xFFCCCCCC)
    val TextDisabled = Color(0xFFBBBBBB)

    // 背景色
    val BgPage = Color(0xFFF5F5F5)
    val BgCard = Color(0xFFFFFFFF)
    val BgHover = Color(0xFFF2F2F2)
    /**
     * BgTag has the same value as BgPage, and CardBorder below matches Divider.
     */
    val BgTag = Color(0xFFF5F5F5)

    // 边框
    val Border = Color(0xFFEEEEEE)
    val Divider = Color(0xFFF0F0F0)
    val CardBorder = Color(0xFFF0F0F0)

    val White = Color(0xFFFFFFFF)

    // 小写别名：页面按这些名字取色（JVM 上 getter 与大写名同名，故另起 JVM 名）
    @get:JvmName("primaryAlias") val primary = Primary
    @get:JvmName("greenAlias") val green = Green
    @get:JvmName("dangerAlias") val danger = Danger
    @get:JvmName("warningAlias") val warning = Warning
    @get:JvmName("textPrimaryAlias") val textPrimary = TextPrimary
    @get:JvmName("textRegularAlias") val textRegular = TextRegular
    @get:JvmName("textSecondaryAlias") val textSecondary = TextSecondary
    @get:JvmName("textPlaceholderAlias") val textPlaceholder = TextPlaceholder
    @get:JvmName("bgPageAlias") val bgPage = BgPage
    @get:JvmName("bgCardAlias") val bgCard = BgCard
    @get:JvmName("bgHoverAlias") val bgHover = BgHover
    @get:JvmName("bgTagAlias") val bgTag = BgTag
    @get:JvmName("borderAlias") val border = Border
    @get:JvmName("whiteAlias") val white = White
}
