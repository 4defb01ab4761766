package com.dravebex.client.android.ui.mine

/**
 * File-private; nothing outside this file can construct or read these entries.
 */
private data class MenuItem(val icon: String, val text: String, val route: String)
