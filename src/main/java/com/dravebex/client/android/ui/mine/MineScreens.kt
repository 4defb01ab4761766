/*
 * Compose screens for the user's own area: profile editing, their posts, videos, favourites,
 * reports, feedback, notices, reviews and an about page, plus shared rows, cards and status
 * mappers. Most screens get their view model from Hilt, collect its ui state with lifecycle
 * awareness, and render a loading, empty, error or content branch from that state. Screens that
 * fetch data start the fetch from a LaunchedEffect. User actions go back as view-model calls such
 * as save, upload, load, loadMore and submit, or as navigation routes built from item ids. Dialog
 * and sheet visibility lives in local remembered flags, and the helpers at the end turn server
 * status and type codes into the labels and colours that list rows and detail pages share.
 */
package com.dravebex.client.android.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.dravebex.client.android.R
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.Favorite
import com.dravebex.client.android.data.remote.api.FavoriteTarget
import com.dravebex.client.android.data.remote.api.MyReport
import com.dravebex.client.android.data.remote.api.MyVideo
import com.dravebex.client.android.data.remote.api.Notice
import com.dravebex.client.android.data.store.RegionStore
import com.dravebex.client.android.ui.common.BasicField
import com.dravebex.client.android.ui.common.BottomSheetPanel
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.EmptyState
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.LoadingItemText
import com.dravebex.client.android.ui.common.LureCard
import com.dravebex.client.android.ui.common.NetworkImage
import com.dravebex.client.android.ui.common.PriceText
import com.dravebex.client.android.ui.common.PublishFormCard
import com.dravebex.client.android.ui.common.PublishInput
import com.dravebex.client.android.ui.common.PublishTextArea
import com.dravebex.client.android.ui.common.RegionPicker
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.common.UiTheme.TEXT_GRAY
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import com.dravebex.client.android.ui.product.GreenButton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

// ═══════════════════════════════════════════════════════════════════
// Shared DS components
// ═══════════════════════════════════════════════════════════════════

@Composable
private fun MineSectionHeader(title: String) {

}

@Composable
private fun MineInfoRow(label: String, value: String, labelWidth: Int = 80) {

}

@Composable
private fun MineMenuIcon(bgColor: String, fgColor: String, icon: ImageVector) {

}

@Composable
private fun MineMenuRow(
    label: String,
    iconBgColor: String,
    iconFgColor: String,
    icon: ImageVector,
    trailing: String = "›",
    labelColor: String = DSColors.TextPrimary,
    onClick: () -> Unit,
) {

}

/**
 * Colours kept as hex strings; TextPrimary is the default label colour of MineMenuRow.
 */
private object DSColors {
    const val TextPrimary = "#333333"
}

@Composable
private fun MineGroupHeader(
    label: String,
    iconBgColor: String,
    iconFgColor: String,
    icon: ImageVector,
) {

}

@Composable
internal fun OptionGrid(
    options: List<String>,
    selected: Set<String>,
    onToggle: (String) -> Unit,
    selectedColor: String,
    selectedBg: String,
) {

}

@Composable
internal fun CheckField(label: String, checked: Boolean, onToggle: () -> Unit) {

}

@Composable
private fun ProfileField(label: String, content: @Composable () -> Unit) {

}

@Composable
private fun DSTextInput(
    value: String,
    onChange: (String) -> Unit,
    placeholder: String = "",
    maxLength: Int? = null,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
) {

}

@Composable
private fun DSPickerRow(label: String, value: String, placeholder: String, onClick: () -> Unit) {

}

@Composable
private fun DSCheckChip(label: String, checked: Boolean, onToggle: () -> Unit) {

}

@Composable
private fun DSChoiceChipsRow(options: List<String>, selected: String, onSelect: (String) -> Unit) {

}

@Composable
private fun DSSecondaryButton(label: String, enabled: Boolean = true, onClick: () -> Unit) {

}

// ═══════════════════════════════════════════════════════════════════
// ProfileScreen — 个人信息
// ═══════════════════════════════════════════════════════════════════

private val DEFAULT_FISH_TYPES = listOf("鲫鱼", "鲤鱼", "草鱼", "鲢鳙", "翘嘴", "鲈鱼", "罗非鱼", "青鱼")

// ═══════════════════════════════════════════════════════════════════
// MyOrdersScreen — 我的订单
// ═══════════════════════════════════════════════════════════════════

@Composable
private fun OrderListSkeleton() {

}

@Composable
private fun EmptyOrderView(message: String) {

}
/**
 * Favourite tab keys paired with their labels. The list order is the sidebar order, and the first
 * key is the tab FavoritesScreen selects and loads on entry. The keys are passed to vm.load and
 * also match Favorite.target_type in detailRoute and FavoriteCard. A key with no branch there
 * opens nothing and renders with the generic card layout.
 */
private val FAV_TABS = listOf(
    "product"  to "商品",
    "fishing_spot" to "钓点",
    "secondhand" to "闲置",
    "moment"   to "帖子",
    "post"     to "视频",
    "brand"    to "品牌",
    "manufacturer_asset" to "产品",
    "fish_shop"  to "渔具店",
    "hydrology_station" to "水文站",
)

// ═══════════════════════════════════════════════════════════════════
// ReportScreens — 投诉 / 申诉
// ═══════════════════════════════════════════════════════════════════

private val reportGroupMap = mapOf(
    "article"    to "帖子",
    "video"      to "视频",
    "moment"     to "渔获动态",
    "post"       to "钓技交流",
    "comment"    to "评论",
    "chat"       to "聊天",
    "profile"    to "用户主页",
    "fish_shop"  to "渔具店",
    "secondhand" to "闲置物品",
    "fishing_spot" to "钓点",
    "competition" to "比赛",
    "product"    to "商品",
)

/**
 * Violation codes mapped to labels. reportViolationText returns an unknown code unchanged, so an
 * empty code stays empty and the detail page drops its violation row. The group lookup shows "-"
 * for an empty code instead.
 */
private val reportViolationMap = mapOf(
    "porn"        to "色情低俗",
    "illegal"     to "违法违规",
    "spam"        to "垃圾广告",
    "fake_info"   to "虚假信息",
    "harassment"  to "人身攻击",
    "infringement" to "侵权内容",
    "induce_share" to "诱导分享",
    "other"       to "其它违规",
)

// Accepts either a bracketed list ("[\"a\",\"b\"]") or a plain comma-separated string.
private fun parsePref(raw: String?): Set<String> {
    // Null, empty or whitespace-only input gives an empty set, so a user with no saved preference
    // starts with no chip selected.
    if (raw.isNullOrBlank()) return emptySet()
    var s = raw.trim()
    // Outer brackets are stripped only when both are present; for example `["a","b"]` becomes
    // `"a","b"`.
    if (s.startsWith("[") && s.endsWith("]")) {
        s = s.substring(1, s.length - 1)
    }
    // Each piece is trimmed of spaces, then of quote and bracket characters at its ends, and empty
    // pieces are dropped. `"a","b"` gives {a, b}. `a, ,b,a` also gives {a, b}, because the blank
    // piece is filtered out and the set removes the repeated a.
    return s.split(",").map { it.trim().trim('"', '\'', '[', ']') }.filter { it.isNotEmpty() }.toSet()
}

/**
 * Fishing methods always offered as chips; any saved method outside this list is appended after
 * them in the editor.
 */
private val DEFAULT_METHODS = listOf("路亚", "台钓", "矶钓", "海钓", "筏钓", "飞钓")

