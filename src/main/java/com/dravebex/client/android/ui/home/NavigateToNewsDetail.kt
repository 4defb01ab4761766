/*
 * Opens the news detail route, passing the id as a query argument.
 */
package com.dravebex.client.android.ui.home

import androidx.navigation.NavHostController

internal fun navigateToNewsDetail(navController: NavHostController, id: String) {
    navController.navigate("news_detail?id=$id")
}
