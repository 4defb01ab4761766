/*
 * A callback that calls viewModel.toggleFavorite() only when requireLogin(navController) returns
 * true; a false result makes the call do nothing.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

class ToggleFavoriteAction(private val navController: NavHostController, private val viewModel: FishingDetailViewModel) : () -> Unit {
    override fun invoke() { if (requireLogin(navController)) viewModel.toggleFavorite() }
}
