package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.dravebex.client.android.ui.secondhand.SecondhandListScreen

class AppNavHostComposable80(private val navController: androidx.navigation.NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Shares SecondhandListScreen with AppNavHostComposable79; only isSelling = true differs.
        SecondhandListScreen(navController, isSelling = true)
    }
}
