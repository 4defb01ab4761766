/*
 * Opens the detail screen for the notice at index in the state read at call time, so index must
 * lie within that notices list.
 */
package com.dravebex.client.android.ui.home

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

internal fun navigateToNoticeDetail(
    navController: NavHostController,
    uiState: State<HomeUiState>,
    index: Int
) {
    navController.navigate("notice_detail?id=" + uiState.value.notices[index].id)
}
