/*
 * Function that ignores its argument and always returns null.
 */
package com.dravebex.client.android.ui.secondhand

val PublicItemListNoKey: (Any?) -> Nothing? = { _ -> null }
