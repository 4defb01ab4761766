/*
 * Builds the scrollable mine screen as one lazy column of stacked items, passing each the state,
 * navigation controller or view model it needs. The logged-in item and the logout button appear
 * only while the state reports a login. The button only sets the caller's dialog flag to true;
 * showing the dialog and logging out are left to code that reads that flag.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

@Composable
internal fun BoxScope.MineScreenContent(
    state: State<MineState>,
    navController: NavHostController,
    viewModel: MineViewModel,
    showLogoutDialog: MutableState<Boolean>,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 80.dp),
    ) {
        item {
            with(MineScreenItem(state, navController, viewModel)) { Item() }
        }
        // Both login checks read the same flag, so the logged-in item and the logout button appear
        // and disappear together.
        if (state.value.isLoggedIn) {
            item {
                MineLoggedInItem(navController, state)
            }
        }
        item {
            MineMenuItem(state, navController, viewModel)
        }
        item {
            MineSettingsItem(navController)
        }
        if (state.value.isLoggedIn) {
            // The click lambda is remembered so the same instance is reused across recompositions;
            // all it does is raise the dialog flag.
            item {
                // 退出登录按钮
                Surface(
                    onClick = remember { { showLogoutDialog.value = true } },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 5.dp, vertical = 20.dp),
                    shape = RoundedCornerShape(LureDimens.radiusMd),
                    color = LureColors.bgCard,
                    content = { Text("退出登录") },
                )
            }
        }
    }
}
