/*
 * Content-type function that returns null for every search result item.
 */
package com.dravebex.client.android.ui.search

internal object NullContentType : (SearchResultItem) -> Nothing? {
    override fun invoke(item: SearchResultItem): Nothing? = null
}
