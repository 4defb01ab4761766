/*
 * Renders a click-style captcha panel with a close control, the words to tap in order, the captcha
 * image with numbered markers, an error line and a reload link. All state is hoisted: the caller
 * owns the captcha data, tapped points, markers, measured view size and error message. This
 * composable only reads that state for display, writes the measured box size, and hands the rest
 * to captchaTapInput and ReloadCaptchaAction along with the suspend check and load functions and
 * the coroutine scope. Because everything is snapshot state, adding points or marks elsewhere
 * updates the chips and markers on the next recomposition.
 */
package com.dravebex.client.android.ui.login

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.data.remote.api.CaptchaData
import com.dravebex.client.android.ui.theme.LureColors
import kotlinx.coroutines.CoroutineScope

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
    checkCaptcha: suspend (token: String, pointJson: String) -> String,
    onVerified: (String) -> Unit,
    errorMsg: MutableState<String>,
    loadCaptcha: suspend () -> CaptchaData
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weighted spacer pushes the close glyph to the right edge; its padding comes after
        // clickable, so it widens the visible spacing but not the tap target.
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
            // With no captcha loaded, the row shows only the prompt.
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
        // Decoding is keyed on the current CaptchaData, so it runs again only when a new captcha
        // is set. A malformed Base64 string or undecodable bytes yield null, through runCatching
        // or decodeByteArray returning null, and that shows the failure text instead of throwing.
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
                    captchaTapInput(
                        points, bitmap, marks, scope, dataState, viewW, viewH,
                        checkCaptcha, onVerified, errorMsg, loadCaptcha,
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            // ContentScale.Fit inside a full-width, 180dp box can letterbox the image, so it may
            // not cover the whole box.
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
                // Null data means loading is still in progress. Non-null data without a bitmap
                // means decoding failed.
                Text(
                    if (dataState.value == null) "加载中..." else "加载失败",
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            // Markers are drawn after the image so they sit on top of it, and their labels are
            // 1-based in the order of marks.
            marks.forEachIndexed { idx, (x, y) ->
                Box(
                    modifier = Modifier
                        .offset(MarkOffsetProvider(x, y))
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
            // The error text shows only when it is non-empty. The following spacer keeps the
            // reload link at the right either way.
            errorMsg.value.takeIf { it.isNotEmpty() }?.let { err ->
                Text(err, color = Color(0xFFE54545), fontSize = 12.sp)
            }
            Spacer(Modifier.weight(1f))
            // The reload action gets the points and marks lists, the error state, the data state
            // and the loader, so it has access to all the per-attempt state.
            Text(
                "看不清，换一张",
                color = Color(0xFF999999),
                fontSize = 13.sp,
                modifier = Modifier
                    .clickable(onClick = ReloadCaptchaAction(points, marks, scope, errorMsg, dataState, loadCaptcha))
                    .padding(4.dp)
            )
        }
    }
}