/**
 * Profile editor; the opt-in is needed for FlowRow. Every form field is a local remembered copy,
 * filled once from ui.userInfo and handed back as plain arguments to vm.save, so the view model
 * sees the edits only on save. Region, fishing years and phone each open their own overlay,
 * toggled by the show flags below. A true ui.saved pops the screen.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileEditScreen(navController: NavHostController) {
    val vm: ProfileEditViewModel = androidx.hilt.navigation.compose.hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()

    // The form fields mirror the profile. Empty strings and 0 stand for unset, and each field goes
    // back only through the vm.save call at the bottom.
    var nick by remember { mutableStateOf("") }
    var bio by remember { mutableStateOf("") }
    var avatar by remember { mutableStateOf("") }
    // gender holds 0, 1 or 2, matching the three chips drawn below.
    var gender by remember { mutableIntStateOf(0) }
    var account by remember { mutableStateOf("") }
    // origAcc keeps the account name as it was loaded, so the focus check asks the view model only
    // about a name that actually changed.
    var origAcc by remember { mutableStateOf("") }
    // A null accountMsg hides the hint line. accountOk picks green for an accepted name and red
    // for any other result.
    var accountMsg by remember { mutableStateOf<String?>(null) }
    var accountOk by remember { mutableStateOf(false) }
    // Codes and names are kept apart. The codes go to the region picker as its current selection
    // and to save, and the names build the text shown in the region row.
    var provinceCode by remember { mutableStateOf("") }
    var cityCode by remember { mutableStateOf("") }
    var areaCode by remember { mutableStateOf("") }
    var streetCode by remember { mutableStateOf("") }
    var provinceName by remember { mutableStateOf("") }
    var cityName by remember { mutableStateOf("") }
    var areaName by remember { mutableStateOf("") }
    var streetName by remember { mutableStateOf("") }
    // fishYears 0 means unset and shows the placeholder. The picker only offers 1 to 50, so it
    // cannot set the value back to 0.
    var fishYears by remember { mutableIntStateOf(0) }
    // Selected species and methods. A chip toggles its string in or out of the set, and both sets
    // become lists for vm.save.
    var fishSpeciesSet by remember { mutableStateOf<Set<String>>(emptySet()) }
    var fishTechSet by remember { mutableStateOf<Set<String>>(emptySet()) }

    // 弹窗显示状态
    var showRegion by remember { mutableStateOf(false) }
    // Each flag shows one overlay composed after the main Column. Clearing a flag removes its
    // overlay from composition, along with any draft state remembered inside it.
    var showYears by remember { mutableStateOf(false) }
    var showPhone by remember { mutableStateOf(false) }

    // Only the first picked Uri is uploaded. The avatar field changes only when the view model
    // calls back with a URL.
    val picker = com.dravebex.client.android.ui.fishing.ImagePickerUtil.rememberImagePicker { uris ->
        uris.firstOrNull()?.let { vm.uploadAvatar(it) { url -> avatar = url } }
    }

    // Starts the profile load once when the screen enters composition; the result arrives through
    // ui.
    LaunchedEffect(Unit) { vm.load() }

    // 首次拿到用户信息时填充表单
    var loaded by remember { mutableStateOf(false) }
    // Keyed on ui.userInfo, so it runs again for each new user object. The loaded flag lets only
    // the first non-null one fill the form, so later updates never overwrite edits the user has
    // not saved yet.
    LaunchedEffect(ui.userInfo) {
        val u = ui.userInfo ?: return@LaunchedEffect
        if (!loaded) {
            loaded = true
            nick = u.nickName
            bio = u.signature
            avatar = u.avatarUrl
            account = u.userName
            origAcc = u.userName
            // Nullable region fields become empty strings, which the region row treats as unset.
            provinceCode = u.provinceCode ?: ""; cityCode = u.cityCode ?: ""
            areaCode = u.areaCode ?: ""; streetCode = u.streetCode ?: ""
            provinceName = u.provinceName ?: ""
            cityName = u.cityName ?: ""
            areaName = u.areaName ?: ""
            streetName = u.streetName ?: ""
            fishYears = u.fishingYears ?: 0
            gender = u.gender
            // Each preference arrives as one string and is parsed into chip selections by
            // parsePref.
            fishSpeciesSet = parsePref(u.speciesPreference)
            fishTechSet = parsePref(u.fishingPreference)
        }
    }
    // Leaves the screen once the view model reports a successful save. The effect is keyed on
    // ui.saved, so it reruns whenever that flag changes.
    LaunchedEffect(ui.saved) { if (ui.saved) navController.popBackStack() }

    // The whole form scrolls as one Column. The overlays are composed after it, so they draw on
    // top.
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
                // The avatar box is 64dp; the green plus badge is offset 2dp beyond its
                // bottom-right corner.
                Box(Modifier.size(64.dp)) {
                    // A blank avatar is passed as null, so NetworkImage gets no URL at all rather
                    // than a blank one.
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
                    // Gender chips: a tap writes the chip's code into gender, and the selected
                    // chip gets the green tint and border. Unselected chips draw a transparent
                    // border so every chip keeps the same size.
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
                    // The callback result replaces both the hint text and its colour.
                    vm.checkUsername(account) { ok, msg ->
                        accountOk = ok
                        accountMsg = msg
                    }
                }
            }) {
                BasicField("账号", account) {
                    account = it
                    // Every edit clears the last check result, so an "available" hint cannot stay
                    // under a name that has since changed.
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
                // hasPhone picks both the text and its colour. A missing or blank phone shows the
                // unbound label in hint colour.
                val hasPhone = !ui.userInfo?.phone.isNullOrBlank()
                val phoneColor = if (hasPhone) UiTheme.TEXT_SECONDARY else UiTheme.TEXT_HINT
                // The field is disabled and read-only, so it never takes input, and taps reach the
                // surrounding Box, which opens the phone sheet. The disabled colours are
                // overridden so the field still looks like a normal outlined field.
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
                // A region counts as set when the province name is non-blank.
                val hasRegion = provinceName.isNotBlank()
                // Province and city are separated by spaces, while area and street are joined
                // directly. trimEnd drops the trailing space, so province P and city C with no
                // area or street gives "P C".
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
            // The species chips are the server list plus any selected names missing from it, with
            // repeats removed, so a saved species always shows and can be deselected. The built-in
            // defaults appear only when both lists are empty.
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
            // Default methods come first, followed by any saved methods that are not among them.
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
                // A fishYears above 0 shows as "N 年"; 0 shows the unset placeholder in hint
                // colour.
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

        // Shown whenever the view model reports an error; editing the form here does not clear it.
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
            // Cancel pops without saving, and all local edits are discarded with the screen.
            OutlinedButton(
                onClick = { navController.popBackStack() },
                modifier = Modifier.weight(1f).height(40.dp),
                shape = RoundedCornerShape(20.dp),
                border = BorderStroke(1.dp, Color(0xFFCCCCCC)),
            ) { Text("取消") }
            // The condition !ui.saving && ui.userInfo != null goes to the button, so it is false
            // while a save runs and before the profile has arrived and filled the form. The label
            // also switches while saving.
            GreenButton(
                if (ui.saving) "保存中..." else "保存",
                Modifier.weight(1f).height(40.dp),
                true,
                !ui.saving && ui.userInfo != null,
                0.dp,
                14.sp,
            ) {
                // The arguments are positional, so their order matters: the four region codes come
                // before the four names, then years, species and methods. The sets become lists in
                // insertion order, since Kotlin's set plus keeps that order.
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
            // The picker reports four names and then four codes. Each goes to its separate field,
            // and the picker closes only after all eight are stored.
            areaCode = ac; streetCode = sc
            provinceName = p; cityName = c
            areaName = a; streetName = s
            showRegion = false
        },
    )

    // ── 钓龄选择底部弹窗 ──
    if (showYears) {
        // The draft selection starts from the current years each time the sheet opens. It is
        // remembered inside the if, so closing the sheet forgets it, and only confirm copies it
        // back.
        var selYears by remember { mutableIntStateOf(fishYears) }
        BottomSheetPanel("选择钓龄", { showYears = false }, 0.62f) {
            LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                // Fifty rows, indexes 0 to 49, offer 1 to 50 years; a tap only marks the draft.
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
                // Confirm is the only path that writes fishYears; cancel and dismiss leave it
                // unchanged.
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
        // Phone, code and countdown are remembered inside the if, so each opening of the sheet
        // starts empty with the send button ready.
        var newPhone by remember { mutableStateOf("") }
        var smsCode by remember { mutableStateOf("") }
        var countdown by remember { mutableIntStateOf(0) }
        // 验证码倒计时，每秒减一
        LaunchedEffect(countdown) {
            // The effect is keyed on countdown, so each decrement restarts it. 60 becomes 59 one
            // second later, and so on down to 0, where it stops. Closing the sheet cancels it
            // together with its state.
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
                    // Sending is allowed only when no countdown is running, no send is in
                    // progress, and exactly 11 characters are entered. The 60-second countdown
                    // starts only when the view model reports the code was sent.
                    Button(
                        onClick = { vm.sendSmsCode(newPhone) { sent -> if (sent) countdown = 60 } },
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
                                // The countdown label wins over the sending label; with 42 seconds
                                // left the button reads "42s".
                                countdown > 0 -> "${countdown}s"
                                ui.sendingSms -> "发送中..."
                                else -> "获取验证码"
                            },
                            fontSize = 12.sp,
                        )
                    }
                }
                // The phone error from the view model shows under the code row.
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
                    // The sheet closes only on a successful change. On failure it stays open with
                    // its inputs, and the button is disabled while a change is in progress.
                    Button(
                        onClick = { vm.changePhone(newPhone, smsCode) { ok -> if (ok) showPhone = false } },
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

// Validates the account name locally; only a changed name is checked with the view model.
internal fun checkAccount(
    vm: ProfileEditViewModel,
    account: MutableState<String>,
    accountMsg: MutableState<String?>,
    accountOk: MutableState<Boolean>,
    originalAccount: MutableState<String>,
) {
    // The name is trimmed before every check, so surrounding spaces neither count toward the
    // length nor make an unchanged name look changed.
    val value = account.value.trim()
    // Empty input clears the hint and marks the name not ok, without a server call.
    if (value.isEmpty()) {
        accountMsg.value = null
        accountOk.value = false
        return
    }
    // Names shorter than 4 characters fail locally; "abc" gets the length hint and never reaches
    // checkUsername.
    if (value.length < 4) {
        accountMsg.value = "账号至少 4 个字符"
        accountOk.value = false
        return
    }
    // Keeping the current name is accepted locally as available.
    if (value == originalAccount.value) {
        accountMsg.value = "可用"
        accountOk.value = true
        return
    }
    // Only a changed name of 4 or more characters gets here. The callback sets both states, so the
    // result shows whenever the view model answers.
    vm.checkUsername(value) { ok, text ->
        accountOk.value = ok
        accountMsg.value = text
    }
}

/**
 * White full-width section with 14dp horizontal and 10dp vertical padding. The caller's modifier
 * comes first in the chain, so a clickable passed in, as the avatar card does, also covers the
 * padded area.
 */
