/*
 * Flips one name in the methods set: sel true removes it, false adds it.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableState

internal class ToggleMethodAction(
    private val sel: Boolean,
    private val name: String,
    private val methods: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        // Plus and minus build a new set, so the state receives a new value.
        methods.value = if (sel) methods.value - name else methods.value + name
    }
}
