/*
 * Starts the license picker with an images-only MIME filter; the chosen URIs come back as a list
 * to the launcher's callback.
 */
package com.dravebex.client.android.ui.pkg

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class LaunchLicensePicker(
  private val licensePicker: ManagedActivityResultLauncher<String, List<Uri>>
) : () -> Unit {
  override fun invoke() {
    licensePicker.launch("image/*")
  }
}