@Composable
private fun EditCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}

/**
 * Lists the user's posts through CommonListScreen, which shows the loader while ui.loading is true
 * and the empty text when the list has no items.
 */
@Composable
fun MyPostsScreen(navController: NavHostController) {
    val vm: MyPostsViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.load() }
    CommonListScreen(
        "我的帖子",
        ui.loading,
        "还没有发布",
        navController,
    ) {
        // Each row gets the audit status code, which MyPostRow turns into a label and colours.
        items(ui.list) { post -> MyPostRow(post.title, post.audit_status, post.create_time) }
    }
}

// Draws one post entry with its title, a status badge and a time label.
@Composable
private fun MyPostRow(title: String, status: Int, time: String) {
    Row(modifier = Modifier.fillMaxWidth().background(Color.White).clip(RoundedCornerShape(8.dp)).padding(12.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
        Column(Modifier.weight(1f)) {
            // The title is limited to two lines. The status badge and the time share the row
            // below, pushed apart by a weighted spacer.
            Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 2)
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label, text colour and badge background all come from the same code; for
                // example 1 gives the pending label in orange on a pale orange badge.
                Text(postStatus(status), modifier = Modifier.background(postStatusBg(status), RoundedCornerShape(4.dp)).padding(horizontal = 7.dp, vertical = 2.dp), color = postStatusColor(status), fontSize = 11.sp)
                Spacer(Modifier.weight(1f))
                Text(time, color = UiTheme.TEXT_HINT, fontSize = 11.sp)
            }
        }
    }
}

/**
 * Two-column grid of the user's videos with paging. The full-screen loader shows only while the
 * list is still empty, and later pages load from inside the grid.
 */
@Composable
fun MyVideosScreen(navController: NavHostController) {
    val vm: MyVideosViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.load() }
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("我的视频", onBack = { navController.popBackStack() })
        when {
            // Loading with items already present keeps the grid on screen instead of switching to
            // the full-screen loader.
            ui.loading && ui.list.isEmpty() -> LoadingFull()
            ui.list.isEmpty() -> EmptyState(message = "还没有视频")
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize().padding(horizontal = 5.dp),
                contentPadding = PaddingValues(top = 5.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are addressed by index so the position can drive paging. In a 20-item
                // list, indexes 17, 18 and 19 are within three of the end, and while not loading
                // and not finished they compose an effect that calls loadMore. Keying that effect
                // on ui.page lets it run again after the page number changes.
                items(ui.list.size) { i ->
                    val v = ui.list[i]
                    // A tap opens the video detail route with the video id.
                    MyVideoCard(v, onClick = { navController.navigate("video_detail?id=${v.id}") })
                    // Request the next page when nearing the end of the list
                    if (i >= ui.list.size - 3 && !ui.loading && !ui.finished) LaunchedEffect(ui.page) { vm.loadMore() }
                }
                // The footer spans both columns through maxLineSpan and appears only after the
                // last page.
                if (ui.finished && ui.list.isNotEmpty()) item(span = { GridItemSpan(maxLineSpan) }) { NoMore() }
            }
        }
    }
}

@Composable
private fun NoMore() {
    Text(
        "没有更多了",
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        color = UiTheme.TEXT_HINT,
        fontSize = 12.sp,
        textAlign = TextAlign.Center,
    )
}

