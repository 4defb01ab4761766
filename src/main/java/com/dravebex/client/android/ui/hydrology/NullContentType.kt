package com.dravebex.client.android.ui.hydrology

/** items 默认的 contentType:始终为 null */
private object NullContentType : (Any?) -> Nothing? {
    /**
     * Returning null puts every item in one shared reuse pool.
     */
    override operator fun invoke(item: Any?): Nothing? = null
}
