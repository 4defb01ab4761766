/*
 * Builds the community angler list inside a lazy list: one keyed row per angler in the state's
 * list, then footers chosen from the loading, finished, length and login flags of that same state.
 */
package com.dravebex.client.android.ui.community

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController

import com.dravebex.client.android.data.remote.EnvType

class AnglerListContent(
    private val stateDelegate: State<CommunityState>,
    private val currentEnv: EnvType,
    private val viewModel: CommunityViewModel,
    private val navController: NavHostController
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val anglerList = stateDelegate.value.anglerList

        scope.items(
            count = anglerList.size,
            key = { index -> anglerList[index].id },
            contentType = { null }
        ) { index ->
            val angler = anglerList[index]
            val activeAnglerType = stateDelegate.value.activeAnglerType
            // Keyed on the environment, the same URL-building lambda is reused across
            // recompositions and rebuilt only when the environment changes.
            val imgUrl = remember(currentEnv) { { path: String -> currentEnv.imgUrl(path) } }
            AnglerCard(angler, activeAnglerType, imgUrl, viewModel, navController)
        }

        if (stateDelegate.value.isLoading) {
            scope.item {
                LoadingFooter()
            }
        }

        if (stateDelegate.value.isFinished && stateDelegate.value.listLength > 0) {
            scope.item {
                EndOfListFooter()
            }
        }

        // The placeholder needs all three conditions, so a list that is still loading or waiting
        // for login shows no empty message.
        if (!stateDelegate.value.isLoading &&
            stateDelegate.value.listLength == 0 && !stateDelegate.value.needLogin
        ) {
            scope.item {
                EmptyListPlaceholder()
            }
        }
    }
}