// Card for one of the user's videos: cover with a play badge and duration,
// then the title and creation time.
@Composable
fun MyVideoCard(video: MyVideo, onClick: () -> Unit) {
    LureCard(Modifier.fillMaxWidth(), onClick = onClick) {
        Column {
            // The cover box is 4:3 on a black background, with the play badge centred over the
            // image.
            Box(
                Modifier.fillMaxWidth().aspectRatio(4f / 3f).background(Color.Black),
                contentAlignment = Alignment.Center,
            ) {
                NetworkImage(video.cover_url, Modifier.fillMaxSize(), emoji = "🎬")
                Box(
                    Modifier.size(34.dp)
                        .background(Color.Black.copy(alpha = 0.5f), CircleShape), Alignment.Center,
                ) { Text("▶", color = Color.White, fontSize = 13.sp) }
                // The duration is shown in whole seconds as given, so 95 shows "95s"; zero or a
                // negative value hides the badge.
                if (video.duration > 0) {
                    Text(
                        "${video.duration}s",
                        Modifier.align(Alignment.TopEnd).padding(6.dp)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(4.dp))
                            .padding(horizontal = 5.dp, vertical = 1.dp),
                        color = Color.White, fontSize = 10.sp,
                    )
                }
            }
            Column(Modifier.padding(horizontal = 8.dp, vertical = 3.dp)) {
                Text(
                    video.title, color = Color(0xFF333333), fontSize = 13.sp, fontWeight = FontWeight.Medium,
                    maxLines = 2, overflow = TextOverflow.Ellipsis,
                )
                Text(
                    video.create_time, color = Color(0xFF999999), fontSize = 11.sp,
                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

// ================= 我的收藏 =================
@Composable
fun FavoritesScreen(navController: NavHostController) {
    // Favourites, grouped by target type. The vertical sidebar switches the type and reloads the
    // list, and removal goes through a confirmation dialog driven by the pending state.
    val vm: FavoritesViewModel = hiltViewModel()
    // state is kept as a State object rather than delegated, so the reads below go through
    // state.value.
    val state = vm.ui.collectAsStateWithLifecycle()
    // selTab holds the tab key. It starts at the first FAV_TABS key, the same key the initial load
    // below uses.
    var selTab by remember { mutableStateOf(FAV_TABS.first().first) }
    // pending holds the favourite waiting for removal confirmation, and a non-null value shows the
    // dialog at the bottom. It is passed to the row content, which can set it.
    val pending = remember { mutableStateOf<Favorite?>(null) }
    LaunchedEffect(Unit) { vm.load(FAV_TABS.first().first) }

    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("我的收藏", onBack = { navController.popBackStack() })
        // The Box stacks the list and the sidebar in the space below the top bar. Picking a tab
        // both moves the highlight and reloads for that key, and picking the current tab reloads
        // it again.
        Box(Modifier.fillMaxSize().weight(1f)) {
            when {
                state.value.loading && state.value.list.isEmpty() -> LoadingFull()
                state.value.list.isEmpty() -> EmptyState(text = "还没有收藏")
                else -> {
                    // The 44dp end padding keeps the cards clear of the 30dp sidebar drawn over
                    // the right edge.
                    LazyColumn(
                        Modifier.fillMaxSize().padding(start = 5.dp, top = 5.dp, end = 44.dp, bottom = 5.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Each row comes from FavoritesItemContent, given the whole list and the
                        // index and invoked with the current item scope.
                        items(state.value.list.size) { i ->
                            FavoritesItemContent(state.value.list, navController, pending)(this, i)
                        }
                    }
                }
            }
            // Tab sidebar pinned to the right edge, over the list's right padding
            FavoritesSidebar(
                selTab,
                { selTab = it; vm.load(it) },
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }
    }

    if (pending.value != null) {
        // The confirm handler copies pending into a local before clearing it, so vm.cancel still
        // gets the item after the dialog state is reset. Dismissing or cancelling only clears
        // pending, and the favorite stays.
        AlertDialog(
            onDismissRequest = FavoriteCancelClear(pending),
            confirmButton = {
                Text(
                    "确定",
                    Modifier.clickable(onClick = FavoriteCancelAction(vm, pending)),
                    color = UiTheme.GREEN,
                )
            },
            dismissButton = {
                Text("取消", Modifier.clickable(onClick = FavoriteCancelClear(pending)), color = UiTheme.TEXT_HINT)
            },
            title = { Text("提示") },
            text = { Text("确定取消收藏？") },
        )
    }
}

// ==== 收藏夹 ====

@Composable
private fun FavoritesSidebar(
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rounded only on the left, since the sidebar sits flush against the right edge of the screen.
    val shape = RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp)
    // A 30dp-wide, slightly translucent white column; the shadow separates it from the cards
    // underneath.
    Column(
        modifier = modifier
            .shadow(4.dp, shape)
            .clip(shape)
            .background(Color.White.copy(alpha = 0.95f))
            .width(30.dp)
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // One tab per FAV_TABS entry, in list order. The selected tab is filled green with white,
        // semibold text.
        FAV_TABS.forEach { (key, label) ->
            val sel = selected == key
            Box(
                Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(key) },
                contentAlignment = Alignment.Center,
            ) {
                // Tab label is drawn vertically, one character per line
                Column(
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(if (sel) UiTheme.GREEN else Color.Transparent)
                        .padding(horizontal = 3.dp, vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    label.forEach { ch ->
                        Text(
                            ch.toString(),
                            color = if (sel) Color.White else Color(0xFF666666),
                            fontSize = 11.sp,
                            fontWeight = if (sel) FontWeight.SemiBold else FontWeight.Normal,
                            lineHeight = 15.sp,
                        )
                    }
                }
            }
        }
    }
}

// Maps a favourite to the navigation route of its detail screen; unknown types map to "".
private fun Favorite.detailRoute(): String = when (target_type) {
    "fishing_spot" -> "fishing_detail?id=${target_id}"
    "hydrology_station" -> "hydrology_station_detail?id=${target_id}"
    "post" -> "video_detail?id=${target_id}"
    "moment" -> "article_detail?id=${target_id}"
    "fish_shop" -> "shop_detail?id=${target_id}"
    "secondhand" -> "secondhand_detail?id=${target_id}"
    "brand" -> "brand_detail?id=${target_id}"
    "product" -> "product_detail?id=${target_id}"
    "manufacturer_asset" -> "manufacturer_asset_detail?id=${target_id}"
    else -> ""
}

// Click handlers of one favourites row (FavoritesItemContent): open the detail page (none for an
// unknown type), or ask to remove it.
internal fun favoriteCardClick(navController: NavHostController, f: Favorite): () -> Unit = {
    f.detailRoute().takeIf { it.isNotEmpty() }?.let { navController.navigate(it) }
}

/**
 * Only records the favourite in pending; the removal itself waits for the dialog's confirm.
 */
internal fun cancelFavoriteClick(f: Favorite, pending: MutableState<Favorite?>): () -> Unit = { pending.value = f }

/**
 * Lists submitted reports in CommonListScreen; tapping a row opens the detail route with the
 * report id.
 */
@Composable
fun MyReportsScreen(navController: NavHostController) {
    val vm: MyReportsViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.load() }
    CommonListScreen("我的举报", ui.loading, "暂无举报", navController) {
        items(ui.list) { r -> ReportRow(r) { navController.navigate("my_report_detail?id=${r.id}") } }
    }
}

@Composable
fun MyReportDetailScreen(navController: NavHostController, id: String?) {
    val vm: MyReportDetailViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    // Loads only when an id was given; a null id triggers no request.
    LaunchedEffect(id) { if (id != null) vm.load(id) }
    // Three branches: the loader while the first fetch runs and no report is held, ErrorFull with
    // retry when there is still no report, otherwise the body. The non-null assertion is reached
    // only in that last branch, after both null checks.
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) { TopBar("举报详情", { navController.popBackStack() }) ; if (ui.loading && ui.report == null) LoadingFull() else if (ui.report == null) ErrorFull(text = ui.error, onRetry = { if (id != null) vm.load(id) }) else ReportDetailBody(ui.report!!) }
}

// Report detail body: a scrollable column with a gradient header (handling status) and two
// detail cards (report information and handling result).
@Composable
private fun ReportDetailBody(report: MyReport) {
    // handle_status drives the header. 1 is green for an upheld report, 2 is red for a rejected
    // one, and any other code, including 0, is orange for pending.
    val headerColors = when (report.handle_status) {
        1 -> listOf(Color(0xFF07C160), Color(0xFF06AD56))
        2 -> listOf(Color(0xFFE74C3C), Color(0xFFC0392B))
        else -> listOf(Color(0xFFFFA500), Color(0xFFFF8C00))
    }
    val headerTitle = when (report.handle_status) {
        1 -> "举报成立"
        2 -> "举报驳回"
        else -> "待处理"
    }
    val headerDesc = when (report.handle_status) {
        1 -> "经平台核实举报成立，已对被举报内容进行处理"
        2 -> "经平台核实暂未发现违规，举报未成立"
        else -> "您的举报已提交，平台正在核实处理"
    }
    // The reply falls back to handle_remark when handle_reply is blank; if both are blank, the
    // reply row is hidden.
    val resultReply = report.handle_reply.ifBlank { report.handle_remark }
    // The time prefers handle_time, then handle_reply_time, cut to 16 characters, so "yyyy-MM-dd
    // HH:mm:ss" becomes "yyyy-MM-dd HH:mm". If both are blank the result is empty, which hides the
    // time row.
    val resultTime = shortDateTime(report.handle_time.ifBlank { report.handle_reply_time })

    // The gradient header scrolls together with the cards.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The gradient runs left to right between the two status colours.
        Column(
            modifier = Modifier.fillMaxWidth().background(Brush.horizontalGradient(headerColors)).padding(horizontal = 16.dp, vertical = 20.dp)
        ) {
            Text("处理状态", color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp)
            Text(headerTitle, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 4.dp))
            Text(headerDesc, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
        }

        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp)) {
            DetailCard("举报信息") {
                // Shows the mapped label, the raw type for an unknown code, or "-" when the type
                // is empty.
                DetailRow("业务类型", reportGroupText(report.report_type))
                val violation = reportViolationText(report.violation_type)
                // The row appears only for non-empty text: a known code shows its label, an
                // unknown code shows raw, and an empty code hides the row.
                if (violation.isNotEmpty()) DetailRow("违规类型", violation)
                DetailRow("被举报对象", report.target_title.ifBlank { "-" })
                DetailRow("举报原因", report.report_reason.ifBlank { "-" })
                // The description is omitted when blank; multiline aligns long text to the start.
                if (report.description.isNotBlank()) DetailRow("补充说明", report.description, multiline = true)
                DetailRow("举报时间", shortDateTime(report.create_time))
            }
            DetailCard("处理结果") {
                // Uses reportResultText's words with reportStatusColor's colour, so status 2 reads
                // as rejected in red.
                DetailRowValue("处理结果", reportResultText(report.handle_status), reportStatusColor(report.handle_status))
                if (resultReply.isNotBlank()) DetailRow("处理意见", resultReply, multiline = true)
                if (resultTime.isNotEmpty()) DetailRow("处理时间", resultTime)
                // Only status 0 adds the waiting notice. Other unknown codes get the pending
                // header and result text, but no notice.
                if (report.handle_status == 0) {
                    Text(
                        "平台还未给出处理结果，请耐心等待",
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp)
                            .background(Color(0xFFFFFBE6), RoundedCornerShape(4.dp)).padding(10.dp),
                        color = Color(0xFFD48806),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/**
 * Lists the user's feedback records as cards inside CommonListScreen.
 */
@Composable
fun FeedbackListScreen(navController: NavHostController) {
    val vm: FeedbackListViewModel = hiltViewModel()
    val state by vm.ui.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.load() }

    CommonListScreen("我的反馈", state.loading, "暂无反馈记录", navController) {
        // type, content and reply are nullable, and each is shown only when it is non-blank.
        items(state.list) { f ->
            SurfaceCard(modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp)) {
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    StatusChip(status = f.status)
                    if (!f.type.isNullOrBlank()) {
                        Text(f.type, color = TextPrimary, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(top = 6.dp))
                    }
                    if (!f.content.isNullOrBlank()) {
                        Text(f.content, color = TextSecondary, modifier = Modifier.padding(top = 6.dp))
                    }
                    // An official reply sits in a green-tinted box after its prefix.
                    if (!f.reply.isNullOrBlank()) {
                        Box(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth()
                                .background(AccentGreen.copy(alpha = 0.14f), RoundedCornerShape(10.dp))
                                .padding(10.dp)
                        ) {
                            Text("官方回复：${f.reply}", color = AccentGreen)
                        }
                    }
                    // The date line is always present and is empty when createTime is missing or
                    // shorter than 10 characters.
                    Text(reviewDate(f.createTime), color = TextMuted, modifier = Modifier.padding(top = 8.dp), textAlign = TextAlign.Start)
                }
            }
        }
    }
}

// Turns an ISO-like timestamp into its "yyyy-MM-dd" part; empty when missing or too short.
private fun reviewDate(v: String?): String = v?.replace("T", " ")?.takeIf { it.length >= 10 }?.substring(0, 10).orEmpty()

/**
 * Local aliases of UiTheme colours, used by the feedback cards.
 */
private val TextPrimary = UiTheme.TEXT_PRIMARY
private val TextSecondary = UiTheme.TEXT_SECONDARY
private val TextMuted = UiTheme.TEXT_HINT
private val AccentGreen = UiTheme.GREEN

@Composable
private fun SurfaceCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // White surface with 12dp corners, filling the width after the caller's modifier.
    Surface(modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = Color.White, content = content)
}

