/*
 * Maps region codes to display names, returning "" for null or empty input.
 */
package com.dravebex.client.android.utils

/** 地区代码 → 中文名称 映射 */

private val REGION_NAME_MAP = mapOf(
    "CN" to "中国", "JP" to "日本", "US" to "美国", "KR" to "韩国",
    "DE" to "德国", "FR" to "法国", "IT" to "意大利", "GB" to "英国",
    "SE" to "瑞典", "NO" to "挪威", "FI" to "芬兰", "AU" to "澳大利亚",
    "TH" to "泰国", "VN" to "越南", "MY" to "马来西亚", "OTHER" to "其他"
)

/** 将地区代码（如 "CN"）转为中文名称（如 "中国"）。
 *  未找到映射时返回原代码。 */
fun regionCodeToName(code: String?): String {
    if (code.isNullOrEmpty()) return ""
    // The lookup ignores case: "jp" → "日本", while an unmapped "xx" is returned as "xx".
    return REGION_NAME_MAP[code.uppercase()] ?: code
}
