/*
 * Wraps the shared AppLogo composable in a module-internal lambda value.
 */
package com.dravebex.client.android.ui.equipment

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.common.AppLogo

object EquipmentLogo {
    internal val content: @Composable () -> Unit = { AppLogo() }
}
