/*
 * A no-argument callback object that forwards each invocation to viewModel.checkIn().
 */
package com.dravebex.client.android.ui.fishing

class CheckInAction(private val viewModel: FishingDetailViewModel) : () -> Unit {
    override fun invoke() { viewModel.checkIn() }
}
