/*
 * Renders a screen for writing and publishing a post, backed by PublishViewModel, whose state flow
 * drives every field shown. Each edit goes through vm.updateField with a copy of the current
 * state, so the view model holds the only form state. Picked images are uploaded one call per URI,
 * and their URLs come back in state.images. The two bottom buttons call vm.publish with 0 or 1.
 * Once state.success turns true, the screen pops itself on the next composition.
 */
package com.dravebex.client.android.ui.article

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import com.dravebex.client.android.ui.theme.LureColors

/**
 * 文章发布页
 * 表单在上（标题 + 版块 + 内容 + 图片），发布/暂存按钮在底部横排并排
 */

private const val CONTENT_MAX_LENGTH = 2000

/**
 * Builds the form from PublishViewModel state. The boardId argument, when given, preselects a
 * board once. editId is accepted but is not read in this body.
 */
@Composable
fun ArticlePublishScreen(navController: NavHostController, boardId: String? = null, editId: String? = null) {
    val vm: PublishViewModel = hiltViewModel()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates made in the background appear when the screen returns.
    val state by vm.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, so the preset runs once when the screen enters composition. A null boardId
    // leaves the view model's default, and a later recomposition with a different argument does
    // not reapply it.
    LaunchedEffect(Unit) { boardId?.let { vm.updateField { s -> s.copy(boardId = it) } } }
    // The early return skips drawing the form. The LaunchedEffect inside the branch runs once when
    // the branch first composes, so the back stack is popped only once.
    if (state.success) {
        LaunchedEffect(Unit) { navController.popBackStack() }
        return
    }

    // The picker may return several URIs, and each gets its own vm.uploadImage call with the
    // current context.
    val launcher = ImagePickerUtil.rememberImagePicker { uris ->
        uris.forEach { uri -> vm.uploadImage(context, uri) }
    }

    // The form column takes weight 1f, so it scrolls inside the space left over and the button row
    // below stays pinned at the bottom.
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        // 顶部栏
        TopBar(title = "发布帖子", onBack = { navController.popBackStack() })

        // 可滚动的表单区域
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 10.dp),
        ) {
            Spacer(Modifier.height(5.dp))

            // 标题（必填）
            FormCard(title = "标题", required = true) {
                ShInput(
                    value = state.title,
                    onValueChange = { vm.updateField { s -> s.copy(title = it) } },
                    placeholder = "一句话概括您的帖子（2-50字）",
                )
            }
            Spacer(Modifier.height(5.dp))

            // 版块（必填）
            FormCard(title = "版块", required = true) {
                // Remembered inside the card's content, so the chip row keeps its horizontal
                // offset across recompositions.
                val scrollState = rememberScrollState()
                Row(
                    Modifier.horizontalScroll(scrollState),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A chip is highlighted when its id equals state.boardId, and tapping it
                    // writes that id back. Boards sharing an id would all light up together.
                    state.boards.forEach { board ->
                        val isSelected = state.boardId == board.id
                        Box(Modifier.clickable { vm.updateField { s -> s.copy(boardId = board.id) } }
                            .background(if (isSelected) LureColors.primary else Color(0xFFF0F0F0), RoundedCornerShape(16.dp))
                            .padding(horizontal = 14.dp, vertical = 8.dp)) {
                            Text(board.boardName, color = if (isSelected) Color.White else Color(0xFF333333), fontSize = 12.sp)
                        }
                    }
                }
            }
            Spacer(Modifier.height(5.dp))

            // 内容
            FormCard(
                title = "内容",
                trailing = {
                    Text("${state.content.length}/$CONTENT_MAX_LENGTH", color = Color(0xFF999999), fontSize = 11.sp)
                },
            ) {
                // Edits that would push the text past CONTENT_MAX_LENGTH are dropped. The counter
                // above therefore never reads more than 2000/2000, for example 37/2000 after 37
                // characters.
                ShTextArea(
                    value = state.content,
                    onValueChange = { vm.updateField { s -> s.copy(content = it) } },
                    placeholder = "分享您的钓鱼故事/技巧/渔货",
                )
            }
            Spacer(Modifier.height(5.dp))

            // 图片
            FormCard(title = "图片", hint = "（选填，最多10张）") {
                // 限定最大高度，避免在垂直滚动中出现无界高度约束
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.heightIn(max = 320.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The ✕ on each tile works from the index the tile was composed with, removing
                    // by position rather than by URL.
                    itemsIndexed(state.images) { index, url ->
                        Box {
                            SubcomposeAsyncImage(model = ImageRequest.Builder(context).data(url).build(), contentDescription = null,
                                modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(6.dp)),
                                contentScale = ContentScale.Crop)
                            Text("✕", color = Color.White, fontSize = 11.sp,
                                modifier = Modifier.align(Alignment.TopEnd).clickable {
                                    // Copies the list before removing, so the state's own list is
                                    // not mutated, then stores the copy through updateField.
                                    val newImages = state.images.toMutableList().apply { removeAt(index) }
                                    vm.updateField { s -> s.copy(images = newImages) }
                                }.background(Color(0x99000000), RoundedCornerShape(8.dp))
                                    .padding(horizontal = 5.dp, vertical = 1.dp))
                        }
                    }
                    // The add tile is only shown while fewer than 10 images are present, so at 10
                    // images the grid holds only image tiles.
                    if (state.images.size < 10) {
                        item {
                            val isUploading = state.uploadingImage
                            // One-based slot of the next image. With 3 images the tile reads 4/10.
                            val uploadIdx = state.images.size + 1
                            // While an upload is running the clickable modifier is left out, so no
                            // new picker opens until state.uploadingImage clears.
                            Box(Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(6.dp))
                                .background(Color(0xFFF7F8F9))
                                .then(if (isUploading) Modifier else Modifier.clickable { launcher.launch("image/*") }),
                                contentAlignment = Alignment.Center) {
                                // Only the glyph changes between states, ↑ while uploading and +
                                // otherwise. The slot counter is the same in both.
                                if (isUploading) {
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        Text("↑", color = Color(0xFF9EA7B1), fontSize = 18.sp)
                                        Text("$uploadIdx/10", color = Color(0xFF9EA7B1), fontSize = 10.sp)
                                    }
                                } else {
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        Text("+", color = Color(0xFF9EA7B1), fontSize = 20.sp)
                                        Text("$uploadIdx/10", color = Color(0xFF9EA7B1), fontSize = 10.sp)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(10.dp))
        }

        // 底部按钮栏（暂存 + 提交 并排）
        Row(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),) {
            // The 暂存 button passes 0 to publish and the 提交 button passes 1. The message callback
            // shows a short toast, and the last callback (finishPublish) tells which; the success check
            // above leaves the screen.
            OutlinedButton(
                onClick = {
                    vm.publish(0,
                        { msg -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() },
                        FinishPublishDraft(navController, context))
                },
                modifier = Modifier.weight(1f).height(44.dp),
                enabled = !state.submitting,
                shape = RoundedCornerShape(22.dp),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Color(0xFF666666)),
            ) {
                // The label switches while state.submitting is true. The enabled flag above blocks
                // repeat taps during that time.
                Text(if (state.submitting) "保存中..." else "暂存", fontSize = 15.sp)
            }
            // Unlike the draft button, submit also needs a non-blank boardId, so a post cannot be
            // submitted before a board is chosen.
            Button(
                onClick = {
                    vm.publish(1,
                        { msg -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() },
                        FinishPublishSubmit(navController, context))
                },
                modifier = Modifier.weight(1f).height(44.dp),
                enabled = !state.submitting && state.boardId.isNotBlank(),
                shape = RoundedCornerShape(22.dp),
                colors = ButtonDefaults.buttonColors(containerColor = LureColors.primary),
            ) {
                Text(if (state.submitting) "发布中..." else "提交", fontSize = 15.sp)
            }
        }
    }
}