// A feedback record's status, in the report status words and colours.
@Composable
private fun StatusChip(status: Int) {
    Text(reportStatus(status), color = reportStatusColor(status), fontSize = 12.sp)
}

/**
 * Notice list. The loader shows only while loading with nothing held. An empty list always shows
 * ErrorFull with retry, carrying the error text, or the no-notices message when the error is
 * blank.
 */
@Composable
fun NoticeListScreen(navController: NavController) {
    val vm: NoticeListViewModel = hiltViewModel()
    val s by vm.ui.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { vm.load() }
    Column(Modifier.fillMaxSize().background(Color(0xFFFAFBFD))) {
        TopBar("公告", onBack = { navController.popBackStack() })
        when {
            s.loading && s.list.isEmpty() -> LoadingFull()
            s.list.isEmpty() -> ErrorFull(message = s.error.ifBlank { "暂无公告" }, onRetry = { vm.load() })
            else -> androidx.compose.foundation.lazy.LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each card opens the notice detail route by id.
                items(s.list) { NoticeItem(it) { navController.navigate("notice_detail?id=${it.id}") } }
            }
        }
    }
}

/**
 * Flat card (0dp elevation) showing the title and the raw create_time.
 */
@Composable private fun NoticeItem(n: Notice, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(12.dp)
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(n.notice_title, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.height(4.dp))
            Text(n.create_time, fontSize = 12.sp, color = UiTheme.TEXT_HINT)
        }
    }
}

@Composable
fun NoticeDetailScreen(navController: NavHostController, id: String?) {
    val vm: NoticeDetailViewModel = hiltViewModel()
    val s by vm.ui.collectAsStateWithLifecycle()
    // Loads by id when one is given; the same call serves as the retry action below.
    LaunchedEffect(id) { if (id != null) vm.load(id) }
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5))) {
        TopBar("公告", onBack = { navController.popBackStack() })
        when {
            // The loader shows only while no notice is held, so a notice already loaded stays
            // visible during a reload.
            s.loading && s.notice == null -> LoadingFull()
            s.notice != null -> {
                val n = s.notice!!
                Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(n.notice_title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Spacer(Modifier.height(8.dp))
                    Text(n.create_time, fontSize = 12.sp, color = UiTheme.TEXT_HINT)
                    Spacer(Modifier.height(12.dp))
                    // The content is rendered as plain text.
                    Text(n.notice_content, fontSize = 14.sp, color = UiTheme.TEXT_SECONDARY)
                }
            }
            else -> ErrorFull(message = s.error) { if (id != null) vm.load(id) }
        }
    }
}

/**
 * Static page of instructions; it changes no setting.
 */
