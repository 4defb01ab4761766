/*
 * Suspends until the job returned by vm.load() completes.
 */
package com.dravebex.client.android.ui.pkg

suspend fun loadMyShops(vm: MyShopsViewModel) {
    vm.load().join()
}
