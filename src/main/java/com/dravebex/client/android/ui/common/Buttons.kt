package com.dravebex.client.android.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/** 筛选栏上的下拉页签：有选中值时主色加粗。 */
@Composable
fun ShTab(text: String, active: Boolean, onClick: () -> Unit) {
    Row(Modifier.clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text,
            fontSize = LureDimens.FontSm,
            color = if (active) LureColors.primary else LureColors.textRegular,
            fontWeight = if (active) FontWeight.Bold else FontWeight.Normal,
        )
        Icon(
            Icons.Filled.ArrowDropDown,
            contentDescription = null,
            tint = if (active) LureColors.primary else LureColors.textSecondary,
            modifier = Modifier.size(16.dp),
        )
    }
}

/** 右下角的圆形「发布」按钮。 */
@Composable
fun PublishFab(onClick: () -> Unit, modifier: Modifier = Modifier) {
    FloatingActionButton(onClick = onClick, modifier = modifier, shape = CircleShape, containerColor = LureColors.primary) {
        Icon(Icons.Filled.Add, contentDescription = "发布", tint = LureColors.white)
    }
}

/** 向左的箭头图标（返回）。 */
@Composable
fun ChevronLeftIcon(tint: Color) {
    Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "返回", tint = tint, modifier = Modifier.padding(2.dp))
}
