package com.dravebex.client.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dravebex.client.android.data.remote.api.Category
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

internal fun setActiveParent(activeParent: MutableState<Int>, idx: Int) {
    activeParent.value = idx
}

internal fun getActiveParent(activeParent: MutableState<Int>): Int = activeParent.value

@Composable
private fun SheetRow(text: String, selected: Boolean, background: Color, onClick: () -> Unit) {
    Text(
        text,
        fontSize = LureDimens.FontMd,
        color = if (selected) LureColors.primary else LureColors.textRegular,
        fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
        modifier = Modifier.fillMaxWidth().background(background).clickable(onClick = onClick)
            .padding(horizontal = LureDimens.SpaceMd, vertical = LureDimens.SpaceMd),
    )
}

/**
 * 两栏分类选择：左栏一级分类（按 sort_order），右栏其子分类；点子分类即
 * onSelect(子分类 id, 子分类名, 一级分类名)。multiSelect（筛选用）时两栏顶部各有「不限」，选它交出三个空串。
 */
@Composable
fun ListCategorySheet(
    categories: List<Category>,
    activeCategoryId: String?,
    multiSelect: Boolean,
    onSelect: (String, String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    val sortedCategories = remember(categories) { categories.sortedBy { it.sort_order ?: 0 } }
    val activeParent = remember(sortedCategories) {
        val i = sortedCategories.indexOfFirst { p -> p.id == activeCategoryId || p.children.orEmpty().any { it.id == activeCategoryId } }
        mutableIntStateOf(i.coerceAtLeast(0))
    }
    BottomSheetPanel("选择分类", onDismiss, 0.7f) {
        Row(Modifier.fillMaxWidth().weight(1f)) {
            LazyColumn(Modifier.width(110.dp).fillMaxHeight().background(LureColors.bgPage)) {
                if (multiSelect) item { SheetRow("不限", activeCategoryId.isNullOrBlank(), LureColors.bgPage, ParentColumnClearAction(onSelect)) }
                itemsIndexed(sortedCategories) { idx, c ->
                    val on = getActiveParent(activeParent) == idx
                    SheetRow(c.category_name, on, if (on) LureColors.bgCard else LureColors.bgPage, SetActiveParentAction(idx, activeParent))
                }
            }
            LazyColumn(Modifier.weight(1f).fillMaxHeight()) {
                if (multiSelect) item { SheetRow("不限", false, LureColors.bgCard, SubColumnClearAction(onSelect)) }
                val subs = sortedCategories.getOrNull(getActiveParent(activeParent))?.children.orEmpty()
                items(subs) { sub ->
                    SheetRow(sub.category_name, sub.id == activeCategoryId, LureColors.bgCard, SubCategoryClickAction(onSelect, sub, sortedCategories, activeParent))
                }
            }
        }
    }
}
