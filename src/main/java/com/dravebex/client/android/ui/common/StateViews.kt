/*
 * Supplies the shared full-page loading, error and empty views, a pull-to-refresh wrapper and a
 * list-footer spinner, all styled from LureColors and LureDimens. The error and empty views accept
 * several alias parameters for their text and pick one in a fixed order, each by its own rule.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/** 整页加载中。 */
@Composable
fun LoadingFull(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = LureColors.primary)
    }
}

/**
 * 整页出错，带「重试」。文案取 message / error / text 中给出的那个（页面用的名字不一），都为空时显示「加载失败」。
 */
@Composable
fun ErrorFull(
    message: String? = null,
    error: String? = null,
    text: String? = null,
    onRetry: () -> Unit,
) {
    // Blank strings count as missing here, so message = "" with error = "timeout" shows timeout;
    // if all three are null or blank the 加载失败 default is shown.
    val shown = listOf(message, error, text).firstOrNull { !it.isNullOrBlank() } ?: "加载失败"
    Column(
        Modifier.fillMaxSize().padding(LureDimens.SpaceXl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(shown, color = LureColors.textSecondary, fontSize = LureDimens.FontMd, textAlign = TextAlign.Center)
        Button(
            onClick = onRetry,
            modifier = Modifier.padding(top = LureDimens.SpaceLg),
            shape = RoundedCornerShape(LureDimens.RadiusRound),
            colors = ButtonDefaults.buttonColors(containerColor = LureColors.primary),
        ) { Text("重试", color = LureColors.white) }
    }
}

/** 空列表占位：表情 + 文案（text / title / message 同义）。 */
@Composable
fun EmptyState(
    modifier: Modifier = Modifier,
    emoji: String = "📭",
    text: String = "",
    title: String? = null,
    message: String? = null,
) {
    Column(
        modifier.fillMaxSize().padding(LureDimens.SpaceXl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(emoji, fontSize = 40.sp)
        // Unlike ErrorFull this takes the first non-null, so an empty message still hides title
        // and text and leaves nothing under the emoji; text itself defaults to empty.
        Text(
            message ?: title ?: text,
            color = LureColors.textSecondary,
            fontSize = LureDimens.FontMd,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = LureDimens.SpaceSm),
        )
    }
}

/** 下拉刷新容器：内容需可滚动才能拉动。 */
@Composable
fun PullRefreshBox(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // The state is remembered from refreshing and onRefresh; a pull past the threshold calls
    // onRefresh, and the indicator keeps spinning for as long as the caller passes refreshing =
    // true.
    val state = rememberPullRefreshState(refreshing, onRefresh)
    Box(modifier.pullRefresh(state)) {
        // Content is placed first and the indicator second, so the indicator draws on top, centred
        // at the top edge.
        content()
        PullRefreshIndicator(
            refreshing,
            state,
            Modifier.align(Alignment.TopCenter),
            contentColor = LureColors.primary,
        )
    }
}

/** 列表底部「加载中…」。 */
@Composable
fun LoadingMore() {
    Row(
        Modifier.fillMaxWidth().padding(vertical = LureDimens.SpaceMd),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 16dp spinner with a 2dp stroke keeps the footer short, next to the small 加载中… text.
        CircularProgressIndicator(Modifier.size(16.dp), color = LureColors.primary, strokeWidth = 2.dp)
        Text("加载中…", color = LureColors.textSecondary, fontSize = LureDimens.FontSm, modifier = Modifier.padding(start = LureDimens.SpaceSm))
    }
}
