/*
 * Sets selYears to the year y fixed at construction, on each invoke.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableIntState

internal class SelectYearAction(private val y: Int, private val selYears: MutableIntState) : () -> Unit {
    override fun invoke() {
        selYears.intValue = y
    }
}
