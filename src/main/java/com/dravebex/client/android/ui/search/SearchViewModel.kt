package com.dravebex.client.android.ui.search

/**
 * Same tag as the literals loadPage logs under, so one filter catches both.
 */
private const val TAG = "LureSearch"

private const val PAGE_SIZE = 20
