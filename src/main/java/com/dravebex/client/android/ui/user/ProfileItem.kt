/*
 * Models one profile listing item as decoded from snake_case JSON, and derives from its raw fields
 * the three values the UI reads. cover walks five image fields in a fixed order and hands each to
 * firstImage, which accepts either a JSON string array or a comma-separated string. displayTitle
 * and addressText pick or join text fields without touching the image logic.
 */
package com.dravebex.client.android.ui.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Every property has a default, so JSON that lacks a key still decodes, giving an empty id or
 * null.
 */
@Serializable
data class ProfileItem(
    val id: String = "",
    val title: String? = null,
    val content: String? = null,
    @SerialName("view_count") val viewCount: Int? = null,
    @SerialName("like_count") val likeCount: Int? = null,
    @SerialName("comment_count") val commentCount: Int? = null,
    val images: String? = null,
    @SerialName("main_image_url") val mainImageUrl: String? = null,
    @SerialName("image_urls") val imageUrls: String? = null,
    @SerialName("cover_url") val coverUrl: String? = null,
    @SerialName("cover_image") val coverImage: String? = null,
    val price: Double? = null,
    val duration: Double? = null,
    @SerialName("audit_status") val auditStatus: Int? = null,
    @SerialName("item_status") val itemStatus: Int? = null,
    @SerialName("shop_status") val shopStatus: Int? = null,
    @SerialName("condition_level") val conditionLevel: Int? = null,
    @SerialName("spot_name") val spotName: String? = null,
    @SerialName("spot_type") val spotType: String? = null,
    @SerialName("shop_name") val shopName: String? = null,
    @SerialName("main_category") val mainCategory: String? = null,
    @SerialName("avg_rating") val avgRating: Double? = null,
    @SerialName("province_name") val provinceName: String? = null,
    @SerialName("city_name") val cityName: String? = null,
    @SerialName("area_name") val areaName: String? = null,
    @SerialName("detail_address") val detailAddress: String? = null,
) {
    /** 依次取 coverUrl → coverImage → mainImageUrl → images → imageUrls 中第一张有效图片 */
    val cover: String?
        get() = listOfNotNull(coverUrl, coverImage, mainImageUrl, images, imageUrls)
            .firstNotNullOfOrNull { firstImage(it).takeIf { img -> !img.isNullOrBlank() } }

    /** JSON 数组取首项，否则取逗号分隔字符串的首项 */
    private fun firstImage(raw: String?): String? {
        raw ?: return null
        val s = raw.trim()
        // A whitespace-only source counts as no image, which lets cover try the next field.
        if (s.isEmpty()) return null
        // Only a leading bracket triggers the array parse, and because the text is already
        // trimmed, leading spaces do not hide it.
        if (s.startsWith("[")) {
            // A blank first JSON entry is still returned here, and cover then moves on to the next
            // source. An empty array gives null; a malformed array falls through to the comma split.
            runCatching { Json.decodeFromString<List<String>>(s) }.getOrNull()?.let { return it.firstOrNull() }
        }
        // Pieces are not trimmed: "a.jpg ,b.jpg" yields "a.jpg " with its trailing space, while
        // ",b.jpg" yields a blank first piece and so null.
        return s.split(",").firstOrNull()?.takeIf { it.isNotBlank() }
    }

    /** UI 端统一用的"显示标题"，依次回落 spotName → shopName → title */
    val displayTitle: String
        get() = spotName ?: shopName ?: title ?: ""

    /** 完整地址文本（拼接 province+city+area+detail_address）*/
    val addressText: String
        get() = listOfNotNull(provinceName, cityName, areaName, detailAddress)
            .filter { it.isNotBlank() }
            .joinToString("")
}
