package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

// Validates the account name locally; only a changed name is checked with the view model.
internal fun checkAccount(
    model: ProfileEditViewModel,
    account: MutableState<String>,
    msg1: MutableState<String?>,
    ok1: MutableState<Boolean>,
    original: MutableState<String>,
) {
    val value = account.value.trim()
    // A blank field shows no message but still cannot pass.
    if (value.isEmpty()) {
        msg1.value = null
        ok1.value = false
        return
    }
    // Length is counted after trimming, so "  ab " is rejected as too short.
    if (value.length < 4) {
        msg1.value = "账号至少 4 个字符"
        ok1.value = false
        return
    }
    // Only the input is trimmed, so an original with surrounding spaces never counts as unchanged.
    if (value == original.value) {
        msg1.value = "可用"
        ok1.value = true
        return
    }
    // The status and message change only when this callback runs, so until then they keep their
    // previous values.
    model.checkUsername(value) { ok, text ->
        ok1.value = ok
        msg1.value = text
    }
}

@Composable
private fun EditCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

@Composable
fun MyPostsScreen(navController: NavHostController) {
    val vm: MyPostsViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    // Runs once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) { vm.load() }
    CommonListScreen(
        "我的帖子",
        ui.loading,
        "还没有发布",
        navController,
    ) {
        items(ui.list) { post -> MyPostsItem(post) }
    }
}
