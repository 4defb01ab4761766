package com.dravebex.client.android.ui.mine

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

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
private val DEFAULT_METHODS = listOf("路亚", "台钓", "矶钓", "海钓", "筏钓", "飞钓")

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
 * Each pair maps a favourites type key to its tab label. The list is ordered, unlike the lookup
 * maps below.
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
 * This maps violation-type keys to display labels; a key not listed here has no label in this map.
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
    // Null, empty and whitespace-only input all give an empty set, so callers never receive null.
    if (raw.isNullOrBlank()) return emptySet()
    var s = raw.trim()
    // Outer brackets are removed only when both are present. A lone "[" or "]" is left here and
    // stripped from its piece by the per-item trim below.
    if (s.startsWith("[") && s.endsWith("]")) {
        s = s.substring(1, s.length - 1)
    }
    // Each piece is trimmed of spaces, quotes and stray brackets; empty pieces are dropped and
    // repeats collapse. For example, "[\"a\", 'b',,a]" gives {a, b}. A comma inside a quoted value
    // still splits it.
    return s.split(",").map { it.trim().trim('"', '\'', '[', ']') }.filter { it.isNotEmpty() }.toSet()
}
