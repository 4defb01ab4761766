/*
 * Renders the lottery result route by reading the lottery id and round number from the back stack
 * entry's arguments and passing both to LotteryResultScreen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.pkg.LotteryResultScreen

internal class LotteryResultDestination(private val navController: NavHostController) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val lotteryId = backStackEntry.arguments?.getString("lotteryId")
        // The round arrives as a string and is parsed leniently, so "3" gives 3, while "abc" or a
        // missing key gives null.
        val roundNumber = backStackEntry.arguments?.getString("roundNumber")?.toIntOrNull()
        LotteryResultScreen(navController, lotteryId, roundNumber)
    }
}
