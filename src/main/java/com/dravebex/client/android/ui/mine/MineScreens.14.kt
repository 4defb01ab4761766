package com.dravebex.client.android.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dravebex.client.android.R
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.ui.common.CardBox
import com.dravebex.client.android.ui.common.TopBar
import com.dravebex.client.android.ui.common.UiTheme

@Composable
fun AboutScreen(navController: NavHostController, vm: AboutViewModel = hiltViewModel()) {
    val state by vm.ui.collectAsStateWithLifecycle()
    // Dialog state uses plain remember, so it resets if the composition is recreated, for example
    // on rotation.
    var qrTitle by remember { mutableStateOf("") }
    var qrUrl by remember { mutableStateOf("") }
    var showQr by remember { mutableStateOf(false) }
    // Keyed on Unit, so load() runs once each time this screen enters composition, not on every
    // recomposition.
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
                // Blank or whitespace-only versions fall back to "1.0.0", so the line reads
                // "v1.0.0".
                val appVersion = state.version.ifBlank { "1.0.0" }
                val versionText = "v$appVersion"
                Text(versionText, color = UiTheme.TEXT_HINT, fontSize = 12.sp)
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
                    // Context is read here in composable scope because CompositionLocals cannot be
                    // read inside the click lambdas that call copy.
                    val ctx = LocalContext.current

                    // Puts the given text on the system clipboard
                    fun copy(text: String) {
                        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // A null label is allowed; only the plain text matters to the paste
                        // target.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                    }

                    val wechat = state.wechat.ifBlank { "demo_service" }
                    AboutCopyRow("💬", "客服微信", wechat) {
                        // The copied text repeats the same fallback as the label above, so the
                        // clipboard always matches what is shown. Change both together.
                        copy(state.wechat.ifBlank { "demo_service" })
                    }
                    val email = state.email.ifBlank { "service@support.example" }
                    AboutCopyRow("📧", "客服邮箱", email) {
                        // Same pairing as the WeChat row: the copied fallback must stay equal to
                        // the displayed one.
                        copy(state.email.ifBlank { "service@support.example" })
                    }
                    Row(
                        Modifier.fillMaxWidth().padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("🌐", style = TextStyle(fontSize = 16.sp))
                        Spacer(Modifier.width(10.dp))
                        Text("服务器地址", style = TextStyle(color = UiTheme.TEXT_PRIMARY, fontSize = 14.sp))
                        // The weight takes the free width, pushing the URL to the right edge. The
                        // URL is then cut to one line with an ellipsis.
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = EnvManager.current.baseUrl,
                            style = TextStyle(color = UiTheme.TEXT_SECONDARY, fontSize = 14.sp),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    // All three download rows share one dialog. Each click overwrites the title
                    // and URL before setting showQr.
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

        if (showQr) {
            // Dismiss clears only showQr. The title and URL remain until the next row click
            // replaces them.
            DownloadQrDialog(title = qrTitle, content = qrUrl, onDismiss = {
                showQr = false
            })
        }
    }
}
