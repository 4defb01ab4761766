/*
 * Pairs a tab's route and label with its normal and active icon values.
 */
package com.dravebex.client.android.navigation

data class TabItem(
    val route: String,
    val label: String,
    val icon: Int,
    val iconActive: Int
)
