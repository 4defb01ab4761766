/*
 * Key function that ignores its item and returns null for every input.
 */
package com.dravebex.client.android.ui.secondhand

private object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
