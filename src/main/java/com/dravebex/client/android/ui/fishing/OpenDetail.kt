/*
 * Navigates to the fishing_detail route, passing the given id as its "id" parameter via
 * Routes.build.
 */
package com.dravebex.client.android.ui.fishing

import androidx.navigation.NavHostController

import com.dravebex.client.android.navigation.Routes

class OpenDetail(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(id: String) {
        navController.navigate(Routes.build("fishing_detail", mapOf("id" to id)))
    }
}
