/*
 * Passes each edited value to onUpdate under the fixed key "carrierName".
 */
package com.dravebex.client.android.ui.secondhand

class CarrierNameUpdateHandler(private val onUpdate: (String, String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) { onUpdate("carrierName", it) }
}
