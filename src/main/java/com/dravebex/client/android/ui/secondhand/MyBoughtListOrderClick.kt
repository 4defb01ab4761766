/*
 * Click callback that navigates to the secondhand order detail route, passing the order's id as
 * the id query argument.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.navigation.NavController

import com.dravebex.client.android.data.remote.api.SecondhandOrder

class MyBoughtListOrderClick(private val navController: NavController, private val order: SecondhandOrder) : () -> Unit {
    override fun invoke() { navController.navigate("secondhand_order_detail?id=${order.id}") }
}
