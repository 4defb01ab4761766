/*
 * Accepts a query string and discards it, changing no state.
 */
package com.dravebex.client.android.ui.common

internal object SearchHeaderQueryChanged : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
