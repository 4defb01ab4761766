/*
 * Requests one page: page number from one, ten items per page by default.
 */
package com.dravebex.client.android.data.remote

data class PageQuery(val pageNum: Int = 1, val pageSize: Int = 10)
