/*
 * Turns byte counts and second counts into short display strings.
 */
package com.dravebex.client.android.ui.article

/** 展示用格式化工具 —— 文件大小 / 时长 */
object LureFormat {
    /** 普通文件大小 */
    fun bytes(value: Long): String {
        if (value <= 0) return "0 B"
        if (value < 1024) return "$value B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var v = value.toDouble() / 1024.0
        var u = 0
        // Divides until the value is below 1024 or TB is reached, so 1,572,864 gives 1536.0 KB,
        // then 1.5 MB.
        while (v >= 1024 && u < units.size - 1) {
            v /= 1024.0
            u++
        }
        // format uses the default locale, so the decimal separator may differ.
        return "%.1f %s".format(v, units[u])
    }

    /** 音/视频时长 —— 输入秒，输出如 "12s"；非正数返回空串 */
    fun duration(seconds: Long): String {
        if (seconds <= 0) return ""
        return "${seconds}s"
    }
}
