package com.dravebex.client.android.ui.user

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

// Opens the image picker for the profile background.
internal class PickBackgroundAction(
	private val launcher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
	override fun invoke() {
		// The MIME filter accepts any image type. The launcher's result Uri is nullable.
		launcher.launch("image/*")
	}
}
