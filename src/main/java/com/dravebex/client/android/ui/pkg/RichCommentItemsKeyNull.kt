/*
 * A function object that ignores its argument and always returns null.
 */
package com.dravebex.client.android.ui.pkg

object RichCommentItemsKeyNull : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
