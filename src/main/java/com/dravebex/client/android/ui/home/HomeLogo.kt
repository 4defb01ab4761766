/*
 * Holds the home screen logo as a composable lambda that draws AppLogo.
 */
package com.dravebex.client.android.ui.home

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.common.AppLogo

internal val HomeLogo: @Composable () -> Unit = { AppLogo() }
