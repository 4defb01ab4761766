/*
 * Holds shared dialog pieces: a modal bottom sheet with a bold centred title above caller content,
 * a two-button confirmation dialog, and a report dialog whose form lives in an immutable state
 * object. The report dialog keeps one ReportDialogState in Compose state, replaces it with a new
 * copy on every tap or keystroke, and reads canSubmit to enable its submit button. Choosing a
 * violation type goes through select, which looks the type's label up in reportViolationTypes and
 * stores it as the reason, so that list fixes both the chip order and the reason text handed out.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

/**
 * 底部弹出面板：标题 + 内容。高度占屏比例取 fillRatio / heightFraction（都不给时随内容）；
 * 关闭回调 onDismissRequest / onDismiss 同义；imePadding 时随键盘上移。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetPanel(
    title: String,
    onDismissRequest: (() -> Unit)? = null,
    fillRatio: Float? = null,
    imePadding: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    heightFraction: Float? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The first non-null of the two callbacks wins; with neither, the sheet can still be dismissed
    // but nothing is called. fillRatio likewise wins over heightFraction.
    val dismiss = onDismissRequest ?: onDismiss ?: {}
    val ratio = fillRatio ?: heightFraction
    // skipPartiallyExpanded makes the sheet open straight to full expansion, so a fraction-sized
    // column is shown whole instead of a half-open peek.
    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = LureColors.bgCard,
    ) {
        // The modifier is built in steps: with ratio 0.6 the column takes 60% of the available
        // height, with null it wraps its content; imePadding is chained last, so the keyboard
        // inset is applied inside that height.
        var m = Modifier.fillMaxWidth()
        if (ratio != null) m = m.fillMaxHeight(ratio)
        if (imePadding) m = m.imePadding()
        Column(m) {
            Text(
                title,
                fontSize = LureDimens.FontBase,
                fontWeight = FontWeight.Bold,
                color = LureColors.textPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(bottom = LureDimens.SpaceMd),
            )
            // Caller content runs in the Column's scope, so it can use weight to take the height
            // left below the title.
            content()
        }
    }
}

/** 确认弹窗：标题、说明、「取消」与确认按钮（确认按钮文字与底色由调用方给）。 */
@Composable
fun ConfirmPanel(
    title: String,
    message: String,
    confirmText: String,
    confirmColor: Color,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Tapping outside or pressing back calls onCancel, the same callback as the cancel button, so
    // every way of backing out reaches the caller by one path.
    Dialog(onDismissRequest = onCancel) {
        Column(
            Modifier.fillMaxWidth()
                .background(LureColors.bgCard, RoundedCornerShape(LureDimens.RadiusLg))
                .padding(LureDimens.SpaceXl),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(title, fontSize = LureDimens.FontBase, fontWeight = FontWeight.Bold, color = LureColors.textPrimary)
            Spacer(Modifier.height(LureDimens.SpaceMd))
            Text(message, fontSize = LureDimens.FontMd, color = LureColors.textRegular, textAlign = TextAlign.Center)
            Spacer(Modifier.height(LureDimens.SpaceXl))
            // Both buttons take weight 1f, so they split the row evenly whatever the length of
            // confirmText.
            Row(horizontalArrangement = Arrangement.spacedBy(LureDimens.SpaceMd)) {
                TextButton(onClick = onCancel, modifier = Modifier.weight(1f)) { CancelButtonText() }
                Button(
                    onClick = onConfirm,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = confirmColor),
                ) { Text(confirmText, color = LureColors.white) }
            }
        }
    }
}

/** 举报的违规类型：接口用的 key 与显示文字。 */
val reportViolationTypes: List<Pair<String, String>> = listOf(
    "porn" to "色情低俗",
    "illegal" to "违法违规",
    "spam" to "垃圾广告",
    "fake_info" to "虚假信息",
    "harassment" to "人身攻击",
    "infringement" to "侵权内容",
    "induce_share" to "诱导分享",
    "other" to "其它违规",
)

