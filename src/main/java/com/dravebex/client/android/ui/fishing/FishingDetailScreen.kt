/*
 * Shows a fishing spot's detail screen. It loads the spot by id through FishingDetailViewModel,
 * collects its UI state and renders a loading, error or content view under a top bar. The content
 * is a scrolling list (image header, spot info with action chips, comments) with a comment input
 * pinned below it. Remembered holders for the report flag, image preview, reply target and map
 * flag are created at screen level and handed to the sections that change them. The preview,
 * report dialog and map overlays drawn after the main column read those same holders.
 */
package com.dravebex.client.android.ui.fishing

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.FishingSpot
import com.dravebex.client.android.ui.article.ShowErrorToast
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.requireLogin
import com.dravebex.client.android.ui.common.MapMarker
import com.dravebex.client.android.ui.common.TencentMapView
import com.dravebex.client.android.ui.common.ReportDialog
import com.dravebex.client.android.ui.common.ReportDialogState
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.pkg.RichCommentInput
import com.dravebex.client.android.ui.theme.LureColors
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

@Composable
fun FishingDetailScreen(
    navController: NavHostController,
    id: String? = null,
    viewModel: FishingDetailViewModel = hiltViewModel()
) {
    // Keyed on id, so this runs again only when id changes. A null or blank id leaves the screen
    // instead of loading.
    LaunchedEffect(id) {
        if (id.isNullOrBlank()) {
            navController.popBackStack()
            return@LaunchedEffect
        }
        viewModel.load(id)
    }

    // The State object is kept, not just its value, because the comments section takes the State
    // itself and reads the value there.
    val uiState = viewModel.ui.collectAsStateWithLifecycle()
    val state by uiState
    // The base URL is read from EnvManager at composition time and passed to the image header.
    val baseUrl = EnvManager.current.baseUrl

    val spot = state.spot

    val context = LocalContext.current
    // An error while a spot is shown (a failed comment) comes up as a toast.
    LaunchedEffect(state.error) { if (spot != null) state.error?.let(ShowErrorToast(context)) }
    // These holders are remembered so they survive recomposition. They are passed down as objects
    // so child sections and action callbacks can write them and this function's overlays react.
    val showReport = remember { mutableStateOf(false) }
    val reportState = remember { mutableStateOf(ReportDialogState()) }
    val previewImagesState = remember { mutableStateOf<List<String>?>(null) }
    var previewImages by previewImagesState
    val previewIndexState = remember { mutableIntStateOf(0) }
    var previewIndex by previewIndexState
    val replyCommentState = remember { mutableStateOf<CommentResponse?>(null) }
    var replyComment by replyCommentState
    val showMap = remember { mutableStateOf(false) }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFFF5F5F5)),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // 使用公共 TopBar
        TopBar(
            title = "钓点详情",
            onBack = { navController.popBackStack() }
        )

        // Column's lambda is inline, so each return here leaves the whole FishingDetailScreen.
        // That also skips the preview, report and map overlays below. Loading is checked before
        // error, so a retry with no spot yet shows the spinner. A reload while a spot is present
        // falls through and keeps showing the content.
        when {
            state.loading && spot == null -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = LureColors.green)
                }
                return
            }
            // This branch is reached only when no spot is present. Errors with a spot already
            // shown go to the toast instead.
            state.error != null && spot == null -> {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(state.error ?: "加载失败", color = Color(0xFF999999))
                        Spacer(Modifier.height(8.dp))
                        Button(
                            onClick = { viewModel.load(id ?: "") },
                            colors = ButtonDefaults.buttonColors(containerColor = LureColors.green)
                        ) { Text("重试") }
                    }
                }
                return
            }
            // With no spot, no loading and no error, only the top bar is drawn. This branch also
            // makes spot non-null for everything after the when.
            spot == null -> {
                return
            }
        }

        // 地址 = 省市区县
        val addressText = listOfNotNull(spot.province_name, spot.city_name, spot.area_name)
            .filter { it.isNotBlank() }
            .joinToString("")

        // ===== 可滚动内容区 =====
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .weight(1f)) {
            // The header gets the preview holders so a tapped image can set the list and start
            // index that the full-screen preview reads.
            item {
        FishingSpotHeader(spot, baseUrl, previewImagesState, previewIndexState)
            }
    // The weight(1f) on this LazyColumn leaves the comment input its own height at the bottom, and
    // the list takes the rest.
    item { FishingSpotStats(spot, navController, viewModel, state, showReport, addressText, showMap, context) }
    item { FishingSpotComments(uiState, navController, viewModel, replyCommentState) }
    item { Spacer(Modifier.height(16.dp)) }
        }

        // ===== 底部评论输入框 =====
        RichCommentInput(
            onSubmit = { content, mediaUri, mediaDuration, imageUris, _, _, replyRootId ->
                if (requireLogin(navController)) {
                    // The comment is submitted only when requireLogin returns true. The two
                    // ignored callback values are never passed on, while replyRootId links the
                    // comment to the thread being replied to.
                    viewModel.submitComment(
                        context,
                        content, mediaUri, mediaDuration, imageUris,
                        replyRootId
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            replyTo = replyComment,
            onCancelReply = { replyComment = null }
        )

    }  // Column 外层关闭

    // ---- 图片全屏预览 ----
    previewImages?.takeIf { it.isNotEmpty() }?.let { images ->
        FullScreenImagePreview(
            images = images,
            initialIndex = previewIndex,
            onDismiss = { previewImages = emptyList() }
        )
    }

    // ---- 举报弹窗 ----
    if (showReport.value) {
        // The !! holds because every path with a null spot returned inside the Column above.
        // Outside that lambda the compiler does not see the smart cast.
        ReportDialog(
            targetType = "fishing_spot",
            targetId   = spot!!.id,
            targetName = "",
            onSubmit   = { violationType, reason, desc ->
                viewModel.report(violationType, reason, desc) {
                    // This runs as the callback given to report: it closes the dialog and resets
                    // the dialog state.
                    showReport.value = false
                    reportState.value = ReportDialogState()
                }
            },
            onDismiss  = { showReport.value = false }
        )
    }

    // ---- 地图弹窗 ----
    if (showMap.value) {
        // This is the same province, city and area join as addressText, but with a fallback text
        // when all parts are blank or null.
        val addressLabel = listOfNotNull(spot!!.province_name, spot.city_name, spot.area_name)
            .filter { it.isNotBlank() }
            .joinToString("")
            .ifBlank { "暂无位置信息" }

        // Drawn after the main column, so it appears over the same space, filling it with a white
        // background.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // One marker, centred at zoom 15. A missing latitude or longitude becomes 0.0, so a
            // spot without coordinates is placed at 0,0.
            TencentMapView(
                modifier = Modifier.fillMaxSize(),
                markers = listOf(
                    MapMarker(spot.id, spot.latitude ?: 0.0, spot.longitude ?: 0.0,
                              spot.spot_name,
                              addressLabel)
                ),
                initialCenter  = LatLng(spot.latitude ?: 0.0, spot.longitude ?: 0.0),
                initialZoom    = 15f
            )
            // 关闭按钮
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(12.dp)
                    .clickable { showMap.value = false }
                    .background(Color(0xCCFFFFFF), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.TopStart
            ) { Text("✕ 关闭", color = Color(0xFF333333), fontSize = 14.sp) }
            // 底部信息 + 导航按钮
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .padding(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(spot.spot_name, color = Color(0xFF222222), fontSize = 16.sp,
                     fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                Text(addressLabel, color = Color(0xFF666666), fontSize = 13.sp)
                Spacer(Modifier.height(12.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Unlike the map view, the route call is given the raw nullable
                            // coordinates, with no 0.0 substitution.
                            openRouteWithMapApp(
                                context,
                                spot.latitude, spot.longitude, spot.spot_name
                            )
                        }
                        .background(LureColors.green, RoundedCornerShape(8.dp))
                        .padding(vertical = 10.dp),
                    contentAlignment = Alignment.Center
                ) { Text("去这里", color = Color.White, fontSize = 15.sp) }
            }
        }
    }

}

/**
 * Renders the image header by building a SpotImagesItem from the spot, base URL and preview
 * holders and calling its Content within that object's scope.
 */
@Composable
private fun LazyItemScope.FishingSpotHeader(
    spot: FishingSpot,
    baseUrl: String,
    previewImages: MutableState<List<String>?>,
    previewIndex: MutableIntState
) {
    with(SpotImagesItem(spot, baseUrl, previewImages, previewIndex)) { Content() }
}
/**
 * Renders the spot's info card: name, type tag, views and time, a tappable address row with a
 * navigate link, business-only details, species, facilities, description and the action chips.
 */
@Composable
private fun FishingSpotStats(
    spot: FishingSpot,
    navController: NavHostController,
    viewModel: FishingDetailViewModel,
    state: FishingDetailUiState,
    showReport: MutableState<Boolean>,
    addressText: String,
    showMap: MutableState<Boolean>,
    context: Context
) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(12.dp)) {
        Text(spot.spot_name, color = Color(0xFF222222), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            (spot.spot_type_name ?: spot.spot_type)?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = LureColors.green, fontSize = 12.sp)
            }
            // A null view count shows as 0, and larger counts go through formatCount.
            Text("浏览 ${formatCount(spot.view_count ?: 0)}", color = Color(0xFF999999), fontSize = 12.sp)
            Text(formatSpotTime(spot.create_time), color = Color(0xFF999999), fontSize = 12.sp)
        }
        Spacer(Modifier.height(8.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "📍 " + addressText.ifBlank { "暂无位置信息" },
                color = Color(0xFF666666), fontSize = 13.sp,
                modifier = Modifier.weight(1f).clickable(onClick = ShowMapAction(showMap))
            )
            Text("导航", color = LureColors.green, fontSize = 13.sp,
                modifier = Modifier.clickable(onClick = OpenRouteWithMapAppAction(context, spot)).padding(start = 8.dp))
        }
        // A null spot type is checked as an empty string. Phone and hours only appear for types
        // isBusinessType accepts, and only when non-blank.
        if (isBusinessType(spot.spot_type ?: "")) {
            spot.contact_phone?.takeIf { it.isNotBlank() }?.let {
                Text("联系电话：$it", color = Color(0xFF666666), fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
            }
            spot.business_hours?.takeIf { it.isNotBlank() }?.let {
                Text("营业时间：$it", color = Color(0xFF666666), fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
            }
        }
        if (state.species.isNotEmpty()) {
            // Names are joined with "、". A null species_name becomes an empty entry, so ["A",
            // null] gives "A、".
            Text("鱼种：" + state.species.joinToString("、") { it.species_name ?: "" },
                color = Color(0xFF666666), fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
        }
        if (state.facilities.isNotEmpty()) {
            Text("设施：" + state.facilities.joinToString("、") { it.facility_name ?: "" },
                color = Color(0xFF666666), fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
        }
        spot.description?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = Color(0xFF333333), fontSize = 14.sp, modifier = Modifier.padding(top = 8.dp))
        }
        Spacer(Modifier.height(10.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Liked comes from the spot, with null treated as not liked. Favourite and check-in
            // come from the UI state. The report chip is never shown active.
            FishingStatChip(spot.liked == true, "赞 ${formatCount(spot.like_count ?: 0)}", ToggleLikeAction(navController, viewModel))
            FishingStatChip(state.isFav, "收藏 ${formatCount(spot.favorite_count ?: 0)}", ToggleFavoriteAction(navController, viewModel))
            FishingStatChip(state.hasCheckedIn, if (state.hasCheckedIn) "已打卡" else "打卡", CheckInAction(viewModel))
            FishingStatChip(false, "举报", ShowReportAction(navController, showReport))
        }
    }
}

/**
 * Passes the State holder through, so FishingCommentItem reads the current UI state itself.
 */
@Composable
private fun LazyItemScope.FishingSpotComments(
    state: State<FishingDetailUiState>,
    navController: NavHostController,
    viewModel: FishingDetailViewModel,
    replyComment: MutableState<CommentResponse?>
) {
    FishingCommentItem(state, navController, replyComment, viewModel)
}

/**
 * At 10000 or more, the count is shown in units of 万 with one decimal. For example, 12345 gives
 * "1.2万" and 99999 rounds to "10.0万". Below that, 9999 stays "9999". String.format uses the
 * default locale.
 */
private fun formatCount(n: Int): String = if (n >= 10000)
    String.format("%.1f万", n / 10000.0) else n.toString()

/**
 * Keeps at most the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" timestamp loses its seconds.
 * Shorter strings are returned whole, and null or blank gives "".
 */
private fun formatSpotTime(t: String?): String =
    if (!t.isNullOrBlank()) t.take(16) else ""

@Composable
private fun FishingStatChip(active: Boolean, text: String, onClick: () -> Unit) {
    // An active chip gets an orange text colour on the same orange at 12% alpha. An inactive chip
    // is grey on a light grey background.
    val tint = if (active) Color(0xFFFF9800) else Color(0xFF666666)
    val bg   = if (active) Color(0xFFFF9800).copy(alpha = 0.12f) else Color(0xFFF5F5F5)
    // Clipping comes before background and clickable, so both stay inside the rounded shape.
    // Clickable comes before padding, so the padded area is tappable too.
    androidx.compose.material3.Text(
        text     = text,
        modifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .background(bg)
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color    = tint,
        fontSize = 12.sp
    )
}
