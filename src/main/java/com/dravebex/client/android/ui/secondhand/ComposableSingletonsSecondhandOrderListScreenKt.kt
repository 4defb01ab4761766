/*
 * Keeps one shared composable lambda that draws a left chevron tinted SH_GREEN.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.common.ChevronLeftIcon

internal object `ComposableSingletons$SecondhandOrderListScreenKt` {
    /**
     * Created once, so every caller reuses this instance.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        ChevronLeftIcon(SH_GREEN)
    }
}
