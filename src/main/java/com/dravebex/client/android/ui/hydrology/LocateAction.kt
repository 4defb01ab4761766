/*
 * Wraps the onLocate callback as a no-argument click action that just forwards to it.
 */
package com.dravebex.client.android.ui.hydrology

/** 详情信息中"定位"点击:调用 onLocate */
private class LocateAction(private val onLocate: () -> Unit) : () -> Unit {
    override fun invoke() = onLocate()
}
