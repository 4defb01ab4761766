package com.dravebex.client.android.data.remote.api

import kotlinx.serialization.Serializable

/**
 * 收藏对象
 */
@Serializable
data class FavoriteTarget(
    val id: String = "",                   // 商品/点位/帖子/店铺/监测站 ID
    val product_name: String? = null,     // 商品名称
    val main_image_url: String? = null,   // 商品主图
    val price: Double? = null,            // 价格
    val sales_count: Int? = null,         // 销量
    val production_status: Int? = null,   // 生产状态
    val category_name: String? = null,    // 分类名称
    val brand_name: String? = null,       // 品牌名称
    val logo_url: String? = null,         // 品牌Logo
    val region_name: String? = null,      // 品牌产地
    val website_url: String? = null,      // 官网
    val asset_count: Int? = null,         // 资产数量
    val active_asset_count: Int? = null,  // 生产中的资产数量
    val discontinued_asset_count: Int? = null, // 已停产资产数量
    val spot_name: String? = null,        // 点位名称
    val cover_url: String? = null,        // 封面图
    val spot_type: Int? = null,           // 点位类型
    val detail_address: String? = null,   // 详细地址
    val province_name: String? = null,    // 省
    val city_name: String? = null,        // 市
    val area_name: String? = null,        // 区县
    val street_name: String? = null,      // 街道
    val avg_rating: Double? = null,       // 平均评分
    val review_count: Int? = null,        // 评论数量
    val view_count: Int? = null,          // 浏览次数
    val title: String? = null,            // 标题
    val content: String? = null,          // 内容
    val like_count: Int? = null,          // 点赞数量
    val comment_count: Int? = null,       // 评论数量
    val reply_count: Int? = null,         // 回复数量
    val shop_name: String? = null,        // 店铺名称
    val station_name: String? = null,     // 监测站名称
    val station_code: String? = null,     // 监测站编码
    val river_name: String? = null,       // 河流名称
    val district_name: String? = null,    // 行政区划名称
    val station_type: String? = null,     // 站点类型
    val latest_water_level: Double? = null, // 最新水位
    val images: List<String>? = null
)
