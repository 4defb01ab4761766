/*
 * Immutable About screen state; empty strings mark values that are unset or failed to load.
 */
package com.dravebex.client.android.ui.mine

data class AboutUi(
    val loading: Boolean = true,
    val version: String = "",
    val email: String = "",
    val wechat: String = "",
    val about: String = "",
    val androidDownload: String = "",
    val iosDownload: String = "",
    val hmDownload: String = "",
)
