/*
 * Shows the detail page for one news item: it asks the view model to load the item for the given
 * id, then shows a spinner, an error with retry, or the content from the collected UI state. The
 * body is an HTML WebView when news_type is 1; any other type gets an optional video player plus
 * plain text. A stats bar, a comment tree and a comment input follow. Like, favorite, report and
 * send each run only when requireLogin returns true. Local remembered state drives the image
 * preview, the report dialog and the comment being replied to.
 */
package com.dravebex.client.android.ui.news

import android.annotation.SuppressLint
import android.net.Uri
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.NewsItem
import com.dravebex.client.android.data.remote.resolveImageUrl
import com.dravebex.client.android.ui.common.ErrorFull
import com.dravebex.client.android.ui.common.FullScreenImagePreview
import com.dravebex.client.android.ui.common.LoadingFull
import com.dravebex.client.android.ui.common.ReportDialog
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme
import com.dravebex.client.android.ui.common.requireLogin
import com.dravebex.client.android.ui.pkg.CommentThreadItem
import com.dravebex.client.android.ui.pkg.RichCommentInput
import com.dravebex.client.android.ui.pkg.commentResponseTree
import com.dravebex.client.android.ui.pkg.toCommentResponse
import java.util.Calendar

/**
 * Captures the src value of each img tag, ignoring case and accepting either quote style. Because
 * [^>]+ is greedy and then backs off, a tag such as <img data-src="a" src="b"> yields "b", the
 * last src= in the tag. mapNotNull drops any match for which HtmlImageSourceExtractor returns
 * null.
 */
private fun htmlImageSources(html: String): List<String> =
    Regex("""<img[^>]+src=["']([^"']+)["']""", RegexOption.IGNORE_CASE)
        .findAll(html)
        .mapNotNull(HtmlImageSourceExtractor)
        .toList()

