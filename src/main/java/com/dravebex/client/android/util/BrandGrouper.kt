/*
 * Puts brands into sections keyed by first_letter when it is a single uppercase A–Z character, and
 * sends everything else (null, lowercase, multi-character) to "#"; sections come back in
 * alphabetical order with "#" last.
 */
package com.dravebex.client.android.util

import com.dravebex.client.android.data.remote.api.Brand

/**
 * 品牌按首字母分组工具
 */
object BrandGrouper {
    data class GroupSection(val letter: String, val brands: List<Brand>)

    fun groupBrands(brands: List<Brand>): List<GroupSection> {
        val grouped = mutableMapOf<String, MutableList<Brand>>()

        brands.forEach { brand ->
            val first = brand.first_letter?.takeIf { it.length == 1 && it in "ABCDEFGHIJKLMNOPQRSTUVWXYZ" } ?: "#"
            // Each bucket keeps brands in input order.
            grouped.getOrPut(first) { mutableListOf() }.add(brand)
        }

        // "#" 分组排在最后，其余按字母顺序
        val letters = grouped.keys.sortedWith(
            compareBy({ if (it == "#") 1 else 0 }, { it })
        )

        return letters.map { GroupSection(it, grouped[it]!!) }
    }
}
