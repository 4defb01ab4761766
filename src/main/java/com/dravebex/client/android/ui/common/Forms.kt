package com.dravebex.client.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/** 点空白处收起键盘（清除焦点）。 */
fun Modifier.clearFocusOnTap(): Modifier = composed {
    val focusManager = LocalFocusManager.current
    pointerInput(Unit) { detectTapGestures { focusManager.clearFocus() } }
}

/** 发布/编辑表单的一块：标题（必填带红星，hint / optional 为灰色补充说明）+ 内容。 */
@Composable
fun PublishFormCard(
    title: String,
    required: Boolean = false,
    hint: String? = null,
    optional: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        Modifier.fillMaxWidth()
            .background(LureColors.bgCard, RoundedCornerShape(LureDimens.radiusMd))
            .padding(horizontal = 10.dp, vertical = LureDimens.SpaceSm),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, fontSize = LureDimens.FontMd, fontWeight = FontWeight.Bold, color = LureColors.textPrimary)
            if (required) Text(" *", fontSize = LureDimens.FontMd, color = LureColors.danger)
            (hint ?: optional)?.let { Text(it, fontSize = LureDimens.FontSm, color = LureColors.textSecondary) }
        }
        Spacer(Modifier.height(6.dp))
        content()
    }
}

/** 带灰色占位文字的无边框输入框。 */
@Composable
private fun PlainInput(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    singleLine: Boolean,
    keyboardType: KeyboardType,
    modifier: Modifier,
) {
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        singleLine = singleLine,
        textStyle = TextStyle(color = LureColors.textPrimary, fontSize = LureDimens.FontMd),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = modifier
            .fillMaxWidth()
            .background(LureColors.bgPage, RoundedCornerShape(6.dp))
            .padding(horizontal = 10.dp, vertical = LureDimens.SpaceSm),
        decorationBox = { inner ->
            Box {
                if (value.isEmpty()) Text(placeholder, color = LureColors.textPlaceholder, fontSize = LureDimens.FontMd)
                inner()
            }
        },
    )
}

/** 单行输入（onValueChange / onChange 同义）。 */
@Composable
fun PublishInput(
    value: String,
    onValueChange: ((String) -> Unit)? = null,
    placeholder: String = "",
    keyboardType: KeyboardType = KeyboardType.Text,
    onChange: ((String) -> Unit)? = null,
) {
    PlainInput(value, { (onValueChange ?: onChange)?.invoke(it) }, placeholder, true, keyboardType, Modifier)
}

/** 多行输入（onValueChange / onChange 同义）。 */
@Composable
fun PublishTextArea(
    value: String,
    onValueChange: ((String) -> Unit)? = null,
    placeholder: String = "",
    height: Dp = 120.dp,
    onChange: ((String) -> Unit)? = null,
) {
    PlainInput(value, { (onValueChange ?: onChange)?.invoke(it) }, placeholder, false, KeyboardType.Text, Modifier.height(height))
}

/** 带浮动标签的单行输入框。 */
@Composable
fun BasicField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        textStyle = TextStyle(color = LureColors.textPrimary, fontSize = LureDimens.FontMd),
        modifier = Modifier.fillMaxWidth(),
    )
}

/** 表单里点开选择器的一行：未选时灰色占位文字，右侧箭头。 */
@Composable
fun PublishPickRow(text: String, isPlaceholder: Boolean = false, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = LureDimens.SpaceSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text,
            fontSize = LureDimens.FontMd,
            color = if (isPlaceholder) LureColors.textPlaceholder else LureColors.textPrimary,
            modifier = Modifier.weight(1f),
        )
        Text("›", fontSize = LureDimens.FontLg, color = LureColors.textSecondary)
    }
}
