/*
 * Builds the form for publishing a new second-hand item or, when given an edit id, editing an
 * existing one. All field values come from one state flow on the view model, and every edit goes
 * back through a view-model call, so that state is the only source of truth. The form has cards
 * for images, title, description, category and brand, condition and price, and shipping and fee,
 * then a submit button. Four remembered flags open bottom sheets, and each sheet clears its own
 * flag after a pick or a dismiss. The private helpers lower down give every card, input and sheet
 * the same look.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.dravebex.client.android.ui.common.ListBrandSheet
import com.dravebex.client.android.ui.common.ListCategorySheet
import com.dravebex.client.android.ui.common.NavBackCircleButton
import com.dravebex.client.android.ui.fishing.ImagePickerUtil

/**
 * 发布/编辑闲置
 */

private val SH_BG         = Color(0xFFF5F5F5)
private val SH_CARD       = Color(0xFFFFFFFF)
/**
 * Unlike the other colours this one is internal, so it is visible to the rest of the module. It
 * has the same grey as the page background, so inputs stand out on the white cards.
 */
internal val SH_INPUT_BG   = Color(0xFFF5F5F5)
private val SH_TEXT_MAIN  = Color(0xFF333333)
private val SH_TEXT_HINT  = Color(0xFF999999)
private val SH_DIVIDER    = Color(0xFFF0F0F0)

/**
 * The screen reads the view-model state once as a State object and passes that object, not a
 * snapshot, to helpers that read it themselves. Callbacks read the delegated state when they run,
 * so they see the latest values rather than those from the last composition.
 */
