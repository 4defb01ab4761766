/*
 * Holds four prebuilt label lambdas for the mine sub-screens, each created once at object
 * initialization with a fixed key and no state tracking. Two take no receiver and draw small field
 * labels. The other two take a RowScope receiver, as row-based slots expect, and draw a grey
 * "cancel".
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Cached composable lambdas shared by the mine sub-screens.
 */
@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$MineScreensKt` {

    internal val lambda_1 = composableLambdaInstance(
        key = 85395101,
        tracked = false,
        block = @Composable {
            // A 12sp label meaning "phone number". No colour is set, so Text takes it from the
            // surrounding theme.
            Text(
                text = "手机号",
                fontSize = 12.sp
            )
        }
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3 = composableLambdaInstance(
        key = -220239428,
        tracked = false,
        block = @Composable {
            // A 12sp label for years spent fishing, styled the same as the phone number label.
            Text(
                text = "钓龄",
                fontSize = 12.sp
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * A grey 14sp "cancel" that ignores its RowScope receiver.
     */
    internal val lambda_4 = composableLambdaInstance(
        key = 1887532374,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = "取消",
                color = Color(0xFF666666),
                fontSize = 14.sp
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * The same grey "cancel" with no fontSize, so its size comes from the ambient text style and
     * can differ from lambda_4's 14sp.
     */
    internal val lambda_5 = composableLambdaInstance(
        key = 943226216,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = "取消",
                color = Color(0xFF666666)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
