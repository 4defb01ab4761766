/*
 * Navigates to the bare address_edit route with no address id, for use as a click handler.
 */
package com.dravebex.client.android.ui.order

import androidx.navigation.NavHostController

internal class AddressAddOpener(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate("address_edit")
    }
}
