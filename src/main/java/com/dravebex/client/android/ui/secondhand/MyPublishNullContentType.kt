/*
 * Content-type function that ignores its argument and always returns null.
 */
package com.dravebex.client.android.ui.secondhand

internal object MyPublishNullContentType : (Any?) -> Nothing? {
    override fun invoke(type: Any?): Nothing? = null
}
