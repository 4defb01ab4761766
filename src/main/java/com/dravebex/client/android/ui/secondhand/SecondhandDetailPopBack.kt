/*
 * Invoking it pops the top destination off the navigation back stack.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.navigation.NavHostController

class SecondhandDetailPopBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