@Composable
fun ServerScreen(navController: NavController) {
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        TopBar("服务器地址", onBack = { navController.popBackStack() })
        Text("请在登录页修改 BASE_URL 即可（非模拟器可使用与电脑，如 192.168.x.x:8080）", color = UiTheme.TEXT_HINT, fontSize = 14.sp)
    }
}

/**
 * Feedback form. Type, contact and images live in the view model's state through its setters,
 * while the body text stays local and is handed over only on submit.
 */
@Composable
fun FeedbackScreen(navController: NavHostController) {
    val vm: FeedbackSubmitViewModel = hiltViewModel()
    val ui by vm.ui.collectAsStateWithLifecycle()
    var content by remember { mutableStateOf("") }

    val pickImages = ImagePickerUtil.rememberImagePicker { uris ->
        val strs = uris.map { it.toString() }
        // Picked Uris are stored as strings after the existing ones, and take(5) caps the total.
        // With 3 already chosen and 4 picked, only the first 2 new ones are kept.
        vm.setImages((ui.images + strs).take(5))
    }

    // After a successful submit a dialog appears; both its button and dismissing it leave the
    // screen.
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
            // Five fixed types; each chip sends its code to vm.setType, and the selection is read
            // back from ui.type.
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
                    // The counter sits over the text area's bottom-right corner, showing
                    // content.length against 500.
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
                        // The add tile is always first and always tappable; the five-image cap is
                        // applied when picked images are merged.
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
                            // A chosen image shows as a generic image icon, not a thumbnail. Its
                            // delete badge removes that string from the list, and List minus drops
                            // only the first match if the same Uri appears twice.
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
                // The contact goes to the view model on every keystroke through setContact, and
                // the field reads it back from ui.contact.
                PublishInput(
                    value = ui.contact,
                    onChange = { vm.setContact(it) },
                    placeholder = "手机号/邮箱/微信，便于我们回复"
                )
            }

            ui.error?.let { Text(it, style = TextStyle(color = Color(0xFFE54D42), fontSize = 12.sp)) }

            Spacer(Modifier.height(10.dp))
            // Submit passes the local content; type, images and contact were already handed over
            // through the setters above. The button is disabled while a submission is running.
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

/**
 * The chip is selected when ui.type equals its code. clip comes before background and clickable,
 * so both the fill and the ripple follow the 16dp rounding.
 */
@Composable
private fun FeedbackTypeChip(label: String, value: String, ui: FeedbackSubmitUi, vm: FeedbackSubmitViewModel) {
    val selected = ui.type == value
    Text(
        label,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) UiTheme.GREEN else Color(0xFFF0F3F5))
            .clickable { vm.setType(value) }
            .padding(horizontal = 14.dp, vertical = 6.dp),
        color = if (selected) Color.White else UiTheme.TEXT_SECONDARY,
        fontSize = 13.sp,
    )
}

/**
 * About page: app identity, an about text, contact rows with copy, the current server URL, and
 * download rows that open a QR dialog. A server value replaces its built-in fallback whenever it
 * is non-blank.
 */
@Composable
fun AboutScreen(navController: NavHostController, vm: AboutViewModel = hiltViewModel()) {
    val state by vm.ui.collectAsStateWithLifecycle()
    // One dialog serves all three download rows; the tapped row fills in the title and URL before
    // showQr is set.
    var qrTitle by remember { mutableStateOf("") }
    var qrUrl by remember { mutableStateOf("") }
    var showQr by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { vm.load() }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5))
            .verticalScroll(rememberScrollState())
    ) {
        TopBar("关于我们", onBack = { navController.popBackStack() })
        Column(Modifier.padding(16.dp)) {
            Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(28.dp))
                Image(
                    painter = painterResource(R.drawable.app_logo),
                    contentDescription = "logo",
                    modifier = Modifier.size(70.dp).clip(RoundedCornerShape(14.dp))
                )
                Spacer(Modifier.height(12.dp))
                Text("码农路亚", color = UiTheme.TEXT_PRIMARY, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                Spacer(Modifier.height(8.dp))
                // An empty version falls back to the built-in string, as the about text does
                // below.
                val appVersion = state.version.ifBlank { "1.0.0" }
                Text("v$appVersion", color = UiTheme.TEXT_HINT, fontSize = 12.sp)
            }

            Spacer(Modifier.height(20.dp))

            CardBox(Modifier.fillMaxWidth()) {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    Text(
                        "关于我们",
                        style = TextStyle(color = UiTheme.TEXT_PRIMARY, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                    )
                    Spacer(Modifier.height(10.dp))
                    val aboutText = state.about.ifBlank { "钓鱼路亚助手是面向路亚爱好者的综合服务平台，提供钓点分享、商品交易、闲置买卖、社区互动等一站式服务。" }
                    Text(
                        text = aboutText,
                        style = TextStyle(color = UiTheme.TEXT_SECONDARY, fontSize = 14.sp, lineHeight = 22.sp)
                    )
                }
            }

            Spacer(Modifier.height(12.dp))

            CardBox(Modifier.fillMaxWidth()) {
                Column(Modifier.fillMaxWidth()) {
                    val ctx = LocalContext.current

                    // Puts the given text on the system clipboard
                    fun copy(text: String) {
                        // copy writes plain text with a null label to the primary clip and shows
                        // no toast.
                        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                    }

                    // The shown value and the copied value use the same fallback, so what is
                    // copied matches what the row displays.
                    val wechat = state.wechat.ifBlank { "demo_service" }
                    AboutCopyRow("💬", "客服微信", wechat) {
                        copy(state.wechat.ifBlank { "demo_service" })
                    }
                    val email = state.email.ifBlank { "service@support.example" }
                    AboutCopyRow("📧", "客服邮箱", email) {
                        copy(state.email.ifBlank { "service@support.example" })
                    }
                    Row(
                        Modifier.fillMaxWidth().padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("🌐", style = TextStyle(fontSize = 16.sp))
                        Spacer(Modifier.width(10.dp))
                        Text("服务器地址", style = TextStyle(color = UiTheme.TEXT_PRIMARY, fontSize = 14.sp))
                        Spacer(Modifier.weight(1f))
                        // Shows the base URL of the current EnvManager environment, cut to one
                        // line.
                        Text(
                            text = EnvManager.current.baseUrl,
                            style = TextStyle(color = UiTheme.TEXT_SECONDARY, fontSize = 14.sp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // A row with a blank URL shows "coming soon" and toasts its tip instead of
                    // opening the dialog.
                    AboutDownloadRow("🤖", "安卓app下载", state.androidDownload, "暂未开放安卓下载") { title, url ->
                        qrTitle = title; qrUrl = url; showQr = true
                    }
                    AboutDownloadRow("🍎", "苹果app下载", state.iosDownload, "暂未开放苹果下载") { title, url ->
                        qrTitle = title; qrUrl = url; showQr = true
                    }
                    AboutDownloadRow("📱", "鸿蒙app下载", state.hmDownload, "暂未开放鸿蒙下载") { title, url ->
                        qrTitle = title; qrUrl = url; showQr = true
                    }
                }
            }
        }

        // Dialog opens in its own window, so scrolling the column does not move it.
        if (showQr) {
            DownloadQrDialog(title = qrTitle, url = qrUrl, onDismiss = {
                showQr = false
            })
        }
    }
}

// Row with an icon, a label, the value (single line, ellipsized) and a copy button.
@Composable
private fun AboutCopyRow(icon: String, title: String, value: String, onCopy: () -> Unit) {
    // Only the copy chip is clickable. The value is single-line and ellipsized, so a long value
    // does not push the chip off the row.
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(icon, fontSize = 16.sp)
        Spacer(Modifier.width(10.dp))
        Text(title, fontSize = 14.sp, color = UiTheme.TEXT_PRIMARY)
        Spacer(Modifier.weight(1f))
        Text(value, fontSize = 14.sp, color = UiTheme.TEXT_SECONDARY, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Spacer(Modifier.width(10.dp))
        Text("复制", fontSize = 12.sp, color = UiTheme.GREEN, modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(Color(0xFFF0FAF4)).clickable(onClick = onCopy).padding(horizontal = 10.dp, vertical = 4.dp))
    }
}

/**
 * Shows the given URL as text in place of web content; a null url leaves only the label.
 */
@Composable
fun WebViewScreen(navController: NavHostController, url: String?) {
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopBar("网页", onBack = { navController.popBackStack() })
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("网页内容：${url ?: ""}", fontSize = 12.sp, color = UiTheme.TEXT_HINT)
        }
    }
}

