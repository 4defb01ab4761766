/*
 * Handles taps on the captcha image. Each tap is mapped from view coordinates back to bitmap
 * pixels and stored in points, and its raw view position is stored in marks. Once the tap count
 * equals the wordList size, the points are serialized with PointJsonFormatter and checkCaptcha
 * runs in scope with the token. A non-blank result goes to onVerified. A blank result or an
 * exception sets errorMsg and calls reloadCaptcha with the same lists and state.
 */
package com.dravebex.client.android.ui.login

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.PointerInputScope
import com.dravebex.client.android.data.remote.api.CaptchaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.min

/** 点击事件处理：检测点击、投影坐标、到齐后提交校验 */
internal suspend fun PointerInputScope.captchaTapInput(
    points: SnapshotStateList<Pair<Int, Int>>,
    bmp: ImageBitmap?,
    marks: SnapshotStateList<Pair<Float, Float>>,
    scope: CoroutineScope,
    dataState: MutableState<CaptchaData?>,
    viewW: MutableState<Int>,
    viewH: MutableState<Int>,
    checkCaptcha: suspend (String, String) -> String,
    onVerified: (String) -> Unit,
    errorMsg: MutableState<String>,
    loadCaptcha: suspend () -> CaptchaData,
) {
    detectTapGestures { offset ->
        // 值为空时用带标签的 return 退出闭包
        val data = dataState.value ?: return@detectTapGestures
        val wordList = data.wordList ?: return@detectTapGestures
        // Taps beyond the expected count are ignored, so a check already in flight never receives
        // extra points.
        if (points.size >= wordList.size) return@detectTapGestures
        val bitmap = bmp ?: return@detectTapGestures
        // 等比缩放并居中：fitScale = min(vw/bw, vh/bh)，将点击坐标映射回原图像素
        val fitScale = min(
            viewW.value.toFloat() / bitmap.width,
            viewH.value.toFloat() / bitmap.height,
        )
        val rw = bitmap.width * fitScale
        val rh = bitmap.height * fitScale
        val offX = (viewW.value - rw) / 2f
        val offY = (viewH.value - rh) / 2f
        // Example: a 600x400 view and a 300x100 bitmap give fitScale min(2,4)=2, a rendered size
        // of 600x200 and offY=100, so a tap at (300,150) maps to (150,25); taps in the letterbox
        // can map outside the bitmap.
        val px = ((offset.x - offX) / fitScale).toInt()
        val py = ((offset.y - offY) / fitScale).toInt()
        points.add(px to py)
        marks.add(offset.x to offset.y)
        if (points.size == wordList.size) {
            val pointStr = points.joinToString(",", prefix = "[", postfix = "]", transform = PointJsonFormatter)
            // A missing token is sent as an empty string.
            val captchaToken = data.token ?: ""
            scope.launch {
                runCatching { checkCaptcha(captchaToken, pointStr) }
                    .onSuccess { result ->
                        if (result.isBlank()) {
                            errorMsg.value = "验证未通过，请重试"
                            reloadCaptcha(points, marks, scope, errorMsg, dataState, loadCaptcha)
                        } else {
                            onVerified(result)
                        }
                    }
                    .onFailure {
                        errorMsg.value = "验证未通过，请重试"
                        reloadCaptcha(points, marks, scope, errorMsg, dataState, loadCaptcha)
                    }
            }
        }
    }
}
