package com.dravebex.client.android.ui.blindbox

// Default content type for list items: none.
object BlindBoxResultNoContentType : (Any?) -> Nothing? {
    /**
     * Every item gets the same null type, so a lazy list may reuse any item's slot for any other.
     */
    override fun invoke(item: Any?): Nothing? = null
}
