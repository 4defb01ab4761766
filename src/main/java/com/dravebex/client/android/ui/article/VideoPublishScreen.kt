package com.dravebex.client.android.ui.article

import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.fishing.ImagePickerUtil

/** 发布视频第一步：选视频，看压缩 / 上传进度，就绪后进入填写描述。 */
@Composable
fun VideoPublishScreen(navController: NavHostController) {
    val context = LocalContext.current
    val vm: VideoPublishViewModel = hiltViewModel()
    val state by vm.state.collectAsStateWithLifecycle()
    val picker = ImagePickerUtil.rememberVideoPicker { uri -> vm.onVideoPicked(context, uri) }

    LaunchedEffect(state.errorMessage) {
        state.errorMessage?.let {
            ShowToastMessage(context)(it)
            vm.consumeError()
        }
    }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("发布视频", { navController.popBackStack() })
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .background(Color.White, RoundedCornerShape(8.dp))
                    .clickable(enabled = !state.compressing && state.phase != VideoPickPhase.UPLOADING) { picker.launch("video/*") },
                contentAlignment = Alignment.Center,
            ) {
                val text = when (state.phase) {
                    VideoPickPhase.IDLE -> "＋ 点击选择视频"
                    VideoPickPhase.PREPARING -> "正在读取视频…"
                    VideoPickPhase.COMPRESSING -> "压缩中 ${(state.compressProgress * 100).toInt()}%"
                    VideoPickPhase.UPLOADING -> "上传中…"
                    VideoPickPhase.DONE -> "上传完成，点击重新选择"
                    VideoPickPhase.FAILED -> "处理失败，点击重新选择"
                }
                Text(text, color = UiTheme.TEXT_SECONDARY, fontSize = 15.sp)
            }
            if (state.phase == VideoPickPhase.COMPRESSING) {
                LinearProgressIndicator(progress = { state.compressProgress }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp))
            }
            Spacer(Modifier.height(12.dp))
            if (state.phase != VideoPickPhase.IDLE) {
                Text(
                    "原视频 ${LureFormat.bytes(state.originalBytes)} · 压缩后 ${state.compressedSizeText()}" +
                        LureFormat.duration(state.duration).let { if (it.isEmpty()) "" else " · 时长 $it" },
                    color = UiTheme.TEXT_SECONDARY,
                    fontSize = 12.sp,
                )
            }
            Text(
                "时长不超过 ${state.maxDurationSec} 秒，大小不超过 ${LureFormat.bytes(state.maxUploadBytes)}",
                color = UiTheme.TEXT_SECONDARY,
                fontSize = 12.sp,
                modifier = Modifier.padding(top = 4.dp),
            )
            Spacer(Modifier.height(24.dp))
            Button(
                onClick = { navController.navigate("video_publish_describe") },
                enabled = state.publishReady,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("下一步") }
        }
    }
}

/** 发布视频第二步：预览本地视频、填写描述并发布；与上一步共用其 VideoPublishViewModel。 */
@Composable
fun VideoDescribeScreen(navController: NavHostController) {
    val context = LocalContext.current
    val publishEntry = remember(navController) {
        runCatching { navController.getBackStackEntry("video_publish") }.getOrNull()
    }
    val vm: VideoPublishViewModel = if (publishEntry != null) hiltViewModel(publishEntry) else hiltViewModel()
    val state by vm.state.collectAsStateWithLifecycle()

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("发布视频", { navController.popBackStack() })
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            if (state.compressedPath.isNotBlank()) {
                AndroidView(
                    factory = { ctx ->
                        VideoView(ctx).apply {
                            setOnPreparedListener { it.isLooping = true }
                            setVideoPath(state.compressedPath)
                            start()
                        }
                    },
                    onRelease = LocalVideoStopAction,
                    modifier = Modifier.fillMaxWidth().height(220.dp).background(Color.Black),
                )
                Spacer(Modifier.height(12.dp))
            }
            OutlinedTextField(
                value = state.description,
                onValueChange = DescriptionChangeHandler(vm),
                placeholder = { Text("说说这个视频…") },
                supportingText = { Text("${state.description.length}/800") },
                minLines = 4,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(24.dp))
            Button(
                onClick = {
                    vm.publish(onError = ShowErrorToast(context)) {
                        ShowToastMessage(context)("发布成功")
                        navController.popBackStack("video_publish", inclusive = true)
                    }
                },
                enabled = state.publishReady && !state.submitting,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(if (state.submitting) "发布中…" else "发布") }
        }
    }
}
