/*
 * Writes each picked avatar URL into shared Compose state, so readers of that state recompose.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

private class AvatarPickCallback(
    private val avatar: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(url: String) {
        avatar.value = url
    }
}
