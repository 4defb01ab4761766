package com.dravebex.client.android.ui.pkg

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Uses the same image filter as the cover picker, with a separate launcher.
 */
class ImagePickerAction(private val imagePicker: ManagedActivityResultLauncher<String, List<Uri>>) :
    () -> Unit {
    override fun invoke(): Unit = imagePicker.launch("image/*")
}
