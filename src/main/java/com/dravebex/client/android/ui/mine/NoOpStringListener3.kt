package com.dravebex.client.android.ui.mine

/**
 * A string callback that does nothing with the text it receives.
 */
internal object NoOpStringListener3 : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
