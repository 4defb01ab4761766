/*
 * Returns null for every input and ignores the value it receives.
 */
package com.dravebex.client.android.ui.fishing

private object TimeScrollNullKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?) = null
}