@Composable
fun NewsDetailScreen(navController: NavHostController, id: String?) {
    val vm: NewsDetailViewModel = hiltViewModel()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // screen stops taking updates in the background.
    val state by vm.uiState.collectAsStateWithLifecycle()
    val baseUrl = EnvManager.current.baseUrl
    val context = LocalContext.current

    // The MutableState object itself is kept so it can be passed to HideReportAction; showReport
    // is a delegated view of the same state.
    val showReportState = remember { mutableStateOf(false) }
    var showReport by showReportState
    // A non-empty list is what opens the full-screen preview, and setting it back to empty closes
    // it.
    var previewImages by remember { mutableStateOf<List<String>>(emptyList()) }
    var previewIndex by remember { mutableIntStateOf(0) }

    // Keyed on id, so it runs again when id changes; a null id never starts a load.
    LaunchedEffect(id) { if (id != null) vm.load(id) }

    // Clearing the error sets the key back to null, which restarts this effect with nothing to do,
    // so the same message can still toast again later.
    LaunchedEffect(state.commentError) {
        state.commentError?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            vm.clearCommentError()
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        TopBar("新闻详情", { navController.popBackStack() })

        when {
            // The spinner shows only before any news exists; a reload while news is present keeps
            // the old content on screen.
            state.loading && state.news == null -> LoadingFull()
            state.news == null -> ErrorFull(error = state.error) { if (id != null) vm.load(id) }
            else -> {
                val news = state.news!!
                // Remembered inside this branch, so the reply target is dropped whenever the
                // branch leaves composition.
                var replyComment by remember { mutableStateOf<com.dravebex.client.android.data.remote.api.CommentResponse?>(null) }

                // weight(1f) gives the scrolling content the leftover height, so RichCommentInput
                // stays pinned below it.
                Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
                    NewsHeader(news)
                    Spacer(Modifier.height(3.dp))
                    if (news.news_type == 1) {
                        val htmlContent = news.content.orEmpty()
                        // The HTML is parsed again on each click. If images [a, b, c] are found,
                        // clicking b opens at index 1, and a src not in the list gives -1, which
                        // is raised to 0. If no images are parsed at all, the preview shows only
                        // the clicked src.
                        HtmlNewsView(htmlContent, baseUrl, onImageClick = { src ->
                            val imgs = htmlImageSources(htmlContent)
                            val index = imgs.indexOf(src).coerceAtLeast(0)
                            previewImages = imgs.ifEmpty { listOf(src) }
                            previewIndex = index
                        })
                    } else {
                        if (!news.video_url.isNullOrBlank()) {
                            // The video URL is resolved against the environment's baseUrl, as
                            // image URLs are.
                            NewsVideoPlayer(resolveImageUrl(baseUrl, news.video_url))
                            Spacer(Modifier.height(12.dp))
                        }
                        if (!news.content.isNullOrBlank()) {
                            Text(news.content!!, modifier = Modifier.padding(horizontal = 16.dp),
                                color = UiTheme.TEXT_SECONDARY, fontSize = 15.sp, lineHeight = 24.sp)
                        }
                        Spacer(Modifier.height(8.dp))
                    }
                    // When requireLogin returns false, the action is skipped.
                    NewsStatsBar(
                        news = news,
                        onLike = { if (requireLogin(navController)) vm.toggleLike() },
                        onFav = { if (requireLogin(navController)) vm.toggleFavorite() },
                        onReport = { if (requireLogin(navController)) showReport = true },
                    )
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The header count comes from commentTotal, not from the size of the
                        // loaded list.
                        Text(
                            text = "评论 (${state.commentTotal})",
                            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
                            color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold
                        )
                        // A non-empty list shows the thread, an empty list after loading shows the
                        // empty hint, and otherwise the loading text shows.
                        if (state.comments.isNotEmpty()) {
                            // The tree is rebuilt from the flat comments list on every
                            // recomposition. Reply targets are converted with toCommentResponse so
                            // the input can show them, and reply paging goes through
                            // vm.loadReplies with the given cursor.
                            commentResponseTree(state.comments).forEach { comment ->
                                CommentThreadItem(
                                    comment,
                                    false,
                                    { userId -> navController.navigate("user_profile?userId=$userId") },
                                    { target -> replyComment = target.toCommentResponse() },
                                    { commentId, cursor -> vm.loadReplies(commentId, cursor) },
                                    { navController.navigate("login") }
                                )
                            }
                        } else if (state.commentsLoaded) {
                            Text(text = "暂无评论，快来发表你的看法吧", modifier = Modifier.padding(start = 12.dp, bottom = 12.dp), color = Color(0xFF999999), fontSize = 12.sp)
                        } else {
                            Text(text = "加载中...", modifier = Modifier.padding(start = 12.dp, bottom = 12.dp), color = Color(0xFF999999), fontSize = 12.sp)
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                }

                if (previewImages.isNotEmpty()) {
                    FullScreenImagePreview(previewImages, previewIndex) { previewImages = emptyList() }
                }

                // The fifth and sixth send arguments are ignored; parentId is forwarded so a reply
                // is linked to its parent.
                RichCommentInput(
                    onSend = { content, voiceUri, voiceSeconds, imageUris, _, _, parentId ->
                        if (requireLogin(navController)) vm.submitComment(context, content, voiceUri, voiceSeconds, imageUris, parentId)
                    },
                    modifier = Modifier.fillMaxWidth().background(Color.White),
                    replyTo = replyComment,
                    onCancelReply = { replyComment = null },
                )
            }
        }

        // Placed outside the when so the dialog is not tied to the content branch, but it still
        // needs loaded news for its id. The same HideReportAction is used both for dismissal and
        // as the action handed to vm.report.
        if (showReport && state.news != null) {
            val news = state.news!!
            ReportDialog(
                "news", news.id, "",
                { violationType, reason, desc -> vm.report(violationType, reason, desc, HideReportAction(showReportState)) },
                HideReportAction(showReportState),
            )
        }
    }
}

