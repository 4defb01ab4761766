package com.dravebex.client.android.ui.article

import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Opens the picker for any image MIME type. The chosen Uris come back as a list through the
 * launcher's callback.
 */
class PickImagesAction(private val imagePicker: ManagedActivityResultLauncher<String, List<Uri>>) : Function0<Unit> { override fun invoke() { imagePicker.launch("image/*") } }