@Composable
fun SecondhandPublishScreen(
    navController: NavController,
    editId: String? = null,
    viewModel: SecondhandPublishViewModel = hiltViewModel()
) {
    val stateDelegate = viewModel.state.collectAsState()
    val state by stateDelegate
    val context = LocalContext.current
    // Remembered so that a snackbar showing now survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // BottomSheet 开关
    var showCategorySheet by remember { mutableStateOf(false) }
    var showBrandSheet    by remember { mutableStateOf(false) }
    var showConditionSheet by remember { mutableStateOf(false) }
    var showShippingSheet  by remember { mutableStateOf(false) }

    // 编辑模式：进入页面加载旧数据
    LaunchedEffect(editId) {
        // The effect is keyed on editId, so it runs on first composition and again only if the id
        // changes. A null id means publish mode, and nothing is loaded.
        if (editId != null) viewModel.loadForEdit(editId)
    }

    // 监听 snackbar
    LaunchedEffect(state.snackbar) {
        // Keyed on the message text: showSnackbar suspends until the snackbar goes away, and only
        // then is the message cleared. Clearing it to null is what lets the same text fire again
        // later. If a different message arrives while one is showing, the old coroutine is
        // cancelled before its clear call.
        state.snackbar?.let {
            snackbarHostState.showSnackbar(it)
            viewModel.clearSnackbar()
        }
    }

    // 图片选择器
    val imageLauncher = ImagePickerUtil.rememberImagePicker { uris ->
        viewModel.updateImages(state.images + uris.map { it.toString() })
    }

    // The Scaffold supplies the snackbar host and the inner padding. The bottom sheets further
    // down are composed outside it.
    Scaffold(
        snackbarHost   = { SnackbarHost(snackbarHostState) },
        containerColor = SH_BG
    ) { innerPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(innerPadding)) {

            // ── 顶栏 ──────────────────────────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth().background(SH_GREEN).statusBarsPadding()
                    .padding(start = 4.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Going back pops the back stack straight away; nothing here saves the form first.
                NavBackCircleButton({ navController.popBackStack() })
                Text(if (state.isEdit) "编辑闲置" else "发布闲置",
                    modifier = Modifier.weight(1f),
                    color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center)
                // A fixed gap on the right, opposite the back button, so the weighted title is
                // centred between them.
                Spacer(Modifier.width(30.dp))
            }

            // weight(1f) gives the form all the height left below the top bar, and verticalScroll
            // lets it scroll within that height.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 10.dp)
            ) {

                Spacer(Modifier.height(5.dp))

                // ── 物品图片 ─────────────────────────────────────
                FormCard(title = "物品图片", required = true, hint = "（最多10张）") {
                    // The thumbnails with their remove badge, then the add cell while under 10 images.
                    val imageItem = ImageItemContent(context, stateDelegate, viewModel)
                    // The grid sits inside a vertically scrolling column, so it needs the heightIn
                    // cap; with no max height it would be measured against infinite height.
                    // Adaptive(80.dp) fits as many columns as the width allows: on 300dp with 8dp
                    // spacing, (300+8)/(80+8) gives 3 columns.
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(80.dp),
                        modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // One cell per image index; imageItem renders the cell from the grid scope
                        // and the index.
                        items(state.images.size) { i -> imageItem(this, i) }
                        // The add cell shows only while there are fewer than 10 images, so at
                        // exactly 10 it disappears.
                        if (state.images.size < 10) item {
                            Box(Modifier.size(80.dp).background(SH_INPUT_BG, RoundedCornerShape(8.dp))
                                .clickable(onClick = PickImageAction(imageLauncher)), contentAlignment = Alignment.Center) {
                                Text("+", color = SH_TEXT_HINT, fontSize = 28.sp)
                            }
                        }
                    }
                }

                Spacer(Modifier.height(5.dp))

                // ── 标题 ─────────────────────────────────────────
                FormCard(title = "标题", required = true) {
                    // An edit that would make the title longer than 30 characters is dropped
                    // whole, not cut short. Pasting 40 characters leaves the old text as it was.
                    // Length counts UTF-16 chars.
                    ShInput(
                        value       = state.title,
                        onValueChange = { if (it.length <= 30) viewModel.update("title", it) },
                        placeholder = "标题（30字以内）"
                    )
                }

                Spacer(Modifier.height(5.dp))

                // ── 描述 ─────────────────────────────────────────
                FormCard(title = "描述") {
                    // No length check here; every change goes straight to update with the
                    // "description" key.
                    ShTextArea(
                        value         = state.description,
                        onValueChange = { viewModel.update("description", it) },
                        placeholder   = "描述物品详情、使用情况、瑕疵等（选填）"
                    )
                }

                Spacer(Modifier.height(5.dp))

                // ── 分类 + 品牌 ──────────────────────────────────
                Row(
                    modifier   = Modifier.fillMaxWidth(),
                    horizontalArrangement  = Arrangement.spacedBy(10.dp),
                    verticalAlignment  = Alignment.Top
                ) {
                    // A blank category name shows the "请选择" placeholder in the hint colour.
                    FormCard(title = "分类", modifier = Modifier.weight(1f), required = true) {
                        ShPickerRow(
                            text   = state.categoryName.ifBlank { "请选择" },
                            isPlaceholder = state.categoryName.isBlank(),
                            onClick = { showCategorySheet = true }
                        )
                    }
                    FormCard(title = "品牌", modifier = Modifier.weight(1f)) {
                        ShPickerRow(
                            text   = state.brandName.ifBlank { "请选择" },
                            isPlaceholder = state.brandName.isBlank(),
                            onClick = { showBrandSheet = true }
                        )
                    }
                }

                Spacer(Modifier.height(5.dp))

                // ── 成色 + 售价 ──────────────────────────────────
                Row(
                    modifier   = Modifier.fillMaxWidth(),
                    horizontalArrangement  = Arrangement.spacedBy(10.dp),
                    verticalAlignment  = Alignment.Top
                ) {
                    FormCard(title = "成色", modifier = Modifier.weight(1f), required = true) {
                        // The label is found by matching conditionLevel against the first element
                        // of each option, and level 0 counts as unset. A non-zero level with no
                        // matching option still shows "请选择", but in the main text colour, because
                        // isPlaceholder only checks for 0.
                        ShPickerRow(
                            text   = state.conditionOptions.find { it.first == state.conditionLevel }?.second ?: "请选择",
                            isPlaceholder = state.conditionLevel == 0,
                            onClick = { showConditionSheet = true }
                        )
                    }
                    FormCard(title = "售价", modifier = Modifier.weight(1f), required = true) {
                        // Given the State object and view model, so the price field reads and
                        // writes the price itself.
                        SecondhandPriceField(stateDelegate, viewModel)
                    }
                }

                Spacer(Modifier.height(5.dp))

                // ── 发货方式 + 邮费（条件显示） ──────────────────
                Row(
                    modifier   = Modifier.fillMaxWidth(),
                    horizontalArrangement  = Arrangement.spacedBy(10.dp),
                    verticalAlignment  = Alignment.Top
                ) {
                    FormCard(title = "发货方式", modifier = Modifier.weight(1f), required = true) {
                        ShPickerRow(
                            text   = shippingText(state.shippingMethod),
                            isPlaceholder = state.shippingMethod == 0,
                            onClick = { showShippingSheet = true }
                        )
                    }
                    // 邮费：只有「付费邮寄」才显示
                    if (state.shippingMethod == 3) {
                        // The fee card exists only for method 3. For other methods the row holds
                        // only the weighted shipping card, which then takes the full width.
                        FormCard(title = "邮费", modifier = Modifier.weight(1f), required = true) {
                            SecondhandShippingFeeField(stateDelegate, viewModel)
                        }
                    }
                }

                Spacer(Modifier.height(5.dp))

                Spacer(Modifier.height(10.dp))

                // ── 发布按钮 ─────────────────────────────────────
                Button(
                    onClick = SecondhandSubmitAction(context, viewModel, navController),
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    enabled  = !state.submitting,
                    shape    = RoundedCornerShape(22.dp),
                    colors   = ButtonDefaults.buttonColors(containerColor = SH_GREEN)
                ) {
                    // While submitting, a spinner and progress text replace the label, and the
                    // uploadingImage flag picks the text. enabled is tied to the same submitting
                    // flag, so extra taps are ignored until it clears.
                    if (state.submitting) {
                        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp, color = Color.White)
                        Spacer(Modifier.width(8.dp))
                        Text(if (state.uploadingImage) "上传图片中..." else "提交中...", fontSize = 15.sp, color = Color.White)
                    } else {
                        // The idle label follows isEdit, matching the top-bar title.
                        Text(if (state.isEdit) "保存修改" else "发布", fontSize = 15.sp,
                            fontWeight = FontWeight.Bold, color = Color.White)
                    }
                }

                // Static notice under the button; it takes no state.
                Text("发布即表示同意平台相关规则", modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    color = SH_TEXT_HINT, fontSize = 11.sp, textAlign = TextAlign.Center)
                Spacer(Modifier.height(10.dp))
            }
        }
    }

    // ── BottomSheet: 分类 ─────────────────────────────────────────
    if (showCategorySheet) {
        // On pick, the id, name and parent name go to the view model and the sheet's flag is
        // cleared. Dismissing only clears the flag.
        ListCategorySheet(state.categories, state.categoryId, false,
            onSelect = { id, name, parentName -> viewModel.selectCategory(id, name, parentName); showCategorySheet = false },
            onDismiss = { showCategorySheet = false })
    }

    // ── BottomSheet: 品牌 ─────────────────────────────────────────
    if (showBrandSheet) {
        // This sheet reports only an id, so the name is looked up in state.brands. If no brand
        // matches, an empty name is passed with the id.
        ListBrandSheet(state.brands, state.brandId,
            onSelect = { id ->
                val brandName = state.brands.find { it.id == id }?.brand_name ?: ""
                viewModel.selectBrand(id, brandName)
                showBrandSheet = false
            },
            onDismiss = { showBrandSheet = false },
            false)
    }

    // ── BottomSheet: 成色 ────────────────────────────────────────
    if (showConditionSheet) {
        // The options come from state and their count is not fixed here, so the list scrolls.
        ShBottomSheet(title = "选择成色", onDismiss = { showConditionSheet = false }) {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) { state.conditionOptions.forEach { (value, label) ->
                SheetOptionItem(text = label, active = state.conditionLevel == value) {
                    viewModel.selectCondition(value)
                    showConditionSheet = false
                }
            } }
        }
    }

    // ── BottomSheet: 发货方式 ─────────────────────────────────────
    if (showShippingSheet) {
        // Fixed codes 1 to 3. They match shippingText and the check for 3 that shows the fee card.
        val options = listOf(1 to "包邮", 2 to "自提", 3 to "付费邮寄")
        ShBottomSheet(title = "选择发货方式", onDismiss = { showShippingSheet = false }) {
            // Three fixed rows, so no scrolling is needed.
            Column { options.forEach { (value, label) ->
                SheetOptionItem(text = label, active = state.shippingMethod == value) {
                    viewModel.selectShipping(value)
                    showShippingSheet = false
                }
            } }
        }
    }

}

