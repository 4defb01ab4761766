/*
 * Renders one search bar that many screens share under different parameter names, collapsing each
 * group of aliases into a single value before layout. In editable mode the caller owns both the
 * text and its change callback: the field shows whatever text is passed in, and search fires from
 * the keyboard's search action or the 搜索 label. In read-only mode the field becomes a placeholder
 * and the whole rounded pill runs the search callback instead.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/**
 * 搜索栏：左侧插槽、圆角输入框、「搜索」键、右侧插槽。
 * 页面各用各的名字：文字 keyword / value / query，改动 onKeywordChange / onValueChange / onQueryChange，
 * 提交 onSearch / onSearchClick，占位 placeholder / hint / searchHint，左侧 leading / associateBtn / title。
 * readOnly 时不能输入，点整条即 onSearch（首页跳搜索页）。
 */
@Composable
fun SearchHeader(
    keyword: String? = null,
    onKeywordChange: ((String) -> Unit)? = null,
    onSearch: (() -> Unit)? = null,
    placeholder: String? = null,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    readOnly: Boolean = false,
    value: String? = null,
    onValueChange: ((String) -> Unit)? = null,
    query: String? = null,
    onQueryChange: ((String) -> Unit)? = null,
    onSearchClick: (() -> Unit)? = null,
    hint: String? = null,
    searchHint: String? = null,
    associateBtn: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
) {
    // Each alias group resolves in parameter order and the first non-null wins: keyword over value
    // over query, and the same for callbacks, hint and leading slot; e.g. keyword = null, value =
    // "bass" shows bass. Missing callbacks fall back to SearchHeaderQueryChanged and
    // SearchHeaderSearchClick.
    val text = keyword ?: value ?: query ?: ""
    val change = onKeywordChange ?: onValueChange ?: onQueryChange ?: SearchHeaderQueryChanged
    val search = onSearch ?: onSearchClick ?: SearchHeaderSearchClick
    val hintText = placeholder ?: hint ?: searchHint ?: ""
    val start = leading ?: associateBtn ?: title
    Row(
        Modifier.fillMaxWidth().background(LureColors.bgCard).padding(horizontal = LureDimens.SpaceMd, vertical = LureDimens.SpaceSm),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The gap after the leading slot exists only with the slot, so a bar without one starts
        // right at the row's padding.
        if (start != null) {
            start()
            Spacer(Modifier.width(LureDimens.SpaceSm))
        }
        // weight 1f gives the pill all width left after the slots and the 搜索 label; in read-only
        // mode clickable comes before padding, so the padded area is part of the touch target too.
        Row(
            Modifier.weight(1f).height(36.dp)
                .background(LureColors.bgPage, RoundedCornerShape(LureDimens.RadiusRound))
                .then(if (readOnly) Modifier.clickable(onClick = search) else Modifier)
                .padding(horizontal = LureDimens.SpaceMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.Search, contentDescription = null, tint = LureColors.textSecondary, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(6.dp))
            if (readOnly) {
                Text(hintText, color = LureColors.textPlaceholder, fontSize = LureDimens.FontMd)
            } else {
                // The field is controlled: typing only calls change, and unless the caller feeds
                // the new text back through keyword, value or query, the shown text stays as it
                // was.
                BasicTextField(
                    value = text,
                    onValueChange = change,
                    singleLine = true,
                    textStyle = TextStyle(color = LureColors.textPrimary, fontSize = LureDimens.FontMd),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { search() }),
                    modifier = Modifier.weight(1f),
                    decorationBox = { inner ->
                        Box {
                            // The hint is drawn beneath the inner field only while text is empty
                            // and disappears with the first character.
                            if (text.isEmpty()) Text(hintText, color = LureColors.textPlaceholder, fontSize = LureDimens.FontMd)
                            inner()
                        }
                    },
                )
            }
        }
        // Read-only mode drops the 搜索 label, since the whole pill already triggers search.
        if (!readOnly) {
            Text(
                "搜索",
                color = LureColors.primary,
                fontSize = LureDimens.FontMd,
                modifier = Modifier.clickable(onClick = search).padding(start = LureDimens.SpaceMd),
            )
        }
        // The trailing slot gets its own leading gap, so nothing is added when it is absent.
        if (trailing != null) {
            Spacer(Modifier.width(LureDimens.SpaceSm))
            trailing()
        }
    }
}
