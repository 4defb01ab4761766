/*
 * Passes each message straight through to the wrapped toast function.
 */
package com.dravebex.client.android.ui.pkg

class SubmitToast(private val toast: (String) -> Unit) : (String) -> Unit {
    override fun invoke(it: String): Unit = toast(it)
}
