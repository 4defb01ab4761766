/*
 * Launches the wrapped multi-result picker, limited to image MIME types, each time it is invoked.
 */
package com.dravebex.client.android.ui.pkg

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

class CoverPickerAction(private val coverPicker: ManagedActivityResultLauncher<String, List<Uri>>) :
    () -> Unit {
    override fun invoke(): Unit = coverPicker.launch("image/*")
}
