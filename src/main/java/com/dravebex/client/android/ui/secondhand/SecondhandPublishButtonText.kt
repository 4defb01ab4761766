/*
 * Shows the publish button's label from shared publish state: "save changes" when editing,
 * otherwise "publish".
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.sp

class SecondhandPublishButtonText(private val state: State<SecondhandPublishState>) {

    /**
     * Reading state.value during composition makes Compose redraw the label whenever isEdit
     * changes.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) = Text(text = if(state.value.isEdit) "保存修改" else "发布", fontSize = 15.sp)
}
