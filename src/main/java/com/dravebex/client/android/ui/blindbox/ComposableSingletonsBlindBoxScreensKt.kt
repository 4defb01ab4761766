package com.dravebex.client.android.ui.blindbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Row contents capture no state, so one instance serves every use.
 */
object `ComposableSingletons$BlindBoxScreensKt` {

    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("\u2212")
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text("+")
    }
}
