/*
 * Draws the shared AppLogo with default arguments, adding nothing else.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.common.AppLogo

@Composable
internal fun FishingListLogo() {
    AppLogo()
}
