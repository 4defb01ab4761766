/*
 * A shared function object that does nothing when invoked.
 */
package com.dravebex.client.android.ui.pkg

internal object RichCommentInputNoOp : () -> Unit {
    override fun invoke() {}
}
