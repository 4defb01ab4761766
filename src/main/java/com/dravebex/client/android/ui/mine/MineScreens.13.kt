package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.common.PublishFormCard
import com.dravebex.client.android.ui.common.PublishInput
import com.dravebex.client.android.ui.common.PublishTextArea
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import com.dravebex.client.android.ui.product.GreenButton

@Composable
fun FeedbackScreen(navController: NavHostController) {
    val vm: FeedbackSubmitViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    // Content lives in this composable's state, not in the view model, which receives it only when
    // submit is pressed.
    var content by remember { mutableStateOf("") }

    val pickImages = ImagePickerUtil.rememberImagePicker { uris ->
        val strs = uris.map { it.toString() }
        // New picks are appended after the existing ones and the list is cut to five, so existing
        // images are kept and extra picks are dropped. For example, 3 existing plus 4 picked gives
        // 7, and take(5) keeps the 3 existing and the first 2 new. Duplicate URIs are not filtered
        // out.
        vm.setImages((ui.images + strs).take(5))
    }

    // The dialog stays up for as long as ui.submitted is true. Both dismissing it and confirming
    // it pop this screen off the back stack.
    if (ui.submitted) {
        AlertDialog(
            onDismissRequest = { navController.popBackStack() },
            confirmButton = {
                GreenButton("知道了") { navController.popBackStack() }
            },
            title = { Text("提交成功") },
            text = { Text("感谢您的反馈，我们会尽快处理") }
        )
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar(title = "意见反馈", onBack = { navController.popBackStack() })
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(start = 10.dp, top = 5.dp, end = 10.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            PublishFormCard("反馈类型", required = true) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item {
                        FeedbackTypeChip("功能建议", "feature", ui, vm)
                    }
                    item {
                        FeedbackTypeChip("Bug反馈", "bug", ui, vm)
                    }
                    item {
                        FeedbackTypeChip("体验优化", "experience", ui, vm)
                    }
                    item {
                        FeedbackTypeChip("内容问题", "content", ui, vm)
                    }
                    item {
                        FeedbackTypeChip("其他问题", "other", ui, vm)
                    }
                }
            }

            PublishFormCard("反馈内容", required = true) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    PublishTextArea(
                        value = content,
                        onChange = { content = it },
                        placeholder = "请描述您的问题或建议（至少10字）"
                    )
                    // The counter shows content.length against 500. Nothing here limits how long
                    // the input can grow.
                    Text(
                        text = "${content.length}/500",
                        fontSize = 11.sp,
                        color = UiTheme.TEXT_HINT,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 10.dp, bottom = 8.dp)
                    )
                }
            }

            PublishFormCard("截图", optional = "（选填，最多5张）") {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // 占位：添加图片
                    item {
                        // The add tile always stays first and stays visible even with five images.
                        // Picking more then changes nothing, because the picker callback trims the
                        // list back to five.
                        Box(
                            modifier = Modifier
                                .size(80.dp)
                                .background(Color(0xFFF0F3F5), RoundedCornerShape(8.dp))
                                .clickable { pickImages.launch("image/*") },
                            contentAlignment = Alignment.Center
                        ) {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Icon(
                                    imageVector = Icons.Default.Add,
                                    contentDescription = "添加图片",
                                    tint = TEXT_GRAY,
                                    modifier = Modifier.size(24.dp)
                                )
                                Spacer(Modifier.height(4.dp))
                                Text("添加", fontSize = 11.sp, color = TEXT_GRAY)
                            }
                        }
                    }
                    // 已添加图片
                    items(ui.images) { imgUrl ->
                        Box(modifier = Modifier.size(80.dp)) {
                            // The thumbnail is a fixed icon rather than the picked image. imgUrl
                            // is used only to find the entry to remove.
                            Icon(
                                Icons.Default.Image,
                                null,
                                tint = UiTheme.GREEN,
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(32.dp)
                            )
                            // 删除按钮
                            Box(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .size(18.dp)
                                    .background(UiTheme.TEXT_HINT, RoundedCornerShape(9.dp))
                                    .clickable { vm.setImages(ui.images - imgUrl) },
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    Icons.Default.Close,
                                    null,
                                    modifier = Modifier.size(10.dp),
                                    tint = Color.White
                                )
                            }
                        }
                    }
                }
            }

            PublishFormCard("联系方式", optional = "（选填）") {
                PublishInput(
                    value = ui.contact,
                    onChange = { vm.setContact(it) },
                    placeholder = "手机号/邮箱/微信，便于我们回复"
                )
            }

            // The error text appears only while ui.error is non-null.
            ui.error?.let { Text(it, style = TextStyle(color = Color(0xFFE54D42), fontSize = 12.sp)) }

            Spacer(Modifier.height(10.dp))
            // Disabling the button while a submit is in flight blocks a second submit of the same
            // feedback.
            Button(
                onClick = { vm.submit(content) },
                enabled = !ui.submitting,
                modifier = Modifier.fillMaxWidth().height(44.dp),
                colors = ButtonDefaults.buttonColors(containerColor = UiTheme.GREEN),
                shape = RoundedCornerShape(22.dp)
            ) {
                Text(if (ui.submitting) "提交中..." else "提交反馈", fontSize = 15.sp)
            }
            Spacer(Modifier.height(10.dp))
        }
    }
}
