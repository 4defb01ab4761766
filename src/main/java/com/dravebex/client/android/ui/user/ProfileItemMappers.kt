/*
 * Maps a generic ProfileItem onto each category's card DTO so profile tabs can reuse the existing
 * cards. Each mapper copies only the fields its card shows and leaves the rest at DTO defaults.
 * Image and cover fields fall back through several ProfileItem properties in a fixed order. The
 * video and article mappers take the author name and avatar as arguments and substitute empty
 * strings when they are null.
 */
package com.dravebex.client.android.ui.user

import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.api.FishShop
import com.dravebex.client.android.data.remote.api.FishingSpot
import com.dravebex.client.android.data.remote.api.SecondhandItem
import com.dravebex.client.android.data.remote.api.Video

// =====================================================================
// ProfileItem → 各品类 DTO 的轻量映射。
// 只保留卡片需要的字段，其余用 DTO 默认值。
// =====================================================================

internal fun ProfileItem.toSecondhandItem() = SecondhandItem(
    id = id,
    title = title.orEmpty(),
    images = images ?: imageUrls ?: cover.orEmpty(),
    condition_level = conditionLevel,
    price = price,
    view_count = viewCount,
    create_time = null,
)

/**
 * Images try imageUrls, then images, then cover, and spot_type fills spot_type_name as well as
 * spot_type.
 */
internal fun ProfileItem.toFishingSpot() = FishingSpot(
    id = id,
    spot_name = spotName.orEmpty(),
    spot_type = spotType,
    spot_type_name = spotType,
    image_urls = imageUrls ?: images ?: cover,
    view_count = viewCount,
    province_name = provinceName,
    city_name = cityName,
    area_name = areaName,
    detail_address = detailAddress,
)

/**
 * Null duration, like and view counts become 0, and isLiked always starts false.
 */
internal fun ProfileItem.toVideo(userName: String?, userAvatar: String?) = Video(
    id = id,
    coverUrl = coverUrl ?: coverImage ?: cover.orEmpty(),
    duration = duration?.toInt() ?: 0,
    likeCount = likeCount ?: 0,
    viewCount = viewCount ?: 0,
    userName = userName.orEmpty(),
    userAvatar = userAvatar.orEmpty(),
    isLiked = false,
)

internal fun ProfileItem.toArticle(userName: String?, userAvatar: String?) = Article(
    id = id,
    title = title.orEmpty(),
    content = content.orEmpty(),
    likeCount = likeCount ?: 0,
    commentCount = commentCount ?: 0,
    viewCount = viewCount ?: 0,
    userName = userName.orEmpty(),
    userAvatar = userAvatar.orEmpty(),
    isLiked = false,
)

/**
 * The cover tries coverUrl, then coverImage, then cover, and stays null when all three are null.
 */
internal fun ProfileItem.toFishShop() = FishShop(
    id = id,
    shop_name = shopName.orEmpty(),
    main_category = mainCategory,
    cover_image = coverUrl ?: coverImage ?: cover,
    view_count = viewCount,
    province_name = provinceName,
    city_name = cityName,
    area_name = areaName,
    detail_address = detailAddress,
)
