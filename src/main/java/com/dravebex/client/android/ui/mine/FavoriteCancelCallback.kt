package com.dravebex.client.android.ui.mine

// Nothing to do once the cancel request has finished.
internal object FavoriteCancelCallback : () -> Unit {
    /**
     * As a singleton, every cancel request shares this one instance.
     */
    override fun invoke() {
    }
}
