/*
 * A no-argument callback that calls toggleFavorite on the view model only when requireLogin
 * returns true; otherwise nothing changes.
 */
package com.dravebex.client.android.ui.product

import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

internal class ToggleFavoriteLoginAction(
    private val navController: NavHostController,
    private val vm: ManufacturerAssetDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        if (requireLogin(navController)) {
            vm.toggleFavorite()
        }
    }
}
