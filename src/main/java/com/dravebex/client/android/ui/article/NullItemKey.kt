/*
 * A function object that ignores its argument and returns null for every item.
 */
package com.dravebex.client.android.ui.article

object NullItemKey : (Any) -> Any?{
    override fun invoke(it: Any) = null
}