@Composable
fun ImagePreviewScreen(navController: NavHostController, url: String?) {
    // A null or blank url gives an empty list and a black screen with the no-image text. Otherwise
    // the preview opens at index 0 of a one-item list, and closing it pops back.
    val urls = listOfNotNull(url?.takeIf { it.isNotBlank() })
    if (urls.isEmpty()) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.Center,
        ) {
            Text("无图片", color = Color.White, fontSize = 14.sp)
        }
    } else {
        FullScreenImagePreview(urls, 0) { navController.popBackStack() }
    }
}

/**
 * Post audit codes shared by postStatus, postStatusColor and postStatusBg.
 */
private const val STATUS_DRAFT = 0
private const val STATUS_PENDING = 1
private const val STATUS_APPROVED = 2
private const val STATUS_REJECTED = 3

/**
 * Any other code shows as unknown.
 */
private fun postStatus(s: Int) = when (s) { STATUS_DRAFT -> "草稿"; STATUS_PENDING -> "待审核"; STATUS_APPROVED -> "已通过"; STATUS_REJECTED -> "已拒绝"; else -> "未知" }
/**
 * Unknown codes fall back to the draft grey.
 */
private fun postStatusColor(s: Int) = when (s) {
    STATUS_DRAFT -> androidx.compose.ui.graphics.Color(0xFF999999)
    STATUS_PENDING -> androidx.compose.ui.graphics.Color(0xFFFF9500)
    STATUS_APPROVED -> androidx.compose.ui.graphics.Color(0xFF07C160)
    STATUS_REJECTED -> androidx.compose.ui.graphics.Color(0xFFE74C3C)
    else -> androidx.compose.ui.graphics.Color(0xFF999999)
}
/**
 * Draft and unknown codes share the neutral grey badge.
 */
private fun postStatusBg(s: Int) = when (s) {
    STATUS_PENDING -> androidx.compose.ui.graphics.Color(0xFFFFF7E6)
    STATUS_APPROVED -> androidx.compose.ui.graphics.Color(0xFFF0F9F0)
    STATUS_REJECTED -> androidx.compose.ui.graphics.Color(0xFFFFF0F0)
    else -> androidx.compose.ui.graphics.Color(0xFFF2F2F2)
}
/**
 * Report handling codes: 0 pending, 1 handled, 2 rejected, anything else unknown. The feedback
 * list reuses these words and colours.
 */
private fun reportStatus(s: Int) = when (s) { 0 -> "待处理"; 1 -> "已处理"; 2 -> "已驳回"; else -> "未知" }
private fun reportStatusColor(s: Int) = when (s) {
    0 -> androidx.compose.ui.graphics.Color(0xFFFA9D3B)
    1 -> androidx.compose.ui.graphics.Color(0xFF52C41A)
    2 -> androidx.compose.ui.graphics.Color(0xFFFA5151)
    else -> androidx.compose.ui.graphics.Color(0xFF999999)
}

/**
 * A mapped type shows its label, an unknown type shows as given, and an empty one shows "-"; for
 * example "video" maps to its label while "xyz" stays "xyz".
 */
private fun reportGroupText(t: String) = reportGroupMap[t] ?: t.ifEmpty { "-" }
private fun reportViolationText(t: String) = reportViolationMap[t] ?: t

/**
 * Shared list scaffold: a top bar with back, a full-screen loader while loading, and otherwise a
 * LazyColumn filled by the caller's content. Emptiness is measured from the list's own layout, so
 * callers pass no data, and the empty text overlays the list when it holds no items.
 */
@Composable
private fun CommonListScreen(title: String, loading: Boolean, empty: String, navController: NavHostController, content: androidx.compose.foundation.lazy.LazyListScope.() -> Unit) {
    Column(Modifier.fillMaxSize().background(Color(0xFFF5F5F5)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopBar(title) { navController.popBackStack() }
        if (loading) {
            LoadingFull()
        } else {
            val listState = rememberLazyListState()
            // derivedStateOf recomposes its readers only when the result flips between empty and
            // non-empty, not on every layout pass. The count comes from the latest layout.
            val isEmpty by remember { derivedStateOf { listState.layoutInfo.totalItemsCount == 0 } }
            Box(Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize().padding(5.dp),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    content()
                }
                // The empty state is drawn over the list inside the same Box.
                if (isEmpty) EmptyState(text = empty)
            }
        }
    }
}

// Card for one favorite entry; its content is laid out according to the target type.
@Composable
fun FavoriteCard(f: Favorite, onClick: () -> Unit) {
    // target is nullable, so every field below is read with ?. and falls back to an empty string,
    // 0 or 0.0.
    val t = f.target
    CardBox(Modifier.fillMaxWidth().clickable { onClick() }.padding(12.dp)) {
        when (f.target_type) {
            "hydrology_station" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Stations pass no image URL, so NetworkImage gets null along with the wave emoji.
                NetworkImage(null, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🌊")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.station_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text("${t?.province_name ?: ""}${t?.city_name ?: ""} · ${t?.district_name ?: ""}", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                    if (!t?.river_name.isNullOrBlank()) {
                        Text("河道 ${t?.river_name}", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                    }

                    // The water level appears only when present, formatted to two decimals, so 1.5
                    // shows "1.50m".
                    t?.latest_water_level?.let { level ->
                        Text("水位 ${String.format("%.2f", level)}m", color = Color(0xFFFA5151), fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
            "product" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.main_image_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🛍️")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.product_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                    Text(t?.category_name ?: "", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                    PriceText(t?.price ?: 0.0, TextStyle(color = UiTheme.ORANGE, fontSize = 15.sp, fontWeight = FontWeight.Bold))
                }
            }
            "manufacturer_asset" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Uses the cover first and the main image when there is no cover.
                NetworkImage(t?.cover_url ?: t?.main_image_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🏭")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.title ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text("${t?.active_asset_count ?: 0}个在产设备", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
            "moment", "post" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Moments and posts share one layout: the first image or else the cover, and the
                // title or else the content.
                NetworkImage(t?.images?.firstOrNull() ?: t?.cover_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "📝")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.title ?: t?.content ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                    Text("${t?.view_count ?: 0}浏览 · ${t?.like_count ?: 0}赞", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
            "brand" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.logo_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🏷️")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.brand_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text(t?.region_name ?: "", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
            "secondhand" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.images?.firstOrNull(), Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "♻️")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.title ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                    PriceText(t?.price ?: 0.0, TextStyle(color = UiTheme.ORANGE, fontSize = 15.sp, fontWeight = FontWeight.Bold))
                }
            }
            "fishing_spot" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.cover_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "📍")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.spot_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    Text("${t?.province_name ?: ""}${t?.city_name ?: ""} · ${t?.area_name ?: ""}${t?.street_name ?: ""}", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                    // The rating prints as the raw double, so 4.5 shows "4.5分"; missing values
                    // show 0.0 and 0.
                    Text("${t?.avg_rating ?: 0.0}分 · ${t?.review_count ?: 0}条评价", color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
            "fish_shop" -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                NetworkImage(t?.cover_url ?: t?.main_image_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "🏪")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(t?.shop_name ?: "", fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            else -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Unknown types use the favourite's own cover and title and show the raw
                // target_type as the subtitle.
                NetworkImage(f.cover_url ?: t?.main_image_url, Modifier.size(64.dp).clip(RoundedCornerShape(6.dp)), "⭐")
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(f.title ?: "收藏", fontSize = 13.sp)
                    Text(f.target_type, color = UiTheme.TEXT_HINT, fontSize = 11.sp)
                }
            }
        }
    }
}

