package com.dravebex.client.android.ui.login

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dravebex.client.android.data.remote.api.CaptchaData
import kotlinx.coroutines.launch

/**
 * 点选验证码弹窗
 */
@Composable
fun ClickCaptchaDialog(
    loadCaptcha: suspend () -> CaptchaData,
    checkCaptcha: suspend (userCheckPos: String, uuid: String) -> String,
    onVerified: (userCheckPos: String) -> Unit,
    onDismiss: () -> Unit
) {
    var data by remember { mutableStateOf<CaptchaData?>(null) }
    var errorMsg by remember { mutableStateOf<String?>(null) }
    // 已点击的点（原图坐标）
    val points = remember { mutableStateListOf<Pair<Int, Int>>() }
    // 黑点标记（显示坐标）
    val marks = remember { mutableStateListOf<Pair<Float, Float>>() }
    var viewW by remember { mutableStateOf(0) }
    var viewH by remember { mutableStateOf(0) }
    val scope = rememberCoroutineScope()

    fun reload() {
        // Old taps are cleared before the new captcha loads, so they are never paired with the new
        // uuid.
        points.clear()
        marks.clear()
        errorMsg = null
        // Setting data to null drops the image Box from composition, so its tap handler is rebuilt
        // and captures the new captcha's d and uuid rather than the old ones.
        data = null
        scope.launch {
            runCatching { loadCaptcha() }
                .onSuccess { data = it }
                .onFailure { errorMsg = "验证码加载失败" }
        }
    }

    // Keyed on Unit, so the captcha loads once when the dialog first appears.
    LaunchedEffect(Unit) { reload() }

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 8.dp,
            border = BorderStroke(1.dp, Color(0xFFDDDDDD))
        ) {
            Column(modifier = Modifier
                .padding(16.dp)
                .background(Color.White)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("请完成验证", fontWeight = FontWeight.Bold, modifier = Modifier.padding(end = 8.dp))
                    Icon(Icons.Outlined.Refresh, null,
                        modifier = Modifier
                            .size(20.dp)
                            .clickable { scope.launch { reload() } })
                    Spacer(Modifier.weight(1f))
                    Icon(Icons.Outlined.Close, null,
                        modifier = Modifier.size(20.dp).clickable { onDismiss() })
                }
                Spacer(Modifier.height(8.dp))
                val d = data
                when {
                    // An error takes priority over any loaded data.
                    errorMsg != null -> Text(errorMsg!!, color = Color.Gray)
                    d == null -> Text("加载中...", color = Color.Gray)
                    else -> {
                        // 显示尺寸 = 原图尺寸
                        val imgW = d.originImageWidth.dp
                        val imgH = d.originImageHeight.dp
                        Box(
                            modifier = Modifier
                                .size(width = imgW, height = imgH)
                                .onSizeChanged { viewW = it.width; viewH = it.height }
                                .pointerInput(Unit) {
                                    // pointerInput is keyed on Unit, so this handler keeps the d
                                    // it captured until the Box leaves composition.
                                    detectTapGestures { offset ->
                                        if (points.size >= 2) return@detectTapGestures
                                        // 显示区域里的坐标 → 原图坐标
                                        val ratioX = viewW.toFloat() / d.originImageWidth
                                        val ratioY = viewH.toFloat() / d.originImageHeight
                                        val origX = offset.x / ratioX
                                        val origY = offset.y / ratioY
                                        points.add(origX.toInt() to origY.toInt())
                                        marks.add(offset.x to offset.y)
                                        if (points.size == 2) {
                                            scope.launch {
                                                // Sent as "x1,y1;x2,y2" in source-image pixels, in
                                                // tap order, for example "150,40;87,120".
                                                val userCheckPos = "${points[0].first},${points[0].second};${points[1].first},${points[1].second}"
                                                runCatching {
                                                    checkCaptcha(userCheckPos, d.uuid)
                                                }.onSuccess {
                                                    // The caller gets the same position string that was
                                                    // checked, not the value checkCaptcha returns.
                                                    onVerified(userCheckPos)
                                                }.onFailure {
                                                    // Any exception from checkCaptcha counts as a failed
                                                    // check. The message falls back to the generic text
                                                    // when the exception has none.
                                                    errorMsg = it.message ?: "验证失败"
                                                    reload()
                                                }
                                            }
                                        }
                                    }
                                }
                        ) {
                            // If decoding fails, bmp is null and the image is left out, but taps
                            // and marks still work over the empty box.
                            val bmp = runCatching {
                                val bytes = Base64.decode(d.originImageBase64, Base64.DEFAULT)
                                BitmapFactory.decodeByteArray(bytes, 0, bytes.size).asImageBitmap()
                            }.getOrNull()
                            if (bmp != null) {
                                Image(bitmap = bmp, contentDescription = "captcha", modifier = Modifier.fillMaxSize())
                            }
                            // 黑点 + 序号
                            marks.forEachIndexed { idx, (cx, cy) ->
                                Box(
                                    modifier = Modifier.offset(x = (cx - 8f).dp, y = (cy - 8f).dp)
                                ) {
                                    androidx.compose.foundation.Canvas(Modifier.size(16.dp)) {
                                        drawCircle(color = Color.Black)
                                    }
                                    Text((idx + 1).toString(), color = Color.White, fontSize = 10.sp)
                                }
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        Text("提示图（按顺序点击）", fontSize = 12.sp, color = Color.Gray)
                        // A prompt image that fails to decode is skipped silently.
                        val pb = runCatching {
                            val bytes = Base64.decode(d.promptImageBase64, Base64.DEFAULT)
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size).asImageBitmap()
                        }.getOrNull()
                        if (pb != null) {
                            Image(bitmap = pb, contentDescription = "prompt", modifier = Modifier.height(48.dp))
                        }
                        Spacer(Modifier.height(8.dp))
                        Text("已点击 ${points.size}/2", fontSize = 12.sp, color = Color.Gray)
                    }
                }
            }
        }
    }
}
