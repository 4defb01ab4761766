/*
 * Shows a click-captcha in a modal dialog and keeps its state across recompositions: the loaded
 * captcha, an error message, the taps in image coordinates and their marks in display coordinates,
 * and the view size. On first composition it calls reloadCaptcha, which clears the taps, sets the
 * captcha to null and loads a new one in the background. All of this state, plus the callbacks,
 * goes to ClickCaptchaDialogContent.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.dravebex.client.android.data.remote.api.CaptchaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 点选验证码弹窗
 */
@Composable
fun ClickCaptchaDialog(
    loadCaptcha: suspend () -> CaptchaData,
    checkCaptcha: suspend (token: String, pointJson: String) -> String,
    onVerified: (captchaVerification: String) -> Unit,
    onDismiss: () -> Unit
) {
    // Null until a captcha has loaded, and again during each reload.
    val dataState = remember { mutableStateOf<CaptchaData?>(null) }
    // Empty means no error; reloadCaptcha sets a fixed message when loading fails.
    val errorMsg = remember { mutableStateOf("") }
    // 已点击的点（原图坐标）
    val points = remember { mutableStateListOf<Pair<Int, Int>>() }
    // 黑点标记（显示坐标）
    val marks = remember { mutableStateListOf<Pair<Float, Float>>() }
    // Both start at 0 until the view size is known.
    val viewW = remember { mutableStateOf(0) }
    val viewH = remember { mutableStateOf(0) }
    // Coroutines launched here are cancelled when the dialog leaves composition.
    val scope = rememberCoroutineScope()

    // The Unit key runs this once each time the dialog enters composition, not on recomposition.
    LaunchedEffect(Unit) { reloadCaptcha(points, marks, scope, errorMsg, dataState, loadCaptcha) }

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 8.dp,
            border = BorderStroke(1.dp, Color(0xFFDDDDDD))
        ) {
            ClickCaptchaDialogContent(
                onDismiss, dataState, points, viewW, viewH, marks, scope,
                checkCaptcha, onVerified, errorMsg, loadCaptcha,
            )
        }
    }
}

/** 重新加载验证码 */
internal fun reloadCaptcha(
    points: SnapshotStateList<Pair<Int, Int>>,
    marks: SnapshotStateList<Pair<Float, Float>>,
    scope: CoroutineScope,
    errorMsg: MutableState<String>,
    dataState: MutableState<CaptchaData?>,
    loadCaptcha: suspend () -> CaptchaData,
) {
    // Old taps are cleared before the new captcha loads, so they are never paired with the new
    // token.
    points.clear()
    marks.clear()
    // Setting data to null ignores taps until the new captcha is in; the tap handler is keyed on it.
    dataState.value = null
    // runCatching turns any exception from loadCaptcha into the error message, and dataState stays
    // null.
    scope.launch {
        runCatching { loadCaptcha() }
            .onSuccess { dataState.value = it }
            .onFailure { errorMsg.value = "验证码加载失败" }
    }
}
