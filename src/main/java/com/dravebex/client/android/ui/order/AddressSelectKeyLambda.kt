/*
 * Does the same index-to-Address mapping for keys, but here the returned key must be non-null.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.model.Address

class AddressSelectKeyLambda(
    private val key: (Address) -> Any,
    private val items: List<Address>
) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])
}
