/*
 * Holds, as one immutable value, what the second-hand list UI shows: the loaded items, loading,
 * refreshing and finished flags, an error message, the category, brand, condition, keyword and
 * region selections with their option lists, and the sold and bought orders for my mode.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.data.remote.api.Category
import com.dravebex.client.android.data.remote.api.SecondhandItem
import com.dravebex.client.android.data.remote.api.SecondhandOrder

/**
 * As a data class it gets copy(), so a change is made by copying with named fields. Every field
 * has a default, so SecondhandListState() starts with empty lists, false flags, subTab 0 and a
 * null errorMessage.
 */
data class SecondhandListState(
    val items: List<SecondhandItem> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isFinished: Boolean = false,
    val errorMessage: String? = null,
    val categoryId: String = "",
    val brandId: String = "",
    val condition: String = "",
    val keyword: String = "",
    // 地区
    val provinceCode: String = "",
    val cityCode: String = "",
    val districtCode: String = "",
    val provinceName: String = "",
    val cityName: String = "",
    val districtName: String = "",
    // 筛选项
    val categories: List<Category> = emptyList(),
    val brands: List<Brand> = emptyList(),
    val conditionOptions: List<Pair<String, String>> = emptyList(),
    // 我的
    val isMyMode: Boolean = false,
    val subTab: Int = 0,
    val soldOrders: List<SecondhandOrder> = emptyList(),
    val boughtOrders: List<SecondhandOrder> = emptyList()
)
