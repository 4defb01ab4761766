/*
 * Sets gender to the value v fixed at construction whenever invoked.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.MutableIntState

internal class SetGenderAction(private val v: Int, private val gender: MutableIntState) : () -> Unit {
    override fun invoke() {
        gender.intValue = v
    }
}
