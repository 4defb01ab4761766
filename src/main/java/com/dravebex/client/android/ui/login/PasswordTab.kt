/*
 * Renders the password tab label, set SemiBold when the shared mode holds 1 and Medium otherwise.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun ColumnScope.PasswordTab(mode: MutableState<Int>) {
    // Reading the state here makes this label recompose whenever a mode setter writes it; for
    // example, 0 from the phone-code setter gives Medium.
    val modeValue = mode.value
    Text(
        text = "账号密码",
        fontSize = 15.sp,
        fontWeight = if (modeValue == 1) FontWeight.SemiBold else FontWeight.Medium
    )
}
