/*
 * Handles favorite-toggle clicks. Only when requireLogin on the nav controller returns true does
 * it ask the view model to toggle the station favorite. Any message that comes back is shown as a
 * short toast.
 */
package com.dravebex.client.android.ui.search

import android.content.Context
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

internal class ToggleFavoriteAction(private val navController: NavHostController, private val viewModel: SearchViewModel, private val item: SearchResultItem, private val context: Context) : () -> Unit {
    override fun invoke() {
        if (navController.requireLogin()) {
            viewModel.toggleStationFav(item.id, ShowToastAction(context))
        }
    }
}
