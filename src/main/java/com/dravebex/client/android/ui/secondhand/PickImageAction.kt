package com.dravebex.client.android.ui.secondhand

import androidx.activity.compose.ManagedActivityResultLauncher
import android.net.Uri

/**
 * Opens a picker limited to image MIME types; the launcher returns the picked URIs as a list.
 */
internal class PickImageAction(
    private val imagePicker: ManagedActivityResultLauncher<String, List<Uri>>
) : () -> Unit {
    override fun invoke() {
        imagePicker.launch("image/*")
    }
}
