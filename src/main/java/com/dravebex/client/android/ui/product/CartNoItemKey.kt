/*
 * Key function that returns null for any item it receives.
 */
package com.dravebex.client.android.ui.product

internal object CartNoItemKey : (Any) -> Any? {
    override fun invoke(item: Any): Any? {
        return null
    }
}
