/*
 * Wraps HomeViewModel.load as a no-argument callback bound to this view model.
 */
package com.dravebex.client.android.ui.home

internal fun reloadHomeData(viewModel: HomeViewModel): () -> Unit = viewModel::load
