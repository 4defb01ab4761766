package com.dravebex.client.android.ui.mine

/**
 * A string callback that ignores its argument and changes nothing.
 */
internal object NoOpStringListener1 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
