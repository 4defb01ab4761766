/*
 * Turns onBack into a callable composable that draws the shared circular back button, passing the
 * callback straight through.
 */
package com.dravebex.client.android.ui.user

import androidx.compose.runtime.Composable
import com.dravebex.client.android.ui.common.NavBackCircleButton

internal class UserProfileNavBackContent(
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        NavBackCircleButton(onBack)
    }
}
