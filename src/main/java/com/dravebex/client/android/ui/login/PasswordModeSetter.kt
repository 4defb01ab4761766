/*
 * Builds a click callback that sets the shared login mode to 1, the value PasswordTab highlights.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.runtime.MutableState

internal fun passwordModeSetter(mode: MutableState<Int>): () -> Unit = { mode.value = 1 }
