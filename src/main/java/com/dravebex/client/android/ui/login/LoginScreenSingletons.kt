/*
 * Holds the login screen's register-prompt text as one reusable composable lambda.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.theme.LureColors

/**
 * The RowScope receiver lets this fill a row-content slot; it shows green 14 sp text.
 */
internal val registerLinkContent: @Composable RowScope.() -> Unit = {
    Text(
        text = "还没有账号？去注册",
        color = LureColors.Green,
        fontSize = 14.sp
    )
}
