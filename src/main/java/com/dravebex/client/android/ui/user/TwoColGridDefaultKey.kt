package com.dravebex.client.android.ui.user

// Default per-item lambda for the grid: yields null for every item.
internal object TwoColGridDefaultKey {
    /**
     * The return type is Nothing?, so every item gets the same null.
     */
    operator fun invoke(item: Any?) = null
}
