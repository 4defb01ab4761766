/*
 * Returns null as the key for every item it is given.
 */
package com.dravebex.client.android.ui.product

object CategoryNoItemKey : (Any) -> Any? {
    override fun invoke(item: Any) = null
}
