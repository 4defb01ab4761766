/*
 * Adapts a NavController into a no-arg callback that pops the top back stack entry.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.navigation.NavController

@Suppress("KotlinFunctionalInterface")
internal class PopBackAction(private val navController: NavController) :
    () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
