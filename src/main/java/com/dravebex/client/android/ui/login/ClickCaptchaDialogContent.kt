package com.dravebex.client.android.ui.login

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.CaptchaData
import com.dravebex.client.android.ui.theme.LureColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 点选验证码弹窗内容 */
@Composable
internal fun ClickCaptchaDialogContent(
    onDismiss: () -> Unit,
    dataState: MutableState<CaptchaData?>,
    points: SnapshotStateList<Pair<Int, Int>>,
    viewW: MutableState<Int>,
    viewH: MutableState<Int>,
    marks: SnapshotStateList<Pair<Float, Float>>,
    scope: CoroutineScope,
    checkCaptcha: suspend (scene: String, answer: String) -> String,
    onVerified: (String) -> Unit,
    errorMsg: MutableState<String?>,
    loadCaptcha: suspend () -> CaptchaData
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("安全验证", color = Color(0xFF1A1A1A), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.weight(1f))
            Text(
                "✕",
                color = Color(0xFF999999),
                fontSize = 16.sp,
                modifier = Modifier.clickable(onClick = onDismiss).padding(6.dp)
            )
        }
        Spacer(Modifier.height(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("请依次点击：", color = Color(0xFF666666), fontSize = 14.sp)
            val words = dataState.value?.wordList ?: emptyList()
            words.forEachIndexed { idx, word ->
                val done = idx < points.size
                Text(
                    word,
                    color = if (done) Color.White else LureColors.green,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .background(
                            if (done) LureColors.green else LureColors.green.copy(alpha = 0.12f),
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                )
            }
        }
        Spacer(Modifier.height(10.dp))
        // Decoded once per captcha. A bad Base64 string or an undecodable image gives null, which
        // shows the failure text while data is present.
        val bitmap = remember(dataState.value) {
            dataState.value?.originalImageBase64?.let { b64 ->
                runCatching {
                    val bytes = Base64.decode(b64, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                }.getOrNull()
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0xFFF2F2F2))
                .onSizeChanged { sz ->
                    viewW.value = sz.width
                    viewH.value = sz.height
                }
                .pointerInput(dataState.value) {
                    detectTapGestures { offset ->
                        val data = dataState.value ?: return@detectTapGestures
                        val wList = data.wordList ?: return@detectTapGestures
                        // Ignore taps once every word has a point, including while the check is
                        // running, so the answer never holds more points than words.
                        if (points.size >= wList.size) return@detectTapGestures
                        val bmp = bitmap ?: return@detectTapGestures
                        val vw = viewW.value.toFloat()
                        val vh = viewH.value.toFloat()
                        // The size is 0 until the first layout pass; this guards the division in
                        // the scale.
                        if (vw <= 0f || vh <= 0f) return@detectTapGestures
                        val imgW = bmp.width.toFloat()
                        val imgH = bmp.height.toFloat()
                        // ContentScale.Fit 映射：计算实际图片在 Box 中的区域
                        val scale = minOf(vw / imgW, vh / imgH)
                        val renderW = imgW * scale
                        val renderH = imgH * scale
                        // Example: a 400x180 box with a 300x150 image gives scale = min(1.333,
                        // 1.2) = 1.2, render 360x180, offsetX = 20, offsetY = 0. A tap at (200,
                        // 90) maps to pixel (150, 75).
                        val offsetX = (vw - renderW) / 2f
                        val offsetY = (vh - renderH) / 2f
                        val tapX = offset.x
                        val tapY = offset.y
                        // 换算为原始图片像素坐标
                        val px = ((tapX - offsetX) / scale).coerceIn(0f, imgW).toInt()
                        val py = ((tapY - offsetY) / scale).coerceIn(0f, imgH).toInt()
                        // points are in original image pixels and are what gets submitted; marks
                        // keep the raw Box position and are only drawn.
                        points.add(px to py)
                        marks.add(tapX to tapY)
                        errorMsg.value = null
                        // The last word's tap submits the whole ordered answer.
                        if (points.size == wList.size) {
                            scope.launch {
                                // 格式为 x1,y1|x2,y2|...
                                val answer = points.joinToString("|") { "${it.first},${it.second}" }
                                try {
                                    val token = checkCaptcha(data.scene, answer)
                                    // The token is handed over before the state is reset.
                                    onVerified(token)
                                    dataState.value = null
                                    marks.clear()
                                    points.clear()
                                } catch (e: Exception) {
                                    errorMsg.value = e.message ?: "校验失败"
                                    // Keep the error visible for 600 ms before the marks disappear
                                    // and a new captcha loads.
                                    kotlinx.coroutines.delay(600)
                                    marks.clear()
                                    points.clear()
                                    // If reloading fails, data becomes null and the image area
                                    // shows the loading text, not the failure text.
                                    val newData = runCatching { loadCaptcha() }.getOrNull()
                                    dataState.value = newData
                                    errorMsg.value = null
                                }
                            }
                        }
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            if (bitmap != null) {
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                Text(
                    if (dataState.value == null) "加载中..." else "加载失败",
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            // Marks are numbered in tap order, matching the submitted answer order.
            marks.forEachIndexed { idx, (x, y) ->
                Box(
                    modifier = Modifier
                        .offset { IntOffset(x.toInt() - 12, y.toInt() - 12) }
                        .size(24.dp)
                        .background(LureColors.green, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "${idx + 1}",
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            errorMsg.value?.let { err ->
                Text(err, color = Color(0xFFE54545), fontSize = 12.sp)
            }
            Spacer(Modifier.weight(1f))
            Text(
                "看不清，换一张",
                color = Color(0xFF999999),
                fontSize = 13.sp,
                modifier = Modifier
                    .clickable {
                        // Clears the old selection before loading. A failed load leaves data null,
                        // which also disables taps.
                        scope.launch {
                            points.clear()
                            marks.clear()
                            errorMsg.value = null
                            val newData = runCatching { loadCaptcha() }.getOrNull()
                            dataState.value = newData
                        }
                    }
                    .padding(4.dp)
            )
        }
    }
}
