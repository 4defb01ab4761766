/*
 * Holds the immutable state of a shop form as one value: text fields, region codes, image paths,
 * optional coordinates, the region tree and loading/submitting flags. Categories are kept as one
 * comma-joined string in mainCategory and read back as a set.
 */
package com.dravebex.client.android.ui.pkg

import com.dravebex.client.android.data.remote.api.RegionNode

/**
 * Every field has a default, so ShopPublishUi() is an empty form with no flags set.
 */
data class ShopPublishUi(
    val loading: Boolean = false,
    val isEdit: Boolean = false,
    val uploading: Boolean = false,
    val shopName: String = "",
    val contactName: String = "",
    val contactPhone: String = "",
    val shopDesc: String = "",
    val mainCategory: String = "",
    val businessLicense: String = "",
    val creditCode: String = "",
    val coverImage: String = "",
    val images: List<String> = emptyList(),
    val regionText: String = "",
    val provinceCode: String = "",
    val cityCode: String = "",
    val areaCode: String = "",
    val streetCode: String = "",
    val detailAddress: String = "",
    val longitude: Double? = null,
    val latitude: Double? = null,
    val businessHours: String = "",
    val regions: List<RegionNode> = emptyList(),
    val submitting: Boolean = false,
    val error: String? = null,
) {
    /**
     * Splits on commas, trims and drops blanks, so " a, ,b,a" gives {"a","b"} and an empty
     * mainCategory gives an empty set. It is recomputed on each read.
     */
    val selectedCategories: Set<String>
        get() = mainCategory.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
}
