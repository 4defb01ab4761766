/*
 * Sets the shared Compose showReport state to true, but only when requireLogin returns true for
 * the navigation controller.
 */
package com.dravebex.client.android.ui.product

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

internal class ShowReportLoginAction(
    private val navController: NavHostController,
    private val showReport: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // On false the flag stays unchanged.
        if (requireLogin(navController)) {
            showReport.value = true
        }
    }
}
