/*
 * Holds an availability flag and accompanying message from a check.
 */
package com.dravebex.client.android.ui.login

/**
 * Omitted arguments default to an unavailable result.
 */
data class CheckResult(
    val available: Boolean = false,
    val message: String = ""
)
