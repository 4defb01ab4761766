/*
 * Holds six prebuilt composable lambdas for the mine screen, each drawing one fixed Text label.
 * Callers can pass the same instance as slot content instead of building a new lambda on every
 * recomposition. Each is created once, when the object initializes, with its own integer key and
 * tracked set to false. Each is then cast to the plain function shape that Compose calls with a
 * Composer and an Int of change flags. The last two also take a RowScope receiver, the shape a
 * row-based content slot such as a button's expects.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.theme.LureColors

/**
 * Cached composable lambdas shared by the mine screen.
 */
@Suppress("UNCHECKED_CAST", "ObjectPropertyName", "ClassName")
object `ComposableSingletons$MineScreenKt` {

    /**
     * The key identifies this lambda's group in the composition. The body reads no changing state,
     * so untracked is enough.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = 1112816186,
        tracked = false,
        block = @Composable {
            // A 12sp white label meaning "home page", with 12dp horizontal and 4dp vertical
            // padding. The white text needs a darker background behind it to be seen.
            Text(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                text = "主页",
                fontSize = 12.sp,
                color = Color.White
            )
        }
    ) as Function2<Composer, Int, Unit>

    internal val lambda_2 = composableLambdaInstance(
        key = -1307344463,
        tracked = false,
        block = @Composable {
            // An "edit" label styled the same way as the home page label.
            Text(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                text = "编辑",
                fontSize = 12.sp,
                color = Color.White
            )
        }
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3 = composableLambdaInstance(
        key = -1516675969,
        tracked = false,
        block = @Composable {
            // The content matches lambda_2, but the different key makes this a separate instance
            // that can be used in another slot.
            Text(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                text = "编辑",
                fontSize = 12.sp,
                color = Color.White
            )
        }
    ) as Function2<Composer, Int, Unit>

    internal val lambda_4 = composableLambdaInstance(
        key = 2100456514,
        tracked = false,
        block = @Composable {
            // fillMaxWidth with centred text makes the "log out" label span its whole container in
            // the danger colour. The 14dp padding on every side enlarges its tap area.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp),
                text = "退出登录",
                fontSize = 14.sp,
                color = LureColors.danger,
                textAlign = TextAlign.Center
            )
        }
    ) as Function2<Composer, Int, Unit>

    /**
     * The RowScope receiver is accepted but not used. This draws a dark grey 15sp "cancel".
     */
    internal val lambda_5 = composableLambdaInstance(
        key = -1379148786,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = "取消",
                fontSize = 15.sp,
                color = Color(0xFF333333)
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>

    /**
     * A white 15sp "confirm", the counterpart of the cancel label, drawn on a coloured button.
     */
    internal val lambda_6 = composableLambdaInstance(
        key = -58818043,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(
                text = "确定",
                fontSize = 15.sp,
                color = Color.White
            )
        }
    ) as Function3<RowScope, Composer, Int, Unit>
}
