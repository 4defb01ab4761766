/*
 * Callback that navigates to the community route built by Routes.build, with tab set to angler and
 * anglerType set to following.
 */
package com.dravebex.client.android.ui.mine

import androidx.navigation.NavHostController
import com.dravebex.client.android.navigation.Routes

internal class OpenFollowingAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate(Routes.build("community", mapOf("tab" to "angler", "anglerType" to "following")))
}
