/*
 * Returns the stored tap position, truncated to whole pixels and moved 12 pixels left and up; the
 * density is not read.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/** 标记偏移量 */
internal class MarkOffsetProvider(
    private val mx: Float,
    private val my: Float,
) : (Density) -> IntOffset {
    override fun invoke(density: Density) = IntOffset(
        mx.toInt() - 12,
        my.toInt() - 12,
    )
}
