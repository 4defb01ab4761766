/*
 * Starts the permission request for LocationUtils.LOCATION_PERMISSIONS; the answer maps each
 * permission to whether it was granted and reaches the launcher's own callback.
 */
package com.dravebex.client.android.ui.home

import androidx.activity.compose.ManagedActivityResultLauncher
import com.dravebex.client.android.utils.LocationUtils

internal fun requestLocationPermission(
    locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
) {
    locationPermissionLauncher.launch(LocationUtils.LOCATION_PERMISSIONS)
}
