package com.dravebex.client.android.ui.secondhand

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun SecondhandOrderListTabTitle(
    state: State<SecondhandOrderListState>,
) = Text(
    text = if (state.value.tab == "bought") "我买到的" else "我卖出的",
    fontSize = 17.sp,
    fontWeight = FontWeight.Bold,
)
