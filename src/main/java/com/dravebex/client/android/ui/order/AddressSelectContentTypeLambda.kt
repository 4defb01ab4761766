/*
 * Turns a per-Address content-type function into an index-based one by applying it to items[i];
 * the result may be null.
 */
package com.dravebex.client.android.ui.order

import com.dravebex.client.android.data.model.Address

class AddressSelectContentTypeLambda(
    private val contentType: (Address) -> Any?,
    private val items: List<Address>
) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
