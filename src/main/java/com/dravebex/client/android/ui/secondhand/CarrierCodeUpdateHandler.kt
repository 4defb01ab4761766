/*
 * Passes each edited value to onUpdate under the fixed key "carrierCode".
 */
package com.dravebex.client.android.ui.secondhand

class CarrierCodeUpdateHandler(private val onUpdate: (String, String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) { onUpdate("carrierCode", it) }
}
