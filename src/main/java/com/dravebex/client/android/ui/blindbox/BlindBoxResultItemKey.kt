/*
 * Turns a per-item key function into an index-based key lookup.
 */
package com.dravebex.client.android.ui.blindbox

class BlindBoxResultItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
