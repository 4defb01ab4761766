package com.dravebex.client.android.ui.secondhand

/**
 * Returns null for every item, whatever its type.
 */
private class MyBoughtListNoKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
