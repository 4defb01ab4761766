package com.dravebex.client.android.ui.order

import androidx.navigation.NavHostController
import com.dravebex.client.android.data.model.Address

internal class AddressSelector(private val navController: NavHostController, private val a: Address) : () -> Unit {
    override fun invoke() {
        // Hands the chosen address id back to the previous screen
        navController.previousBackStackEntry?.savedStateHandle?.set("address_id", a.id)
        // Must run after the set: popping changes which entry is previous.
        navController.popBackStack()
    }
}
