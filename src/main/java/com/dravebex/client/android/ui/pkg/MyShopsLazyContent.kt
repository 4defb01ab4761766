/*
 * Builds the lazy list of shop cards from observed UI state and routes each card's actions to
 * navigation, the publish callback or the shared delete target.
 */
package com.dravebex.client.android.ui.pkg

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.dravebex.client.android.data.remote.api.FishShop

class MyShopsLazyContent(private val ui:State<MyShopsUi>,
                                 private val goPublish:(String?)->Unit,
                                 private val navController:NavHostController,
                                 private val deleteTarget:MutableState<FishShop?>) : (LazyListScope) -> Unit {
    /**
     * Delete only stores the shop in deleteTarget, leaving the action to whatever observes it;
     * shop ids serve as item keys, so they must be unique.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // A tap opens the detail route only for audit_status 2, reopens publishing for 0 or 3, and
        // does nothing otherwise.
        lazyListScope.items(items = ui.value.shops,
            itemContent = { shop ->
                MyShopCard(
                    shop = shop,
                    onClick = {
                        if (shop.audit_status == 2)
                            navController.navigate("shop_detail?id=${shop.id}")
                        else if (shop.audit_status == 0 || shop.audit_status == 3)
                            goPublish(shop.id)
                    },
                    onEdit = { goPublish(shop.id) },
                    onDelete = { deleteTarget.value = shop })
            },
            key = {
                shop->shop.id
            },
            contentType={null})
    }

}
