/*
 * Three independent HTML helpers, none calling another: one wraps a fragment in a full document
 * with mobile CSS, one guesses whether text holds tags, and one renders HTML as styled Compose
 * text.
 */
package com.dravebex.client.android.ui.common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.sp
import com.dravebex.client.android.ui.theme.LureColors

/**
 * 将 HTML 片段包装为完整文档，注入移动端优化 CSS（自适应宽度、图片自适应等）
 */
fun wrapHtml(html: String): String = """
    <html><head><meta name="viewport" content="width=device-width, initial-scale=1.0">
    <style>
      body { margin: 0; padding: 0; font-size: 15px; line-height: 1.7; color: #333; word-break: break-all; }
      img { max-width: 100%; height: auto; display: block; margin: 6px 0; }
    </style></head>
    <body>$html</body></html>
""".trimIndent()

/**
 * 判断内容是否为 HTML（检测常见标签：<br>、<p>、<div>、<img>、<span>、<a> 等）
 */
fun isHtmlContent(content: String?): Boolean {
    // Null, empty or whitespace-only input returns false before the regex runs.
    if (content.isNullOrBlank()) return false
    // Needs "<", a letter, then a later ">" anywhere, even across lines, so "a <b and c>" matches
    // but "3 < 5" does not.
    val tagRegex = Regex("<[a-z][\\s\\S]*>", RegexOption.IGNORE_CASE)
    return tagRegex.containsMatchIn(content)
}

/** 以文字显示一段 HTML（粗体、链接、换行等随标签；图片不显示）。fontSize 单位 sp。 */
@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier, color: Color = LureColors.textPrimary, fontSize: Int = 14) {
    // Reparses only when html changes, not on every recomposition.
    val text = remember(html) { AnnotatedString.fromHtml(html) }
    Text(text, modifier = modifier, color = color, fontSize = fontSize.sp)
}
