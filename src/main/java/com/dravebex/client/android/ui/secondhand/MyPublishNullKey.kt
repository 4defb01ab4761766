/*
 * Key function that ignores its argument and always returns null.
 */
package com.dravebex.client.android.ui.secondhand

internal object MyPublishNullKey : (Any?) -> Nothing? {
    override fun invoke(key: Any?): Nothing? = null
}
