/*
 * Keeps three fixed text slots as shared composable lambdas. Each is typed with the receiver scope
 * of the container that must invoke it: a lazy grid item, a row or a lazy list item.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object SecondhandSlots {
    /**
     * Bold 14sp header with 4dp horizontal and 8dp vertical padding; it can only be called inside
     * a lazy grid item.
     */
    internal val soldOrdersHeader: @Composable LazyGridItemScope.() -> Unit = {
        Text(
            "\u5356\u51fa\u7684\u8ba2\u5355",
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Unpadded 13sp label; it needs a RowScope caller.
     */
    internal val buyButtonLabel: @Composable RowScope.() -> Unit = {
        Text("\u7acb\u5373\u8d2d\u4e70", fontSize = 13.sp)
    }

    /**
     * 0xFF999999 is fully opaque grey in ARGB form, and the 12dp padding spaces this placeholder
     * inside a lazy list item.
     */
    internal val noCommentsPlaceholder: @Composable LazyItemScope.() -> Unit = {
        Text(
            "\u6682\u65e0\u8bc4\u8bba\uff0c\u5feb\u6765\u62a2\u6c99\u53d1~",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            color = Color(0xFF999999),
            fontSize = 12.sp
        )
    }
}
