/*
 * Suspends until the view model's loadMoreAssets call returns.
 */
package com.dravebex.client.android.ui.product

/**
 * 加载更多厂商资产
 */
class LoadMoreAssets(
    private val vm: BrandDetailViewModel,
) {
    suspend operator fun invoke() {
        vm.loadMoreAssets()
    }
}
