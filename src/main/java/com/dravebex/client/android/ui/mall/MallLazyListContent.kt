/*
 * Builds the mall screen's lazy list as a callable object that is handed a LazyListScope, reading
 * the MallState snapshot from state.value each time it is invoked. Items always come in the same
 * order: header, optional banners, actions, product rows, then footers picked from isLoading,
 * isFinished and whether any products exist.
 */
package com.dravebex.client.android.ui.mall

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.EnvType

/**
 * The two sheet flags are only passed on to the actions item, which can open the category and
 * brand sheets; this class never writes them.
 */
internal class MallLazyListContent(
    private val navController: NavHostController,
    private val state: State<MallState>,
    private val showCategorySheet: MutableState<Boolean>,
    private val showBrandSheet: MutableState<Boolean>,
    private val currentEnv: EnvType,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        scope.item {
            MallHeaderItem(
                navController = navController,
                state = state
            )
        }

        if (state.value.banners.isNotEmpty()) {
            scope.item {
                MallBannersItem(state = state)
            }
        }

        scope.item {
            MallActionsItem(
                state = state,
                showCategorySheet = showCategorySheet,
                showBrandSheet = showBrandSheet
            )
        }

        if (state.value.products.isNotEmpty()) {
            // Two products per row
            val products = state.value.products.chunked(2)
            scope.items(
                count = products.size,
                contentType = { null },
                itemContent = { index ->
                    ProductItemRow(
                        products = products[index],
                        currentEnv = currentEnv,
                        navController = navController
                    )
                }
            )
        }

        if (state.value.isLoading) {
            scope.item { LoadMoreIndicator() }
        }

        // The end marker needs at least one product, so an empty finished list shows only the
        // empty state.
        if (state.value.isFinished && state.value.products.isNotEmpty()) {
            scope.item { EndOfListIndicator() }
        }

        // The empty state appears only after loading stops, so a first page still in flight shows
        // the loading indicator instead.
        if (!state.value.isLoading && state.value.products.isEmpty()) {
            scope.item { EmptyProductState() }
        }
    }
}
