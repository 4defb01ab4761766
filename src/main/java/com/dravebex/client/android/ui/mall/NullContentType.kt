/*
 * Content-type function that ignores its item and always returns null.
 */
package com.dravebex.client.android.ui.mall

private object NullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
