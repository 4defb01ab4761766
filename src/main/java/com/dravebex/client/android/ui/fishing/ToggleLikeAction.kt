/*
 * A callback that calls viewModel.toggleLike() only when requireLogin(navController) returns true;
 * a false result makes the call do nothing.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

class ToggleLikeAction(private val navController: NavHostController, private val viewModel: FishingDetailViewModel) : () -> Unit {
    override fun invoke() { if (requireLogin(navController)) viewModel.toggleLike() }
}
