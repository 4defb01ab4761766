/*
 * Renders the image preview route by passing the navigation controller and the entry's "url"
 * argument to ImagePreviewScreen.
 */
package com.dravebex.client.android.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.mine.ImagePreviewScreen

class ImagePreviewDestination(val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The url is null when the entry has no arguments or no "url" key.
        ImagePreviewScreen(
            navController,
            entry.arguments?.getString("url")
        )
    }
}