@Composable
private fun DetailCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    // The outer 5dp vertical padding lies outside the white background, spacing stacked cards
    // apart.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 5.dp)
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(title, color = Color(0xFF333333), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(10.dp))
        content()
    }
}

@Composable
private fun DetailRow(label: String, value: String, multiline: Boolean = false) {
    // The label sits at the left and the value fills the rest. A short value is end-aligned, while
    // a multiline value is start-aligned so long text reads from the left.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(label, color = Color(0xFF999999), fontSize = 13.sp)
        Spacer(Modifier.width(10.dp))
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = Color(0xFF333333),
            fontSize = 13.sp,
            textAlign = if (multiline) TextAlign.Start else TextAlign.End
        )
    }
}

@Composable
private fun DetailRowValue(label: String, value: String, color: Color) {
    // Like DetailRow, but always end-aligned, vertically centred and semibold in the given colour.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = Color(0xFF999999), fontSize = 13.sp)
        Spacer(Modifier.width(10.dp))
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = color,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Shorter result words for the detail card. Any code other than 1 or 2 reads as pending here,
 * whereas reportStatus shows such codes as unknown.
 */
private fun reportResultText(s: Int) = when (s) { 1 -> "通过"; 2 -> "驳回"; else -> "待处理" }

/**
 * Keeps the first 16 characters; shorter strings, including an empty one, are returned unchanged.
 */
private fun shortDateTime(t: String) = if (t.length >= 16) t.substring(0, 16) else t

// One report entry as a tappable card with its type, target, status and time.
@Composable
internal fun ReportRow(report: MyReport, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(Color.White).clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick).padding(12.dp)
    ) {
        Column(Modifier.weight(1f)) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                // The weight makes the group label truncate first, leaving the violation label at
                // its natural width on the right.
                Text(
                    reportGroupText(report.report_type),
                    Modifier.weight(1f),
                    color = UiTheme.GREEN,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                if (report.violation_type.isNotEmpty()) Text(
                    reportViolationText(report.violation_type),
                    color = UiTheme.TEXT_PRIMARY,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.height(6.dp))
            // Falls back to "-" only for an empty title; a whitespace-only title is shown as it
            // is.
            Text(
                report.target_title.ifEmpty { "-" },
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                Text(
                    reportStatus(report.handle_status),
                    color = reportStatusColor(report.handle_status),
                    fontSize = 11.sp
                )
                Spacer(Modifier.weight(1f))
                // The create time is shown raw, not shortened, and is omitted when empty.
                if (report.create_time.isNotEmpty()) Text(
                    report.create_time,
                    color = UiTheme.TEXT_HINT,
                    fontSize = 11.sp
                )
            }
        }
    }
}

// The My Reviews screen: top bar, loading, empty and list states, and a pull-to-refresh list.
@Composable
fun MyReviewsScreen(navController: NavHostController) {
    val vm: MyReviewsViewModel = hiltViewModel()
    val state by vm.ui.collectAsStateWithLifecycle()
    // load(true) starts the list; the same call is the pull-to-refresh action, and load(false)
    // below asks for more.
    LaunchedEffect(Unit) { vm.load(true) }
    val listState = rememberLazyListState()
    // Loads the next page once the last item becomes visible.
    LaunchedEffect(listState) {
        // distinctUntilChanged lets through only changes of the last visible index. state is read
        // through its delegate when each value arrives, so the check sees the current list size
        // and loadingMore. With 10 reviews, a last visible index of 9, or 10 for the loading row,
        // triggers a load.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.distinctUntilChanged().collect { last ->
            if (last != null && last >= state.list.size - 1 && !state.loadingMore) {
                vm.load(false)
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TopBar(title = "我的评论", onBack = { navController.popBackStack() })
        when {
            state.loading && state.list.isEmpty() -> LoadingFull()
            state.list.isEmpty() -> EmptyState(text = "暂无评论")
            else -> {
                // Pull-to-refresh exists only in the non-empty branch, and the indicator follows
                // state.refreshing.
                val pullRefreshState = rememberPullRefreshState(refreshing = state.refreshing, onRefresh = { vm.load(true) })
                Box(modifier = Modifier.pullRefresh(pullRefreshState).fillMaxSize()) {
                    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState, verticalArrangement = Arrangement.spacedBy(0.dp)) {
                        // Rows are keyed by review id. LazyColumn requires unique keys, so an id
                        // repeated across pages breaks the list.
                        itemsIndexed(state.list, key = { _, review -> review.id }) { i, _ ->
                            ReviewItemContent(state.list, navController)(this, i)
                        }
                        // The loading row adds one index after the last review.
                        if (state.loadingMore) {
                            item { LoadingItemText() }
                        }
                    }
                    PullRefreshIndicator(refreshing = state.refreshing, state = pullRefreshState, modifier = Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }
}

@Composable
private fun AboutDownloadRow(
    icon: String,
    title: String,
    url: String,
    emptyTip: String,
    onShowQr: (String, String) -> Unit
) {
    // clickable comes after padding, so only the inner content area responds to taps.
    val context = LocalContext.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable {
                // A non-blank url goes to onShowQr together with the row title; a blank one shows
                // emptyTip as a short toast.
                if (url.isNotBlank()) onShowQr(title, url) else Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(icon, style = TextStyle(fontSize = 16.sp))
        Spacer(Modifier.width(10.dp))
        Text(title, style = TextStyle(color = UiTheme.TEXT_PRIMARY, fontSize = 14.sp))
        Spacer(Modifier.weight(1f))
        Text(
            if (url.isNotBlank()) "点击显示二维码" else "敬请期待",
            style = TextStyle(color = UiTheme.GREEN, fontSize = 14.sp)
        )
    }
}

@Composable
private fun DownloadQrDialog(title: String, url: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // QR code image for the download link, rendered by the backend
    val qrImage = "${EnvManager.current.baseUrl}/api/v1/qrcode?text=${Uri.encode(url)}&size=600"
    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = Color.White
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(title, fontSize = 18.sp, color = UiTheme.TEXT_PRIMARY)
                Spacer(Modifier.height(8.dp))
                // The full link is shown as text under the title.
                Text(url, fontSize = 13.sp, color = UiTheme.TEXT_SECONDARY, textAlign = TextAlign.Center)
                Spacer(Modifier.height(16.dp))
                Box(
                    modifier = Modifier.fillMaxWidth(0.85f).aspectRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // Coil loads the image from qrImage. Its text parameter was encoded with
                    // Uri.encode, so a link with spaces or & stays one parameter: "a b&c" is sent
                    // as "a%20b%26c".
                    Image(
                        painter = rememberAsyncImagePainter(qrImage),
                        contentDescription = title,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                Spacer(Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Copies the raw, unencoded link under the label download_url and confirms
                    // with a toast; the dialog stays open.
                    TextButton(onClick = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("download_url", url))
                        Toast.makeText(context, "已复制链接", Toast.LENGTH_SHORT).show()
                    }) {
                        Text("复制链接", color = UiTheme.GREEN)
                    }
                    TextButton(onClick = onDismiss) {
                        Text("关闭", color = UiTheme.TEXT_SECONDARY)
                    }
                }
            }
        }
    }
}
