package com.dravebex.client.android.ui.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.rememberAsyncImagePainter
import com.dravebex.client.android.data.remote.EnvManager
import com.dravebex.client.android.ui.common.UiTheme

@Composable
private fun AboutDownloadRow(
    icon: String,
    title: String,
    url: String,
    emptyTip: String,
    onShowQr: (String, String) -> Unit
) {
    val context = LocalContext.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable {
                // A blank url (empty or whitespace only) shows emptyTip instead of the QR. The
                // label below uses the same isNotBlank test, so keep the two in sync.
                if (url.isNotBlank()) onShowQr(title, url) else Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show()
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(icon, style = TextStyle(fontSize = 16.sp))
        Spacer(Modifier.width(10.dp))
        Text(title, style = TextStyle(color = UiTheme.TEXT_PRIMARY, fontSize = 14.sp))
        // Pushes the status label to the row's right edge.
        Spacer(Modifier.weight(1f))
        Text(
            if (url.isNotBlank()) "点击显示二维码" else "敬请期待",
            style = TextStyle(color = UiTheme.GREEN, fontSize = 14.sp)
        )
    }
}

/**
 * Shows a download link as a QR code plus its text. The QR image comes from the current
 * environment's base URL. The link is percent-encoded first, so its own ?, & and = stay inside the
 * text parameter (e.g. "a?b=1&c" becomes "a%3Fb%3D1%26c").
 */
@Composable
private fun DownloadQrDialog(title: String, url: String, onDismiss: () -> Unit) {
    // Read here because CompositionLocals can't be read inside the click lambda.
    val context = LocalContext.current
    // QR code image for the download link, rendered by the backend
    val qrImage = "${EnvManager.current.baseUrl}/api/v1/qrcode?text=${Uri.encode(url)}&size=600"
    // Back press and outside taps also call onDismiss. The caller owns whether the dialog is
    // shown.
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
                Text("$url", fontSize = 13.sp, color = UiTheme.TEXT_SECONDARY, textAlign = TextAlign.Center)
                Spacer(Modifier.height(16.dp))
                // A square box at 85% width keeps the square QR image from stretching.
                Box(
                    modifier = Modifier.fillMaxWidth(0.85f).aspectRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = rememberAsyncImagePainter(qrImage),
                        contentDescription = title,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                Spacer(Modifier.height(16.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Copies the raw, unencoded url, not the QR request URL.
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
