package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.store.RegionStore
import com.dravebex.client.android.ui.common.BasicField
import com.dravebex.client.android.ui.common.BottomSheetPanel
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.RegionPicker
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import com.dravebex.client.android.ui.product.GreenButton
import kotlinx.coroutines.delay

/**
 * These methods are always offered, even when the user has none selected.
 */
private val DEFAULT_METHODS = listOf("路亚", "台钓", "矶钓", "海钓", "筏钓", "飞钓")

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileEditScreen(navController: NavHostController) {
    val vm: ProfileEditViewModel = androidx.hilt.navigation.compose.hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()

    var nick by remember { mutableStateOf("") }
    var bio by remember { mutableStateOf("") }
    var avatar by remember { mutableStateOf("") }
    var gender by remember { mutableIntStateOf(0) }
    var account by remember { mutableStateOf("") }
    var origAcc by remember { mutableStateOf("") }
    var accountMsg by remember { mutableStateOf<String?>(null) }
    var accountOk by remember { mutableStateOf(false) }
    var provinceCode by remember { mutableStateOf("") }
    var cityCode by remember { mutableStateOf("") }
    var areaCode by remember { mutableStateOf("") }
    var streetCode by remember { mutableStateOf("") }
    var provinceName by remember { mutableStateOf("") }
    var cityName by remember { mutableStateOf("") }
    var areaName by remember { mutableStateOf("") }
    var streetName by remember { mutableStateOf("") }
    var fishYears by remember { mutableIntStateOf(0) }
    var fishSpeciesSet by remember { mutableStateOf<Set<String>>(emptySet()) }
    var fishTechSet by remember { mutableStateOf<Set<String>>(emptySet()) }

    // 弹窗显示状态
    var showRegion by remember { mutableStateOf(false) }
    var showYears by remember { mutableStateOf(false) }
    var showPhone by remember { mutableStateOf(false) }

    // Only the first picked image is used. The avatar state changes only when the upload callback
    // hands back a URL.
    val picker = com.dravebex.client.android.ui.fishing.ImagePickerUtil.rememberImagePicker { uris ->
        uris.firstOrNull()?.let { vm.uploadAvatar(it) { url -> avatar = url } }
    }

    LaunchedEffect(Unit) { vm.load() }

    // 首次拿到用户信息时填充表单
    var loaded by remember { mutableStateOf(false) }
    // The form is filled from userInfo only once, on the first non-null value. Later emissions,
    // such as a refresh after upload or save, do not overwrite what the user has already typed.
    LaunchedEffect(ui.userInfo) {
        val u = ui.userInfo ?: return@LaunchedEffect
        if (!loaded) {
            loaded = true
            nick = u.nickName
            bio = u.signature
            avatar = u.avatarUrl
            account = u.userName
            origAcc = u.userName
            // Missing region codes and names are stored as empty strings, which the region row
            // treats as not set.
            provinceCode = u.provinceCode ?: ""; cityCode = u.cityCode ?: ""
            areaCode = u.areaCode ?: ""; streetCode = u.streetCode ?: ""
            provinceName = u.provinceName ?: ""
            cityName = u.cityName ?: ""
            areaName = u.areaName ?: ""
            streetName = u.streetName ?: ""
            // A missing fishingYears becomes 0, which the years row shows as not set.
            fishYears = u.fishingYears ?: 0
            gender = u.gender
            fishSpeciesSet = parsePref(u.speciesPreference)
            fishTechSet = parsePref(u.fishingPreference)
        }
    }
    // Keyed on ui.saved, so this runs when the flag changes and leaves the screen once it becomes
    // true.
    LaunchedEffect(ui.saved) { if (ui.saved) navController.popBackStack() }

    Column(
        modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F5)).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar("编辑资料", { navController.popBackStack() })

        Spacer(Modifier.height(8.dp))

        // 头像区：圆形头像 + 右下角加号 + 提示文字
        EditCard(Modifier.clickable { picker.launch("image/*") }) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Box(Modifier.size(64.dp)) {
                    NetworkImage(
                        avatar.takeIf { it.isNotBlank() },
                        Modifier.fillMaxSize().clip(CircleShape),
                        crossfade = true,
                    )
                    // 右下角加号
                    Box(
                        modifier = Modifier.align(Alignment.BottomEnd).offset(2.dp, 2.dp).size(24.dp)
                            .background(UiTheme.GREEN, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("+", fontSize = 14.sp, fontWeight = FontWeight.Bold,
                            color = Color.White, textAlign = TextAlign.Center)
                    }
                }
                Spacer(Modifier.height(6.dp))
                Text("点击更换头像", fontSize = 12.sp, color = UiTheme.TEXT_HINT)
            }
        }

        Spacer(Modifier.height(6.dp))

        // 基础信息区
        EditCard {
            BasicField("昵称", nick) { nick = it }
            Spacer(Modifier.height(4.dp))

            // 性别选择
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                Text("性别", fontSize = 14.sp, color = UiTheme.TEXT_PRIMARY)
                Spacer(Modifier.width(12.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf(0 to "未知", 1 to "男", 2 to "女").forEach { (v, label) ->
                        val sel = gender == v
                        Box(modifier = Modifier
                            .clickable { gender = v }
                            .background(
                                if (sel) UiTheme.GREEN.copy(alpha = 0.12f) else Color(0xFFF2F2F2),
                                RoundedCornerShape(16.dp)
                            )
                            .border(1.dp, if (sel) UiTheme.GREEN else Color.Transparent,
                                RoundedCornerShape(16.dp))
                            .padding(horizontal = 14.dp, vertical = 6.dp)
                        ) {
                            Text(label, fontSize = 12.sp,
                                color = if (sel) UiTheme.GREEN else UiTheme.TEXT_SECONDARY)
                        }
                    }
                }
            }
            Spacer(Modifier.height(4.dp))

            // 账号：失去焦点时校验新账号是否可用
            Column(modifier = Modifier.onFocusChanged { state ->
                if (!state.isFocused && account.isNotBlank() && account != origAcc) {
                    vm.checkAccount(account) { ok, msg ->
                        accountOk = ok
                        accountMsg = msg
                    }
                }
            }) {
                BasicField("账号", account) {
                    // Editing clears the previous check message, so a result for an old value is
                    // not shown next to a new one. accountOk keeps its old value but is only used
                    // while a message is present.
                    account = it
                    accountMsg = null
                }
            }
            if (accountMsg != null) {
                Text(accountMsg ?: "", fontSize = 12.sp,
                    color = if (accountOk) UiTheme.GREEN else Color(0xFFE54D42),
                    modifier = Modifier.padding(start = 4.dp, top = 2.dp))
            }
            Spacer(Modifier.height(4.dp))

            // 手机号：只读展示，点击打开修改手机号弹窗
            Box(modifier = Modifier.fillMaxWidth().clickable { showPhone = true }) {
                val hasPhone = !ui.userInfo?.phone.isNullOrBlank()
                val phoneColor = if (hasPhone) UiTheme.TEXT_SECONDARY else UiTheme.TEXT_HINT
                OutlinedTextField(
                    value = if (hasPhone) (ui.userInfo?.phone ?: "未绑定") else "未绑定",
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    readOnly = true,
                    textStyle = TextStyle(color = phoneColor, fontSize = 12.sp),
                    label = { Text("手机号") },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = phoneColor,
                        disabledBorderColor = MaterialTheme.colorScheme.outline,
                        disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                )
            }
            Spacer(Modifier.height(4.dp))

            BasicField("个性签名", bio) { bio = it }
            Spacer(Modifier.height(4.dp))

            // 所在地区行（点击打开地区选择器）
            Box(modifier = Modifier.fillMaxWidth().clickable { showRegion = true }) {
                // Whether a region is shown as set depends only on the province name.
                val hasRegion = provinceName.isNotBlank()
                val text = if (hasRegion) {
                    "$provinceName $cityName $areaName$streetName".trimEnd()
                } else "未设置"
                val regionColor = if (hasRegion) UiTheme.TEXT_SECONDARY else UiTheme.TEXT_HINT
                OutlinedTextField(
                    value = text,
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    readOnly = true,
                    textStyle = TextStyle(color = regionColor, fontSize = 12.sp),
                    label = { Text("所在地区") },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = regionColor,
                        disabledBorderColor = MaterialTheme.colorScheme.outline,
                        disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                )
            }
        }

        // 钓鱼信息区：常钓鱼种、擅长钓法、钓龄
        EditCard {
            Text("常钓鱼种", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = UiTheme.TEXT_PRIMARY)
            Spacer(Modifier.height(6.dp))
            // Server species come first, then any selected values the server list lacks, so saved
            // picks stay visible and can be deselected. DEFAULT_FISH_TYPES is used only when both
            // lists are empty.
            val fishTypeOptions = (ui.fishSpecies + fishSpeciesSet).distinct().ifEmpty { DEFAULT_FISH_TYPES }
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                fishTypeOptions.forEach { s ->
                    val sel = s in fishSpeciesSet
                    Box(modifier = Modifier
                        .clickable { fishSpeciesSet = if (sel) fishSpeciesSet - s else fishSpeciesSet + s }
                        .background(if (sel) UiTheme.GREEN.copy(alpha = 0.12f) else Color(0xFFF2F2F2), RoundedCornerShape(16.dp))
                        .border(1.dp, if (sel) UiTheme.GREEN else Color.Transparent, RoundedCornerShape(16.dp))
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                    ) { Text(s, fontSize = 12.sp, color = if (sel) UiTheme.GREEN else UiTheme.TEXT_SECONDARY) }
                }
            }
            Spacer(Modifier.height(10.dp))
            Text("擅长钓法", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = UiTheme.TEXT_PRIMARY)
            Spacer(Modifier.height(6.dp))
            // Built-in methods always come first. Selected values outside that list are appended
            // so they can still be toggled off.
            val methodOptions = (DEFAULT_METHODS + fishTechSet).distinct()
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                methodOptions.forEach { s ->
                    val sel = s in fishTechSet
                    Box(modifier = Modifier
                        .clickable { fishTechSet = if (sel) fishTechSet - s else fishTechSet + s }
                        .background(if (sel) UiTheme.GREEN.copy(alpha = 0.12f) else Color(0xFFF2F2F2), RoundedCornerShape(16.dp))
                        .border(1.dp, if (sel) UiTheme.GREEN else Color.Transparent, RoundedCornerShape(16.dp))
                        .padding(horizontal = 14.dp, vertical = 6.dp)
                    ) { Text(s, fontSize = 12.sp, color = if (sel) UiTheme.GREEN else UiTheme.TEXT_SECONDARY) }
                }
            }
            Spacer(Modifier.height(10.dp))
            Box(modifier = Modifier.fillMaxWidth().clickable { showYears = true }) {
                // Zero means unset, which shows the hint text and hint colour.
                val yearsColor = if (fishYears > 0) UiTheme.TEXT_SECONDARY else UiTheme.TEXT_HINT
                OutlinedTextField(
                    value = if (fishYears > 0) "$fishYears 年" else "未设置",
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false,
                    readOnly = true,
                    textStyle = TextStyle(color = yearsColor, fontSize = 12.sp),
                    label = { Text("钓龄") },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        disabledTextColor = yearsColor,
                        disabledBorderColor = MaterialTheme.colorScheme.outline,
                        disabledLabelColor = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                )
            }
        }

        if (ui.error != null) {
            Spacer(Modifier.height(10.dp))
            Text(ui.error ?: "", fontSize = 13.sp, color = Color(0xFFE54D42),
                modifier = Modifier.padding(horizontal = 16.dp))
        }

        Spacer(Modifier.height(16.dp))

        // 底部按钮：取消 + 保存
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top) {
            OutlinedButton(
                onClick = { navController.popBackStack() },
                modifier = Modifier.weight(1f).height(40.dp),
                shape = RoundedCornerShape(20.dp),
                border = BorderStroke(1.dp, Color(0xFFCCCCCC)),
            ) { Text("取消") }
            GreenButton(
                if (ui.saving) "保存中..." else "保存",
                Modifier.weight(1f).height(40.dp),
                true,
                !ui.saving && ui.userInfo != null,
                0.dp,
                14.sp,
            ) {
                // The selected sets are passed as lists in their iteration order.
                vm.save(nick, avatar, bio, gender, account,
                    provinceCode, cityCode, areaCode, streetCode,
                    provinceName, cityName, areaName, streetName,
                    fishYears, fishSpeciesSet.toList(), fishTechSet.toList())
            }
        }

        Spacer(Modifier.height(24.dp))
    }

    // ── 所在地区选择 ──
    if (showRegion) RegionPicker(
        ui.regions,
        { code -> RegionStore.getStreets(code) },
        provinceCode,
        cityCode,
        areaCode,
        streetCode,
        { showRegion = false },
        { p, c, a, s, pc, cc, ac, sc ->
            provinceCode = pc; cityCode = cc
            areaCode = ac; streetCode = sc
            provinceName = p; cityName = c
            areaName = a; streetName = s
            showRegion = false
        },
    )

    // ── 钓龄选择底部弹窗 ──
    if (showYears) {
        // Remembered inside the if block, so each opening starts from the current fishYears.
        // Scrolling and tapping only changes selYears until Confirm copies it back.
        var selYears by remember { mutableIntStateOf(fishYears) }
        BottomSheetPanel("选择钓龄", { showYears = false }, 0.62f) {
            LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                // Offers 1 to 50 years (y = index + 1). Zero is never offered, so once a value is
                // chosen this sheet cannot reset it to unset.
                items(50) { index ->
                    val y = index + 1
                    Text(
                        "$y 年",
                        modifier = Modifier.fillMaxWidth().clickable { selYears = y }.padding(vertical = 10.dp),
                        fontSize = 14.sp,
                        color = if (selYears == y) UiTheme.GREEN else UiTheme.TEXT_PRIMARY,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEEEEEE))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                OutlinedButton(
                    onClick = { showYears = false },
                    modifier = Modifier.weight(1f).height(40.dp),
                    shape = RoundedCornerShape(20.dp),
                    border = BorderStroke(1.dp, Color(0xFFCCCCCC)),
                ) { Text("取消") }
                Button(
                    onClick = { fishYears = selYears; showYears = false },
                    modifier = Modifier.weight(1f).height(40.dp),
                    shape = RoundedCornerShape(20.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = UiTheme.GREEN),
                ) { Text("确定") }
            }
        }
    }

    // ── 修改手机号底部弹窗 ──
    if (showPhone) {
        // These are remembered inside the if block, so closing the sheet drops them. Reopening
        // starts with an empty phone, an empty code and no running countdown.
        var newPhone by remember { mutableStateOf("") }
        var smsCode by remember { mutableStateOf("") }
        var countdown by remember { mutableIntStateOf(0) }
        // 验证码倒计时，每秒减一
        LaunchedEffect(countdown) {
            if (countdown > 0) {
                delay(1000L)
                countdown -= 1
            }
        }
        BottomSheetPanel("修改手机号", { showPhone = false }, imePadding = true) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 10.dp)) {
                BasicField("手机号", newPhone) { newPhone = it }
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = smsCode,
                        onValueChange = { smsCode = it },
                        modifier = Modifier.weight(1f),
                        textStyle = TextStyle(color = UiTheme.TEXT_PRIMARY, fontSize = 12.sp),
                        label = { Text("验证码") },
                        singleLine = true,
                    )
                    Spacer(Modifier.width(10.dp))
                    Button(
                        onClick = { vm.sendSms(newPhone) { countdown = 60 } },
                        modifier = Modifier.height(40.dp),
                        enabled = countdown == 0 && !ui.sendingSms && newPhone.length == 11,
                        shape = RoundedCornerShape(20.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = UiTheme.GREEN,
                            disabledContainerColor = Color(0xFFCCCCCC),
                        ),
                    ) {
                        Text(
                            when {
                                // A running countdown takes precedence over the sending label.
                                countdown > 0 -> "${countdown}s"
                                ui.sendingSms -> "发送中..."
                                else -> "获取验证码"
                            },
                            fontSize = 12.sp,
                        )
                    }
                }
                if (ui.phoneError != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(ui.phoneError ?: "", fontSize = 12.sp, color = Color(0xFFE54D42),
                        modifier = Modifier.padding(start = 4.dp))
                }
                Spacer(Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    OutlinedButton(
                        onClick = { showPhone = false },
                        modifier = Modifier.weight(1f).height(40.dp),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(1.dp, Color(0xFFCCCCCC)),
                    ) { Text("取消") }
                    Button(
                        onClick = { vm.changePhone(newPhone, smsCode) { showPhone = false } },
                        modifier = Modifier.weight(1f).height(40.dp),
                        enabled = !ui.changingPhone,
                        shape = RoundedCornerShape(20.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = UiTheme.GREEN,
                            disabledContainerColor = Color(0xFFCCCCCC),
                        ),
                    ) { Text(if (ui.changingPhone) "提交中..." else "确定") }
                }
            }
        }
    }
}
