/*
 * Builds the profile list's header item by handing ProfileHeader the profile, the followed flag
 * from ui, the base URL and one action object per button. Follow and chat go through vm, block
 * only raises showBlockDialog, and background change launches bgLauncher with an image MIME
 * filter.
 */
package com.dravebex.client.android.ui.user

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Header item of the profile list.
internal class ProfileHeaderItem(
	private val profile: UserProfile,
	private val ui: UserProfileUiState,
	private val baseUrl: String,
	private val onEditProfile: () -> Unit,
	private val vm: UserProfileViewModel,
	private val onOpenChat: (String) -> Unit,
	private val showBlockDialog: MutableState<Boolean>,
	private val bgLauncher: ManagedActivityResultLauncher<String, Uri?>,
) {
	@Composable operator fun invoke(
		scope: LazyItemScope,
	) {
		val followed = ui.followed

		// Remembered without keys, so one action object is reused across recompositions, while the
		// other actions are built anew each time invoke runs.
		val onBlock = remember {
			ShowBlockDialogAction(showBlockDialog)
		}
        ProfileHeader(
            profile = profile, followed = followed, baseUrl = baseUrl, onEditProfile = onEditProfile,
            onFollow = ToggleFollowAction(vm),
            onChat = StartConversationAction(vm, onOpenChat),
            onBlock = onBlock,
            onChangeBackground = PickBackgroundAction(bgLauncher),
        )
    }
}