@Composable
private fun NewsHeader(item: NewsItem) {
    Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp)) {
        Text(item.title, color = Color(0xFF333333), fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 28.sp)
        Spacer(Modifier.height(8.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(if (item.news_type == 2) "视频" else "图文", modifier = Modifier.border(1.dp, UiTheme.GREEN, RoundedCornerShape(4.dp)).padding(horizontal = 5.dp, vertical = 0.dp), color = UiTheme.GREEN, fontSize = 10.sp, lineHeight = 12.sp)
            Spacer(Modifier.width(8.dp))
            val rawTime = item.submit_time ?: item.create_time.orEmpty()
            Text(formatNewsTime(rawTime), color = UiTheme.TEXT_HINT, fontSize = 12.sp)
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun HtmlNewsView(html: String, baseUrl: String, modifier: Modifier = Modifier, onImageClick: ((String) -> Unit)? = null) {
    val htmlHeight = remember { mutableStateOf(200) }
    AndroidView(modifier = modifier.fillMaxWidth().height(htmlHeight.value.dp), factory = { ctx ->
        WebView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            settings.javaScriptEnabled = true; settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true; settings.useWideViewPort = true
            // The image bridge is registered only when a click callback exists; PageFinishedClient
            // receives the callback even when it is null.
            if (onImageClick != null) addJavascriptInterface(ImageClickBridge(onImageClick), "LureImage")
            addJavascriptInterface(HeightBridge(htmlHeight), "LureHeight")
            webViewClient = PageFinishedClient(onImageClick)
            // The fragment is wrapped in a full document with a device-width viewport and CSS that
            // caps images, video and tables at 100% width, so wide content does not overflow.
            val styled = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>body{margin:14px;font-size:15px;line-height:1.8;color:#333;word-break:break-word;}img{max-width:100%!important;height:auto!important;border-radius:6px;}video{max-width:100%}table{max-width:100%}blockquote{border-left:4px solid #eee;margin:10px 0;padding-left:12px;color:#888;}a{color:#07c160}</style></head><body>$html</body></html>"
            // Using baseUrl lets relative src and href values in the fragment resolve against the
            // server.
            loadDataWithBaseURL(baseUrl, styled, "text/html", "utf-8", null)
        }
    })
}

@Composable
private fun NewsVideoPlayer(url: String) {
    val context = LocalContext.current
    // An aspect of 0 means the video size is not yet known; VideoViewFactory is given this state
    // to update.
    val playerAspect = remember { mutableStateOf(0f) }
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        val containerWidth = maxWidth
        // For example, a 328dp-wide container with a 16:9 video (aspect about 1.78) gets about
        // 184dp of height, and it stays at 210dp until the aspect is known.
        val containerHeight = if (playerAspect.value > 0f) containerWidth / playerAspect.value else 210.dp
        // Once the video size is known, the container height follows its aspect ratio.
        AndroidView(factory = VideoViewFactory(url, playerAspect), modifier = Modifier.fillMaxWidth().height(containerHeight).clip(RoundedCornerShape(8.dp)).background(Color.Black))
    }
}

/**
 * A "YYYY-MM-DDThh:mm:ss" value becomes "YYYY-MM-DD hh:mm" after the T is replaced and the text is
 * cut to 16 characters. When YYYY is the current year, the first five characters are dropped,
 * leaving "MM-DD hh:mm".
 */
private fun formatNewsTime(t: String): String {
    if (t.isBlank()) return ""
    val cleaned = t.replace('T', ' ').take(16)
    val year = Calendar.getInstance().get(Calendar.YEAR)
    return if (cleaned.startsWith("$year")) cleaned.substring(5) else cleaned
}

/**
 * 12345 becomes "1.2万" and 9999 stays "9999". String.format uses the default locale, so the
 * decimal separator follows the device.
 */
private fun newsFormatCount(n: Int): String = if (n >= 10000) "%.1f万".format(n / 10000.0) else "$n"

@Composable
private fun NewsStatChip(active: Boolean, text: String, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the tint and the ripple keep the rounded
    // shape. The padding after clickable is part of the tap area.
    Text(text = text, modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(if (active) Color(0xFFFF9800).copy(alpha = 0.12f) else Color(0xFFF5F5F5)).clickable { onClick() }.padding(horizontal = 8.dp, vertical = 4.dp), color = if (active) Color(0xFFFF9800) else Color(0xFF666666), fontSize = 12.sp)
}

@Composable
private fun NewsStatsBar(news: NewsItem, onLike: () -> Unit, onFav: () -> Unit, onReport: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Text("浏览 ${newsFormatCount(news.view_count)}", color = Color(0xFF999999), fontSize = 12.sp)
            Spacer(Modifier.width(8.dp))
            Text("点赞 ${newsFormatCount(news.like_count ?: 0)}", color = Color(0xFF999999), fontSize = 12.sp)
            Spacer(Modifier.width(8.dp))
            Text("收藏 ${newsFormatCount(news.favorite_count ?: 0)}", color = Color(0xFF999999), fontSize = 12.sp)
        }
        NewsStatChip(active = news.liked == true, text = if (news.liked == true) "👍 已点赞" else "👍 点赞", onClick = onLike)
        Spacer(Modifier.width(6.dp))
        NewsStatChip(active = news.favorited == true, text = if (news.favorited == true) "⭐ 已收藏" else "⭐ 收藏", onClick = onFav)
        Spacer(Modifier.width(6.dp))
        NewsStatChip(active = false, text = "🚩 举报", onClick = onReport)
    }
}
