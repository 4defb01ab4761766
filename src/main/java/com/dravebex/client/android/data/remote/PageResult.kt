/*
 * A decoded page of records and counts; each field takes its default when its JSON key is absent.
 */
package com.dravebex.client.android.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class PageResult<T>(
    val records: List<T> = emptyList(),
    val total: Int = 0,
    val page_num: Int = 1,
    val page_size: Int = 10,
    val total_pages: Int = 0
)
