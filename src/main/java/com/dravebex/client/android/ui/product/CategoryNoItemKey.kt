package com.dravebex.client.android.ui.product

object CategoryNoItemKey : (Any) -> Any? {
    /**
     * Returns null for every item, ignoring its value.
     */
    override fun invoke(p1: Any) = null
}
