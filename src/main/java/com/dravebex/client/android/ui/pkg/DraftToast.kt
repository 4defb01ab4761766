/*
 * Passes each message unchanged to the wrapped toast function.
 */
package com.dravebex.client.android.ui.pkg

class DraftToast(private val toast: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String): Unit = toast(it)
}
