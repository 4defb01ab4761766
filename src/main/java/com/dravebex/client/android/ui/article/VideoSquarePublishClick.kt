/*
 * Builds the publish click handler, which opens publishing only when requireLogin returns true.
 */
package com.dravebex.client.android.ui.article

import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.requireLogin

fun VideoSquarePublishClick(navController: NavHostController): () -> Unit {
    // Nothing runs until the returned lambda is called.
    return {
        if (requireLogin(navController)) {
            navController.navigate("video_publish")
        }
    }
}
