/*
 * Key function that returns null for any item it is given.
 */
package com.dravebex.client.android.ui.secondhand

class MyBoughtListNoKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
