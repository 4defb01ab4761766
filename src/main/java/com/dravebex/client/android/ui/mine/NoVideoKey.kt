/*
 * Key function that ignores its item and always returns null.
 */
package com.dravebex.client.android.ui.mine

object NoVideoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
