/*
 * Draws one entry of the favorites list: the favorite's card and a small right-aligned cancel link
 * beneath it. The card's click comes from favoriteCardClick with the nav controller. The link's
 * click comes from cancelFavoriteClick with the shared pending state, which FavoriteCancelAction
 * and FavoriteCancelClear also read or reset. The lazy list calls invoke once per visible
 * position.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.dravebex.client.android.data.remote.api.Favorite
import com.dravebex.client.android.ui.common.UiTheme

class FavoritesItemContent(
    private val items: List<Favorite>,
    private val navController: NavHostController,
    private val pending: MutableState<Favorite?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index comes from the lazy list and must be a valid position in items.
        val favorite = items[index]
        FavoriteCard(favorite, onClick = favoriteCardClick(navController, favorite))
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // The link label means "cancel favorite". Its handler is built from this row's
            // favorite and the shared pending state.
            Text(
                text = "取消收藏",
                color = UiTheme.TEXT_HINT,
                fontSize = 12.sp,
                modifier = Modifier.clickable(onClick = cancelFavoriteClick(favorite, pending)),
            )
        }
    }
}
