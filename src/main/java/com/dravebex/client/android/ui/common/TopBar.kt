/*
 * Provides the app's header pieces: a primary-coloured top bar with an optional back button, a
 * centred title and right-side actions, a small round back button that sits over other content,
 * and the app logo image. The one-argument TopBar forwards to the full overload with no actions,
 * so both forms share one layout.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.R
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/** 页面顶栏：主色底、白色居中标题；onBack 为 null 时不显示返回键。 */
@Composable
fun TopBar(title: String, onBack: (() -> Unit)? = null) {
    // Passing actions by name selects the four-parameter overload rather than calling this
    // function again.
    TopBar(title, onBack, actions = null)
}

/** 带右侧操作区的顶栏（actions / rightAction 两种写法同义）。 */
@Composable
fun TopBar(
    title: String,
    onBack: (() -> Unit)?,
    actions: (@Composable RowScope.() -> Unit)? = null,
    rightAction: (@Composable RowScope.() -> Unit)? = null,
) {
    // Back button, title, actions side by side: the title keeps the room between them; a blank as wide as
    // the back button stands on a side without one, so a bar without actions keeps its title centred.
    Row(
        Modifier.fillMaxWidth().background(LureColors.primary).height(48.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null onBack swaps the button for a 48dp blank, keeping the title's left edge in the
        // same place either way.
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = LureColors.white)
            }
        } else {
            Spacer(Modifier.width(48.dp))
        }
        Text(
            title,
            color = LureColors.white,
            fontSize = LureDimens.FontLg,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f),
        )
        // actions wins over rightAction when both are given; with neither, a 48dp blank balances
        // the left side.
        val right = actions ?: rightAction
        if (right != null) {
            // With actions present the right side is only as wide as its content, so the title is
            // centred between back button and actions, not on the bar, when their widths differ.
            Row(
                Modifier.padding(end = LureDimens.SpaceMd),
                verticalAlignment = Alignment.CenterVertically,
                content = right,
            )
        } else {
            Spacer(Modifier.width(48.dp))
        }
    }
}

/** 圆形返回按钮（浮在地图、搜索栏、登录页之上）。 */
@Composable
fun NavBackCircleButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clip comes before background and clickable, so both the fill and the ripple stay inside the
    // 32dp circle.
    Box(
        modifier.size(32.dp).clip(CircleShape).background(LureColors.bgHover).clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
            tint = LureColors.textPrimary,
            modifier = Modifier.size(20.dp),
        )
    }
}

/** 应用图标（搜索栏左侧）。 */
@Composable
fun AppLogo() {
    // The logo is clipped to RadiusSm corners at 28dp, the size it takes in the search bar's
    // leading slot.
    Image(
        painterResource(R.drawable.app_logo),
        contentDescription = null,
        modifier = Modifier.size(28.dp).clip(RoundedCornerShape(LureDimens.RadiusSm)),
    )
}
