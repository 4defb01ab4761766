/*
 * A stateless singleton callback whose invoke always returns true, shared across callers.
 */
package com.dravebex.client.android.ui.article

/** 始终返回 true 的常量回调（静态化复用）。 */
private object ArticleDetailContentTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