/**
 * 暂存（0）或提交（1）成功的提示。The screen itself leaves once state.success is set; popping here
 * too would also pop the page before it.
 */
internal fun finishPublish(navController: NavHostController, context: Context, auditStatus: Int) {
    // Any auditStatus other than 0 shows the submitted message, so 1 and any other value read the
    // same.
    Toast.makeText(context, if (auditStatus == 0) "已暂存" else "已提交", Toast.LENGTH_SHORT).show()
}

/** 表单卡片容器 */
@Composable
private fun FormCard(
    title: String, modifier: Modifier = Modifier, required: Boolean = false, hint: String = "",
    trailing: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // A white rounded card that stacks a header row above the caller's content, with 4dp between
    // them.
    Column(
        modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp)
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // The red asterisk is appended right after the title only when required is true.
            if (required) Text(" *", color = Color(0xFFFF3B30), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // A blank hint adds nothing, so cards without a hint keep the title next to the
            // trailing slot.
            if (hint.isNotBlank()) Text(hint, color = Color(0xFF999999), fontSize = 11.sp)
            // The weighted spacer pushes trailing() to the right edge of the header, which is
            // where the content card's character counter sits.
            Spacer(Modifier.weight(1f))
            trailing()
        }
        Spacer(Modifier.height(4.dp))
        content()
    }
}

/** 行内输入框 */
@Composable
private fun ShInput(value: String, onValueChange: (String) -> Unit, placeholder: String) {
    // Single-line field with transparent borders, so only the grey fill marks the input area.
    // Every change is passed straight through with no length limit.
    OutlinedTextField(value = value, onValueChange = onValueChange, modifier = Modifier.fillMaxWidth(),
        placeholder = { Text(placeholder, fontSize = 13.sp) }, singleLine = true,
        shape = RoundedCornerShape(6.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color(0xFFF5F5F5),
            unfocusedContainerColor = Color(0xFFF5F5F5),
            focusedBorderColor = Color.Transparent, unfocusedBorderColor = Color.Transparent))
}

/** 多行输入框（最小高度 288dp，超过 maxLength 的输入被忽略） */
@Composable
private fun ShTextArea(value: String, onValueChange: (String) -> Unit, placeholder: String, maxLength: Int = CONTENT_MAX_LENGTH) {
    // An edit is forwarded only when the whole new text fits. Pasting so that the text would reach
    // 2005 characters is rejected outright, and the field keeps its old value instead of
    // truncating.
    OutlinedTextField(value = value, onValueChange = { if (it.length <= maxLength) onValueChange(it) },
        modifier = Modifier.fillMaxWidth().heightIn(min = 288.dp),
        readOnly = false, placeholder = { Text(placeholder, fontSize = 13.sp) }, singleLine = false,
        shape = RoundedCornerShape(6.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = Color(0xFFF5F5F5),
            unfocusedContainerColor = Color(0xFFF5F5F5),
            focusedBorderColor = Color.Transparent, unfocusedBorderColor = Color.Transparent))
}
