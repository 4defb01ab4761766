/*
 * Invoking it opens the secondhand detail route with the captured item's id as the id query
 * argument, for example secondhand_detail?id=42.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.navigation.NavController
import com.dravebex.client.android.data.remote.api.SecondhandItem

class PublicItemDetailNavigation(
    private val navController: NavController,
    private val item: SecondhandItem
) : () -> Unit {
    override fun invoke() {
        navController.navigate("secondhand_detail?id=${item.id}")
    }
}
