/*
 * Passes each edited value to onUpdate under the fixed key "trackingNo".
 */
package com.dravebex.client.android.ui.secondhand

class TrackingNoUpdateHandler(private val onUpdate: (String, String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String) { onUpdate("trackingNo", it) }
}
