/*
 * Uses the same requireLogin gate as the favorite callback, but a passing check calls toggleLike
 * on the view model.
 */
package com.dravebex.client.android.ui.product

import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

internal class ToggleLikeLoginAction(
    private val navController: NavHostController,
    private val vm: ManufacturerAssetDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        if (requireLogin(navController)) {
            vm.toggleLike()
        }
    }
}
