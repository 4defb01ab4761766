/*
 * Holds minus and plus labels as RowScope content lambdas, each rendering a single Text glyph.
 */
package com.dravebex.client.android.ui.blindbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object QuantityButtonLabels {

    internal val minus: @Composable RowScope.() -> Unit = {
        Text("\u2212")
    }

    internal val plus: @Composable RowScope.() -> Unit = {
        Text("+")
    }
}
