/*
 * Flips one name in the species set: sel true removes it, false adds it.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class ToggleSpeciesAction(
    private val sel: Boolean,
    private val name: String,
    private val species: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        // Plus and minus build a new set, so the state receives a new value.
        species.value = if (sel) species.value - name else species.value + name
    }
}
