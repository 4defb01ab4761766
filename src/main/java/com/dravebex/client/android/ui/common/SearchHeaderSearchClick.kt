/*
 * Accepts a search click and does nothing, changing no state.
 */
package com.dravebex.client.android.ui.common

internal object SearchHeaderSearchClick : Function0<Unit> {
    override fun invoke() {
    }
}
