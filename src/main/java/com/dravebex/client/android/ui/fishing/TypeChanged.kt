/*
 * Applies a type change using only its code, and the second string argument is ignored.
 */
package com.dravebex.client.android.ui.fishing

class TypeChanged(private val vm: FishingListViewModel) : (String, String) -> Unit {
    override fun invoke(code: String, s: String) = vm.setType(code)
}
