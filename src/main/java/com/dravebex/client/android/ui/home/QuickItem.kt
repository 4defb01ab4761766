package com.dravebex.client.android.ui.home

/**
 * Private to this file, so no other file can create or read it.
 */
private data class QuickItem(val icon: Int, val label: String, val route: String)
