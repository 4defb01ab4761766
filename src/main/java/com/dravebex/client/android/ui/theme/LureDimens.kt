/*
 * Holds corner radius, spacing and font size constants for Compose; radii and spacing are in dp
 * and font sizes are in sp.
 */
package com.dravebex.client.android.ui.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 间距 & 尺寸常量
 */
object LureDimens {
    val RadiusSm = 4.dp
    val RadiusMd = 8.dp
    @get:JvmName("radiusMdAlias") val radiusMd = RadiusMd
    val RadiusLg = 12.dp
    /**
     * Rounded corners in Compose are clamped to half the shorter side, so 999dp gives a full pill
     * shape.
     */
    val RadiusRound = 999.dp

    val SpaceXs = 4.dp
    val SpaceSm = 8.dp
    val SpaceMd = 12.dp
    val SpaceLg = 16.dp
    val SpaceXl = 24.dp

    // 字号
    val FontXs = 10.sp
    val FontSm = 12.sp
    val FontMd = 14.sp
    val FontBase = 16.sp
    val FontLg = 18.sp
    val FontXl = 20.sp
    val FontXxl = 24.sp
}
