package com.dravebex.client.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens
import java.util.Locale

/** 白底圆角卡片，内容纵向排列。 */
@Composable
fun CardBox(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier
            .fillMaxWidth()
            .background(LureColors.bgCard, RoundedCornerShape(LureDimens.radiusMd))
            .padding(LureDimens.SpaceMd),
        content = content,
    )
}

/** 列表里的可点卡片（商品、钓点、视频…）。 */
@Composable
fun LureCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val tap = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Column(
        modifier.clip(RoundedCornerShape(LureDimens.radiusMd)).background(LureColors.bgCard).then(tap),
        content = content,
    )
}

/** 「标签：值」一行，值为 null 时显示空。 */
@Composable
fun InfoRow(label: String, value: String?) {
    Row(Modifier.fillMaxWidth().padding(vertical = LureDimens.SpaceXs)) {
        Text(label, color = LureColors.textSecondary, fontSize = LureDimens.FontMd, modifier = Modifier.width(96.dp))
        Text(value.orEmpty(), color = LureColors.textPrimary, fontSize = LureDimens.FontMd, modifier = Modifier.weight(1f))
    }
}

/** 价格：「¥」加两位小数。 */
@Composable
fun PriceText(
    price: Double,
    style: TextStyle = TextStyle(color = LureColors.Orange, fontSize = LureDimens.FontBase, fontWeight = FontWeight.Bold),
) {
    Text("¥" + String.format(Locale.US, "%.2f", price), style = style)
}