/**
 * 举报弹窗的表单状态：未选类型时不能提交；选定类型后举报原因即该类型的文字；提交一次后不再可提交。
 */
data class ReportDialogState(
    val violationType: String = "",
    val reportReason: String = "",
    val description: String = "",
    val submitted: Boolean = false,
) {
    // A blank type means nothing is chosen yet; once submitted is true the button stays disabled
    // for the rest of this state's life, so a second tap cannot send the report again.
    val canSubmit: Boolean get() = violationType.isNotBlank() && !submitted

    // An unknown key still sets violationType but leaves reportReason empty; a known key such as
    // "spam" stores the label paired with it in reportViolationTypes.
    fun select(type: String): ReportDialogState =
        copy(violationType = type, reportReason = reportViolationTypes.firstOrNull { it.first == type }?.second.orEmpty())
}

/**
 * 举报弹窗：选违规类型、填补充说明，提交时交出（违规类型 key, 举报原因, 补充说明）。
 * 提交回调 onSubmit / onConfirm 同义；第三个参数 targetName / containerType 只与目标一起决定何时重置表单。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReportDialog(
    targetType: String,
    targetId: String,
    targetName: String? = null,
    onSubmit: ((String, String, String) -> Unit)? = null,
    onDismiss: () -> Unit,
    containerType: String? = null,
    onConfirm: ((String, String, String) -> Unit)? = null,
) {
    // The form starts over whenever any of the four keys changes, so opening for another target
    // begins blank; with the same keys, the chosen type, text and submitted flag are kept while
    // the dialog stays in composition.
    var state by remember(targetType, targetId, targetName, containerType) { mutableStateOf(ReportDialogState()) }
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth()
                .background(LureColors.bgCard, RoundedCornerShape(LureDimens.RadiusLg))
                .padding(LureDimens.SpaceLg),
        ) {
            Text("举报", fontSize = LureDimens.FontBase, fontWeight = FontWeight.Bold, color = LureColors.textPrimary)
            Spacer(Modifier.height(LureDimens.SpaceMd))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(LureDimens.SpaceSm),
                verticalArrangement = Arrangement.spacedBy(LureDimens.SpaceSm),
            ) {
                // Each chip is highlighted when its key equals the stored type; tapping goes
                // through select so type and reason always change together.
                reportViolationTypes.forEach { (key, label) ->
                    val on = state.violationType == key
                    Text(
                        label,
                        fontSize = LureDimens.FontSm,
                        color = if (on) LureColors.white else LureColors.textRegular,
                        modifier = Modifier
                            .background(if (on) LureColors.primary else LureColors.bgTag, RoundedCornerShape(LureDimens.RadiusRound))
                            .clickable { state = state.select(key) }
                            .padding(horizontal = LureDimens.SpaceMd, vertical = 6.dp),
                    )
                }
            }
            Spacer(Modifier.height(LureDimens.SpaceMd))
            // The description is free text, may stay empty, and has no effect on canSubmit.
            OutlinedTextField(
                value = state.description,
                onValueChange = { state = state.copy(description = it) },
                label = { Text("补充说明（选填）") },
                modifier = Modifier.fillMaxWidth(),
                minLines = 2,
            )
            Spacer(Modifier.height(LureDimens.SpaceMd))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismiss) { CancelButtonText() }
                // The current state is read into s before being replaced, so the callback gets
                // exactly the values on screen, and submitted is set before the callback runs.
                // onSubmit wins over onConfirm; with neither, the tap only marks the form
                // submitted. The dialog is not closed here.
                Button(
                    onClick = {
                        val s = state
                        state = s.copy(submitted = true)
                        (onSubmit ?: onConfirm)?.invoke(s.violationType, s.reportReason, s.description)
                    },
                    enabled = state.canSubmit,
                    colors = ButtonDefaults.buttonColors(containerColor = LureColors.primary),
                ) { ConfirmButtonText() }
            }
        }
    }
}
