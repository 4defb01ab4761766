/*
 * Shows a centered gray note above two equal-width rounded buttons, all inside a lazy list item.
 * The outlined orange button runs the click handler returned by blindBoxRedrawAction for the given
 * navController. The filled orange button navigates to the "blindbox_orders" route with options
 * built from blindBoxId.
 */
package com.dravebex.client.android.ui.blindbox

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.UiTheme.ORANGE

@Composable
fun LazyItemScope.BlindBoxResultButtons(
    navController: NavHostController,
    blindBoxId: String,
) {
    // The note fills the row width, so TextAlign.Center centers it across the whole item.
    Text(
        text = "奖品将按实物发货，可在「我的盲盒」中查看物流",
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        color = Color.Gray,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
    // Both buttons take weight 1f, so they split the width left after the 8dp gap. For example, a
    // 360dp row gives each button (360 − 8) / 2 = 176dp.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "再抽一次",
            modifier =
                Modifier.weight(1f)
                    .clip(RoundedCornerShape(22.dp))
                    .border(1.dp, ORANGE, RoundedCornerShape(22.dp))
                    .padding(12.dp)
                    .clickable(onClick = blindBoxRedrawAction(navController)),
            color = ORANGE,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        Text(
            text = "我的盲盒",
            modifier =
                Modifier.weight(1f)
                    .clip(RoundedCornerShape(22.dp))
                    .background(ORANGE)
                    .padding(12.dp)
                    .clickable {
                        // The blindBoxId passed here is used only to build these navigation
                        // options.
                        navController.navigate(
                            "blindbox_orders",
                            blindBoxOrdersOptions(blindBoxId),
                        )
                    },
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}