// ── 统一风格卡片（只加 required 必填区分） ─────────────────────
@Composable
private fun FormCard(title: String, modifier: Modifier = Modifier,
                     required: Boolean = false, hint: String = "", content: @Composable () -> Unit) {
    // The caller's modifier comes first, so a weight set by a Row caller limits the width before
    // fillMaxWidth fills that share.
    Column(modifier = modifier.fillMaxWidth()
        .background(color = SH_CARD, shape = RoundedCornerShape(8.dp))
        .padding(horizontal = 10.dp, vertical = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = SH_TEXT_MAIN, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // A red star marks required fields, and the hint is drawn only when it is not blank.
            if (required) Text(" *", color = SH_RED, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            if (hint.isNotBlank()) Text(hint, color = SH_TEXT_HINT, fontSize = 11.sp)
        }
        Spacer(Modifier.height(4.dp))
        content()
    }
}

@Composable
private fun ShInput(value: String, onValueChange: (String) -> Unit, placeholder: String) {
    // The borders are transparent, so only the grey fill marks the field, and singleLine keeps it
    // to one line.
    OutlinedTextField(value = value, onValueChange = onValueChange,
        placeholder    = { Text(placeholder, fontSize = 13.sp) },
        singleLine     = true,
        modifier       = Modifier.fillMaxWidth(),
        colors         = OutlinedTextFieldDefaults.colors(
            focusedContainerColor   = SH_INPUT_BG,
            unfocusedContainerColor = SH_INPUT_BG,
            focusedBorderColor      = Color.Transparent,
            unfocusedBorderColor    = Color.Transparent
        ),
        shape          = RoundedCornerShape(6.dp))
}

@Composable
private fun ShTextArea(value: String, onValueChange: (String) -> Unit, placeholder: String) {
    // Multi-line, at a fixed 100dp height, with the same borderless style as ShInput.
    OutlinedTextField(value = value, onValueChange = onValueChange,
        placeholder    = { Text(placeholder, fontSize = 13.sp) },
        modifier       = Modifier.fillMaxWidth().height(100.dp),
        colors         = OutlinedTextFieldDefaults.colors(
            focusedContainerColor   = SH_INPUT_BG,
            unfocusedContainerColor = SH_INPUT_BG,
            focusedBorderColor      = Color.Transparent,
            unfocusedBorderColor    = Color.Transparent
        ),
        shape          = RoundedCornerShape(6.dp))
}

/** 点击打开 BottomSheet 的选择行（后箭头） */
@Composable
internal fun ShPickerRow(text: String, isPlaceholder: Boolean,
                         trailing: String = "›", onClick: () -> Unit) {
    // clickable comes after background and before padding, so the whole padded row, the arrow
    // included, takes the tap.
    Row(modifier = Modifier.fillMaxWidth()
        .background(SH_INPUT_BG, RoundedCornerShape(6.dp))
        .clickable(onClick = onClick)
        .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment  = Alignment.CenterVertically) {
        Text(text, modifier = Modifier.weight(1f),
            color = if (isPlaceholder) SH_TEXT_HINT else SH_TEXT_MAIN, fontSize = 13.sp)
        Text(trailing, color = SH_TEXT_HINT, fontSize = 14.sp)
    }
}

/** 带 ¥ 前缀的价格输入框 */
@Composable
internal fun ShPriceInput(value: String, onValueChange: (String) -> Unit, placeholder: String) {
    // The ¥ sign is a separate Text, so it is never part of the value passed to onValueChange. The
    // field's container is transparent, so the grey background of this row shows through.
    Row(modifier = Modifier.fillMaxWidth()
        .background(SH_INPUT_BG, RoundedCornerShape(6.dp))
        .padding(horizontal = 12.dp),
        verticalAlignment  = Alignment.CenterVertically) {
        Text("¥", color = SH_TEXT_MAIN, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        OutlinedTextField(value = value, onValueChange = onValueChange,
            placeholder    = { Text(placeholder, fontSize = 13.sp) },
            singleLine     = true,
            modifier       = Modifier.weight(1f),
            colors         = OutlinedTextFieldDefaults.colors(
                focusedContainerColor   = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                focusedBorderColor      = Color.Transparent,
                unfocusedBorderColor    = Color.Transparent
            ))
    }
}

// ── 统一风格 BottomSheet ──────────────────────────────────────
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ShBottomSheet(title: String, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // The sheet state is created each time the sheet enters composition, which happens whenever
    // the caller's flag turns true. Both the system dismiss request and the ✕ call the same
    // onDismiss.
    val sheetState = rememberModalBottomSheetState()
    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp)) {
                Text(title, modifier = Modifier.align(Alignment.Center),
                    color = SH_TEXT_MAIN, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text("✕", modifier = Modifier.align(Alignment.CenterEnd).clickable(onClick = onDismiss),
                    color = SH_TEXT_HINT, fontSize = 14.sp)
            }
            HorizontalDivider(thickness = 0.5.dp, color = SH_DIVIDER)
            // Caller content is placed below the header and divider, with vertical padding.
            Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) { content() }
        }
    }
}

@Composable
private fun SheetOptionItem(text: String, active: Boolean, onClick: () -> Unit) {
    // The whole padded row is tappable, and SpaceBetween pushes the check mark to the right edge.
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
        .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment     = Alignment.CenterVertically) {
        Text(text,
            color       = if (active) SH_GREEN else SH_TEXT_MAIN,
            fontSize    = 14.sp,
            fontWeight  = if (active) FontWeight.Medium else FontWeight.Normal)
        // Only the active option gets a check mark, along with the green, medium-weight text.
        if (active) Text("✓", color = SH_GREEN, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * Codes 1 to 3 map to their labels; 0 and any other value give "请选择", which matches the
 * placeholder check for 0.
 */
internal fun shippingText(method: Int): String = when (method) {
    1    -> "包邮"
    2    -> "自提"
    3    -> "付费邮寄"
    else -> "请选择"
}
