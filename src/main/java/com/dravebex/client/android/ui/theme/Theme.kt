/*
 * Builds a Material 3 light color scheme from the LureColors palette and wraps content in
 * MaterialTheme with it. Slots that are not set keep lightColorScheme's defaults, and no dark
 * scheme is defined.
 */
package com.dravebex.client.android.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColors = lightColorScheme(
    primary = LureColors.Primary,
    onPrimary = LureColors.White,
    secondary = LureColors.PrimaryLight,
    background = LureColors.BgPage,
    onBackground = LureColors.TextPrimary,
    surface = LureColors.BgCard,
    onSurface = LureColors.TextPrimary,
    error = LureColors.Danger,
    outline = LureColors.Border,
)

@Composable
fun LureTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = LightColors,
        content = content,
    )
}
