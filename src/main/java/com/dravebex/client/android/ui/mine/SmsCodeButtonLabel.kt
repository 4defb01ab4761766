/*
 * Renders the white SMS button label from the countdown and the UI state.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class SmsCodeButtonLabel(
    private val countdown: MutableIntState,
    private val ui: State<ProfileEditUi>,
) {
    @Composable
    fun RowScope.Label() {
        // The countdown is checked first: at 30 the label reads the 30s resend text even while
        // sendingSms is true; at 0 it shows the sending or send text.
        Text(
            text =
                if (countdown.value > 0) "${countdown.value}s后重发"
                else if (ui.value.sendingSms) "发送中..." else "发送验证码",
            color = Color.White,
        )
    }
}
