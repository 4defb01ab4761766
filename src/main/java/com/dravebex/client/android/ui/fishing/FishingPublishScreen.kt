/*
 * Renders the form for publishing a fishing spot. Every field value is read from the view model's
 * ui flow, and every edit goes back through view model calls, so the screen itself holds only the
 * sheet-open flag and the sheet's draft times. A non-null edit id asks the view model to load that
 * record. A location chosen on the picker screen comes back through the current back-stack entry's
 * saved state and is collected into the view model. Contact phone, business hours and facilities
 * appear only for business spot types. The hours sheet edits four local hour and minute values and
 * writes one "HH:mm 至 HH:mm" string back only when the end is not earlier than the start.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.dravebex.client.android.ui.common.BottomSheetPanel
import com.dravebex.client.android.ui.common.PublishFormCard
import com.dravebex.client.android.ui.common.PublishInput
import com.dravebex.client.android.ui.common.PublishTextArea
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.common.clearFocusOnTap
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens
import java.util.Locale

/**
 * A null editId means a new spot and a non-null one means editing; viewModel defaults to the
 * Hilt-provided instance, and the screen never creates state that the view model does not also
 * see.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FishingPublishScreen(
    navController: NavHostController,
    editId: String? = null,
    viewModel: FishingPublishViewModel = hiltViewModel(),
) {
    // The State holder is kept apart from the delegated ui so it can be passed whole to
    // SpotTypeItemsBuilder, instead of passing one snapshot of its value.
    val uiState = viewModel.ui.collectAsStateWithLifecycle()
    val ui by uiState
    val pickImagesLauncher = ImagePickerUtil.rememberImagePicker { viewModel.addImages(it) }

    // Keyed on editId, so the load runs once per distinct id rather than on every recomposition;
    // with null nothing is loaded and the form shows whatever the view model already holds.
    LaunchedEffect(editId) {
        if (editId != null) viewModel.loadForEdit(editId)
    }

    // Decides whether the business-hours sheet at the bottom is composed at all; the sheet's draft
    // times exist only while this is true.
    var showTimePicker by remember { mutableStateOf(false) }

    // 读取 MapPicker 回传的 savedStateHandle
    val pickerResult = navController.currentBackStackEntry
        ?.savedStateHandle?.getStateFlow("picker_result", null as MapPickerResult?)
    // The flow is null when there is no current back-stack entry, and then nothing is collected;
    // keying LaunchedEffect on the flow object restarts collection only when a different flow is
    // returned.
    pickerResult?.let { flow ->
        LaunchedEffect(flow) {
            flow.collect(MapPickerResultCollector(navController, viewModel))
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(UiTheme.BG).clearFocusOnTap(),
    ) {
        // The back action only pops the back stack; nothing typed so far is submitted.
        TopBar("发布钓点", { navController.popBackStack() })

        // While loadingDict is true the whole form is replaced by a spinner, so no input or
        // dictionary-driven chip list is composed until it clears.
        if (ui.loadingDict) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = UiTheme.GREEN)
            }
        } else {
            // weight(1f) gives this scrolling column all height left under the top bar; the submit
            // button scrolls with the fields rather than staying pinned.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 10.dp, top = 5.dp, end = 10.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp),
            ) {
                // A non-null error from the view model is shown in red above the first field.
                ui.error?.let { err ->
                    Text(err, color = Color(0xFFE53935), fontSize = 12.sp)
                }

                // 钓点名称
                PublishFormCard("钓点名称", required = true) {
                    // The shown text is always ui.spotName, so the input shows only what the view
                    // model stores after each change passed to TitleFieldChange.
                    PublishInput(ui.spotName, TitleFieldChange(viewModel), "请输入钓点名称")
                }

                // 钓点类型
                PublishFormCard("钓点类型") {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), content = SpotTypeItemsBuilder(uiState, viewModel))
                }

                // 钓点定位
                PublishFormCard("钓点定位", required = true) {
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable {
                            // OpenSpotPicker(navController) yields a function that is invoked
                            // right away on tap; the chosen place returns through the
                            // "picker_result" key collected above.
                            OpenSpotPicker(navController)()
                        }.padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A blank location name shows the grey prompt; any non-blank name shows in
                        // dark text, cut to one line with an ellipsis.
                        Text(
                            text = ui.myLocationName.ifBlank { "点击选择钓点位置" },
                            modifier = Modifier.weight(1f),
                            fontSize = 14.sp,
                            color = if (ui.myLocationName.isNotBlank()) Color(0xFF333333) else Color(0xFF999999),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // Coordinates show only when both are non-null; Locale.US keeps a dot as
                        // the decimal separator, so 31.2304 and 121.4737 render as "31.230400,
                        // 121.473700" on any device.
                        if (ui.latitude != null && ui.longitude != null) {
                            Text(
                                text = "%.6f, %.6f".format(Locale.US, ui.latitude, ui.longitude),
                                fontSize = 12.sp, color = Color(0xFF999999),
                            )
                        }
                        Text("选择", fontSize = 13.sp, color = UiTheme.GREEN)
                    }
                }

                // 钓点图片
                PublishFormCard("钓点图片", hint = "（最多10张）") {
                    FlowRow(
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Each tile's close button passes the uri itself to removeImage, so
                        // removal is by value, not by position.
                        ui.imageUris.forEach { uri ->
                            Box(Modifier.size(80.dp), contentAlignment = Alignment.TopStart) {
                                AsyncImage(
                                    model = uri,
                                    contentDescription = null,
                                    modifier = Modifier.size(80.dp).clip(RoundedCornerShape(LureDimens.radiusMd)),
                                    contentScale = ContentScale.Crop,
                                )
                                // The offset moves the 20dp button 6dp right and 6dp up so it sits
                                // over the tile's top-right corner.
                                IconButton(
                                    onClick = { viewModel.removeImage(uri) },
                                    modifier = Modifier.align(Alignment.TopEnd).size(20.dp).offset(6.dp, (-6).dp),
                                ) {
                                    Text(
                                        "✕", fontSize = 12.sp, color = UiTheme.TEXT_HINT,
                                        modifier = Modifier.size(16.dp).clip(CircleShape)
                                            .background(UiTheme.WHITE).padding(2.dp),
                                    )
                                }
                            }
                        }
                        // The add tile shows while fewer than ten images are present: with 9 it is
                        // shown, with 10 it is hidden.
                        if (ui.imageUris.size < 10) {
                            Box(
                                modifier = Modifier
                                    .size(80.dp)
                                    .clip(RoundedCornerShape(LureDimens.radiusMd))
                                    .background(Color(0xFFF0F0F0))
                                    .clickable { pickImagesLauncher.launch("image/*") },
                                contentAlignment = Alignment.Center,
                            ) {
                                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                    Icon(Icons.Filled.Add, "添加图片", tint = UiTheme.TEXT_HINT)
                                    Text("添加", fontSize = 10.sp, color = UiTheme.TEXT_HINT)
                                }
                            }
                        }
                    }
                }

                // 商户标签 — 联系电话、营业时间（仅商户标签展示）
                val isBiz = isBusinessType(ui.spotType)

                // isBiz is computed once from ui.spotType and shared by the phone, hours and
                // facilities blocks, so changing the type shows or hides all three together.
                if (isBiz) {
                    PublishFormCard("联系电话", required = true) {
                        PublishInput(ui.contactPhone, ContactPhoneInputListener(viewModel), "请输入联系电话")
                    }
                }

                if (isBiz) {
                    PublishFormCard("营业时间", required = true) {
                        // Tapping only opens the sheet; the text shown here changes only when the
                        // sheet's confirm button writes businessHours.
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable { showTimePicker = true }.padding(vertical = 2.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = ui.businessHours.ifBlank { "请选择营业时间" },
                                modifier = Modifier.weight(1f), fontSize = 14.sp,
                                color = if (ui.businessHours.isNotBlank()) Color(0xFF333333) else Color(0xFF999999),
                            )
                            Text("选择", fontSize = 13.sp, color = UiTheme.GREEN)
                        }
                    }
                }

                // 钓点简介
                PublishFormCard("钓点简介") {
                    // Each edit is wrapped in NoteFieldUpdate and handed to updateField, the same
                    // entry point the hours sheet feeds with a copy lambda.
                    PublishTextArea(
                        value = ui.description,
                        onValueChange = { viewModel.updateField(NoteFieldUpdate(it)) },
                        placeholder = "介绍一下这个钓点（选填）",
                    )
                }

                // 鱼种
                if (ui.species.isNotEmpty()) {
                    // The whole species card is left out when the species list is empty, not shown
                    // as an empty card.
                    PublishFormCard("鱼种") {
                        // The three selectors adapt species items to the generic chip row; a chip
                        // is highlighted when its id is in ui.selectedSpecies, and taps pass that
                        // id to SpeciesToggleListener.
                        FlowRowChips(
                            items = ui.species,
                            selected = ui.selectedSpecies,
                            getName = FishSpeciesNameLabel,
                            getIcon = FishSpeciesIconLabel,
                            getId = FishSpeciesIdLabel,
                            onClick = SpeciesToggleListener(viewModel),
                        )
                    }
                }

                // 商户设施（动态，仅商户）
                if (isBiz && ui.facilities.isNotEmpty()) {
                    // Facilities need both a business type and a non-empty list; for non-business
                    // types the card is hidden even if facilities are loaded.
                    PublishFormCard("钓点设施") {
                        FlowRowChips(
                            items = ui.facilities,
                            selected = ui.selectedFacilities,
                            getName = FacilityNameSelector,
                            getIcon = FacilityIconSelector,
                            getId = FacilityIdSelector,
                            onClick = FacilityToggle(viewModel),
                        )
                    }
                }

                Spacer(Modifier.height(10.dp))

                // 提交按钮
                Button(
                    onClick = { viewModel.submit(PopBackOnTrue(navController)) },
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    enabled = !ui.submitting,
                    shape = RoundedCornerShape(22.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = UiTheme.GREEN),
                ) {
                    // The button is disabled while submitting, which blocks a second submit during
                    // one in flight; PopBackOnTrue(navController) is the callback given to submit.
                    Text(if (ui.submitting) "提交中" else "提交", fontSize = 15.sp)
                }

                Text("发布即表示同意平台相关规则", fontSize = 11.sp, color = Color(0xFF999999),
                    textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp))

                Spacer(Modifier.height(10.dp))
            }
        }
    }

    // 营业时间选择 Sheet
    if (showTimePicker) {
        // The stored text is split on "至"; "08:00 至 20:00", as written by the confirm button,
        // gives two parts whose spaces parseTime trims.
        val initParts = ui.businessHours.split("至")
        // Missing or non-numeric parts become 0 with no range check: " 9:x" trims to "9:x" and
        // gives (9, 0).
        fun parseTime(s: String): Pair<Int, Int> {
            val parts = s.trim().split(":")
            return Pair(parts.getOrElse(0) { "0" }.toIntOrNull() ?: 0,
                       parts.getOrElse(1) { "0" }.toIntOrNull() ?: 0)
        }
        // Any other part count, including a blank businessHours, which splits into one empty part,
        // falls back to 08:00 to 20:00.
        val initStart = if (initParts.size == 2) parseTime(initParts[0]) else Pair(8, 0)
        val initEnd = if (initParts.size == 2) parseTime(initParts[1]) else Pair(20, 0)

        // 起始时间
        var startH by remember { mutableStateOf(initStart.first) }
        var startM by remember { mutableStateOf(initStart.second) }
        // 结束时间
        var endH by remember { mutableStateOf(initEnd.first) }
        var endM by remember { mutableStateOf(initEnd.second) }

        // Times are compared as minutes since midnight, and equal times pass. A start of 08:30
        // (510) with an end of 08:30 (510) is valid, while 20:00 (1200) to 08:00 (480) is not, so
        // overnight ranges cannot be entered.
        val isValid = endH * 60 + endM >= startH * 60 + startM

        // Dismissing by gesture or outside tap only closes the sheet; the draft times are dropped
        // with it.
        BottomSheetPanel(
            title = "营业时间",
            onDismissRequest = { showTimePicker = false },
            fillRatio = 0.6f,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                ) {
                    // 左列：起始时间
                    Column(
                        modifier = Modifier.weight(1f).padding(end = 6.dp),
                    ) {
                        Text("开始",
                            fontSize = 12.sp, color = UiTheme.TEXT_HINT,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth(),
                        )
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Center,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            // Tapping a value only changes the local draft; nothing reaches the
                            // view model until the confirm button is pressed.
                            TimeScrollColumn(
                                range = 0..23,
                                selected = startH,
                                onSelect = { startH = it },
                            )
                            TimeScrollColumn(
                                range = 0..59,
                                selected = startM,
                                onSelect = { startM = it },
                            )
                        }
                    }
                    // 右列：结束时间
                    Column(
                        modifier = Modifier.weight(1f).padding(start = 6.dp),
                    ) {
                        Text("结束",
                            fontSize = 12.sp, color = UiTheme.TEXT_HINT,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.fillMaxWidth(),
                        )
                        Row(
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Center,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            TimeScrollColumn(
                                range = 0..23,
                                selected = endH,
                                onSelect = { endH = it },
                            )
                            TimeScrollColumn(
                                range = 0..59,
                                selected = endM,
                                onSelect = { endM = it },
                            )
                        }
                    }
                }

                // 时间校验错误
                if (!isValid) {
                    // The message shows while the range is invalid; the confirm button stays
                    // enabled but does nothing in that state.
                    Text(
                        "结束时间不能早于开始时间",
                        modifier = Modifier.padding(top = 8.dp),
                        fontSize = 12.sp, color = Color(0xFFE53935),
                    )
                }
            }

            HorizontalDivider(color = Color(0xFFEEEEEE), thickness = 0.5.dp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Cancel closes without writing, and the drafts are forgotten as the block leaves
                // composition.
                OutlinedButton(
                    onClick = { showTimePicker = false },
                    modifier = Modifier.weight(1f),
                ) { Text("取消") }
                Button(
                    onClick = {
                        if (isValid) {
                            // Zero-padding makes hour 8 and minute 5 read as "08:05", the same
                            // shape parseTime splits on ":" when the sheet reopens.
                            val sh = "%02d:%02d".format(startH, startM)
                            val eh = "%02d:%02d".format(endH, endM)
                            // The copy lambda replaces only businessHours, leaving every other
                            // field of the state as it is.
                            viewModel.updateField { it.copy(businessHours = "$sh 至 $eh") }
                            showTimePicker = false
                        }
                    },
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = LureColors.primary),
                ) { Text("确定") }
            }
        }
    }
}

// ── 时间滚轮列 ──

@Composable
private fun TimeScrollColumn(
    range: IntRange,
    selected: Int,
    onSelect: (Int) -> Unit,
) {
    // The list starts two rows above the selected value so it appears third from the top: 30
    // starts at index 28, and 1 is floored to index 0. This initial index is used once, so a later
    // change to selected does not scroll the list.
    val scrollState = rememberLazyListState(
        initialFirstVisibleItemIndex = (selected - 2).coerceAtLeast(0),
    )

    // The column holds no selection of its own; the caller passes selected and stores every tap
    // through onSelect.
    LazyColumn(
        modifier = Modifier
            .width(52.dp)
            .height(200.dp)
            .background(Color(0xFFF5F5F5), RoundedCornerShape(4.dp)),
        state = scrollState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each value in the range becomes one clickable row, enlarged and green when it equals
        // selected; a selected value outside the range highlights nothing.
        items(range.toList()) { value ->
            val isSel = value == selected
            Text(
                text = "%02d".format(value),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(value) }
                    .padding(vertical = 12.dp),
                fontSize = if (isSel) 18.sp else 14.sp,
                color = if (isSel) UiTheme.GREEN else Color(0xFF9DAEA0),
                textAlign = TextAlign.Center,
            )
        }
    }
}

// ── 可复用选择芯片 ──

@Composable
fun ChoiceChip(
    icon: String,
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the whole chip, padding included, responds to taps.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .background(
                color = if (selected) UiTheme.GREEN else Color(0xFFF0F0F0),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(horizontal = 14.dp, vertical = 8.dp),
    ) {
        // A blank icon drops the prefix, so the chip shows the text alone; otherwise the icon and
        // the text are joined by one space.
        Text(
            text = if (icon.isNotBlank()) "$icon $text" else text,
            color = if (selected) Color.White else Color(0xFF333333),
            fontSize = 12.sp,
        )
    }
}

/**
 * The selection is a set of string ids owned by the caller, and a tap only reports the id through
 * onClick without toggling anything locally; items sharing an id are highlighted together.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun <T> FlowRowChips(
    items: List<T>,
    selected: Set<String>,
    getName: (T) -> String,
    getIcon: (T) -> String,
    getId: (T) -> String,
    onClick: (String) -> Unit,
) {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items.forEach { item ->
            val id = getId(item)
            ChoiceChip(
                icon = getIcon(item), text = getName(item),
                selected = selected.contains(id), onClick = { onClick(id) },
            )
        }
    }
}
