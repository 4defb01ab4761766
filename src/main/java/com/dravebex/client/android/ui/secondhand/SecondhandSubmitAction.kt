/*
 * Builds the submit callback, which reads the location, stores its coordinates on the view model,
 * or nulls for the default center, then submits.
 */
package com.dravebex.client.android.ui.secondhand

import android.content.Context
import androidx.navigation.NavController
import com.dravebex.client.android.utils.LocationUtils

/**
 * popBackStack is passed as submit's completion, so the screen closes only if submit calls it.
 */
fun SecondhandSubmitAction(
    context: Context,
    viewModel: SecondhandPublishViewModel,
    navController: NavController
): () -> Unit = {
    val location = LocationUtils.getLocation(context)
    // The default map center means no real fix was obtained
    val hasLocation = !LocationUtils.isDefaultCenter(location.lat, location.lng)
    viewModel.setCoords(if (hasLocation) location.lat else null, if (hasLocation) location.lng else null)
    viewModel.submit { navController.popBackStack() }
}
