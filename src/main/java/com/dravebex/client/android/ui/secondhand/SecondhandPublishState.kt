/*
 * Holds immutable form state for publishing or editing a secondhand listing, along with the
 * category, brand and condition options the form offers.
 */
package com.dravebex.client.android.ui.secondhand

import com.dravebex.client.android.data.remote.api.Brand
import com.dravebex.client.android.data.remote.api.Category

/**
 * Prices and shipping fee stay raw strings, conditionLevel and shippingMethod start at 1, and
 * latitude and longitude stay null until set. isEdit and editId mark an edit, while submitting,
 * uploadingImage and snackbar carry transient status.
 */
data class SecondhandPublishState(
    val images: List<String> = emptyList(),
    val title: String = "",
    val description: String = "",
    val categoryId: String = "",
    val categoryName: String = "",
    val categoryParentName: String = "",
    val brandId: String = "",
    val brandName: String = "",
    val conditionLevel: Int = 1,
    val price: String = "",
    val originalPrice: String = "",
    val shippingMethod: Int = 1,
    val shippingFee: String = "",
    val address: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val categories: List<Category> = emptyList(),
    val brands: List<Brand> = emptyList(),
    val conditionOptions: List<Pair<Int, String>> = emptyList(),
    val isEdit: Boolean = false,
    val editId: String? = null,
    val submitting: Boolean = false,
    val uploadingImage: Boolean = false,
    val snackbar: String? = null,
)
