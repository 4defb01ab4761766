package com.dravebex.client.android.ui.mine

/**
 * A string callback that discards its argument and has no effect.
 */
internal object NoOpStringListener2 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
