package com.dravebex.client.android.ui.fishing

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

internal class LaunchImagePicker(private val picker: ManagedActivityResultLauncher<String, List<Uri>>) : () -> Unit {
    override fun invoke() {
        // The MIME filter limits the picker to images; results arrive as a list.
        picker.launch("image/*")
    }
}
