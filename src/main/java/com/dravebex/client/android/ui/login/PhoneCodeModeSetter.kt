/*
 * Builds a click callback that sets the shared login mode to 0, the value PhoneCodeTab highlights.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.runtime.MutableState

internal fun phoneCodeModeSetter(mode: MutableState<Int>): () -> Unit = { mode.value = 0 }
