/*
 * Wraps a navigation controller in a callback that navigates to the "search" route each time it
 * runs.
 */
package com.dravebex.client.android.ui.article

import androidx.navigation.NavHostController

internal class OpenSearchAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
                navController.navigate("search")
    }
}
