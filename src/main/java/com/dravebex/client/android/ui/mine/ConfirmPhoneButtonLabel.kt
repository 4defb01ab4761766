/*
 * Renders the white label of the phone confirm button from the edit UI state.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

internal class ConfirmPhoneButtonLabel(private val ui: State<ProfileEditUi>) {
    @Composable
    fun RowScope.Label() {
        // While changingPhone is true the label shows the submitting text; otherwise it shows the
        // confirm text.
        Text(text = if (ui.value.changingPhone) "提交中..." else "确认修改", color = Color.White)
    }
}
