/*
 * Stores each edit of the bio text into the shared bio state.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class BioChangeListener(private val bio: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        bio.value = it
    }
}
