package com.dravebex.client.android.ui.login

import androidx.compose.runtime.MutableState

/**
 * Mode 1 selects the password tab, which PasswordTab bolds.
 */
internal fun modeSetter1(mode: MutableState<Int>): () -> Unit = { mode.value = 1 }
