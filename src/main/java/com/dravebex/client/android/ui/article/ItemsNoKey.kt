/*
 * A key function that returns null for every item, so no item gets a key.
 */
package com.dravebex.client.android.ui.article

private object ItemsNoKey : (Any) -> Void? { override fun invoke(item: Any): Void? = null }
