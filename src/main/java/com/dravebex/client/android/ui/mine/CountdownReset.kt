/*
 * Sets the shared countdown back to 60 only when a send succeeds; a failed send leaves it
 * unchanged.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableIntState

class CountdownReset(private val countdown: MutableIntState) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        if (sent) countdown.intValue = 60
    }
}
