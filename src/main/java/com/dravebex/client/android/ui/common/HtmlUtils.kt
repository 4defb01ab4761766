package com.dravebex.client.android.ui.common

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
    if (content.isNullOrBlank()) return false
    // Matches any "<" plus a letter up to a later ">", even across lines, so "a<b and c>d" counts,
    // but a lone "</p>" does not.
    val tagRegex = Regex("<[a-z][\\s\\S]*>", RegexOption.IGNORE_CASE)
    return tagRegex.containsMatchIn(content)
}
