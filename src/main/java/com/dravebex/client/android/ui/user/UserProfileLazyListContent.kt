/*
 * Builds the user profile screen's lazy list: a header row, a tab row, then content chosen by load
 * state and the selected tab. The class is itself a function over LazyListScope, so an instance
 * can go wherever a list-building lambda is expected. invoke adds the items, and each render
 * method wraps one composable with the constructor's values. Posts and unmatched tabs emit one
 * item per entry, while the other tabs hand the whole list to one item.
 */
package com.dravebex.client.android.ui.user

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.community.ArticleCard
import com.dravebex.client.android.ui.community.CommunityViewModel
import com.dravebex.client.android.ui.pkg.ShopListItem

internal class UserProfileLazyListContent(
    private val ui: UserProfileUiState,
    private val list: List<ProfileItem>,
    private val tab: ProfileTab,
    private val profile: UserProfile,
    private val baseUrl: String,
    private val onEditProfile: () -> Unit,
    private val viewModel: UserProfileViewModel,
    private val onOpenChat: (String) -> Unit,
    private val showBlockDialog: MutableState<Boolean>,
    private val bgLauncher: ManagedActivityResultLauncher<String, Uri?>,
    private val tabIndex: MutableState<Int>,
    private val navController: NavHostController,
    private val imgUrl: (String) -> String,
    private val communityVm: CommunityViewModel,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        scope.item { headerRender(this) }
        scope.item { tabRender() }
        when {
            // The spinner shows only while loading with nothing to show, so cached entries stay
            // visible during a reload.
            ui.tabLoading && list.isEmpty() -> scope.item { CircularProgressIndicator() }
            // The empty state also needs the tab in ui.loaded, so a not-yet-loaded tab with no
            // entries shows nothing below the tabs.
            list.isEmpty() && tab in ui.loaded -> scope.item { emptyRender() }
            tab == ProfileTab.ITEMS -> scope.item { itemsRender() }
            tab == ProfileTab.VIDEOS -> scope.item { videosRender() }
            tab == ProfileTab.SPOTS -> scope.item { spotsRender() }
            tab == ProfileTab.POSTS -> {
                // Each post becomes its own lazy item, converted to an article credited to this
                // profile's nickname and avatar.
                scope.items(list) { item -> 
                    ArticleCard(item.toArticle(profile.nickName, profile.avatarUrl), imgUrl, communityVm, navController)
                }
            }
            else -> {
                // Any unmatched tab shows each entry as a shop row that navigates to shop_detail
                // with the entry's id.
                scope.items(list) { item ->
                    ShopListItem(item.toFishShop()) { navController.navigate("shop_detail?id=${item.id}") }
                }
            }
        }
    }

    @Composable
    internal fun headerRender(scope: LazyItemScope) {
        // The header object is built, then called with this row's LazyItemScope so it draws inside
        // that item.
        ProfileHeaderItem(
            profile = profile,
            ui = ui,
            baseUrl = baseUrl,
            onEditProfile = onEditProfile,
            vm = viewModel,
            onOpenChat = onOpenChat,
            showBlockDialog = showBlockDialog,
            bgLauncher = bgLauncher,
        )(scope)
    }

    @Composable
    internal fun tabRender() {
        UserProfileTabs(tabIndex)
    }

    @Composable
    internal fun emptyRender() {
        UserProfileEmptyState(tab)
    }

    @Composable
    internal fun itemsRender() {
        UserProfileItemsList(list, navController)
    }

    @Composable
    internal fun videosRender() {
        UserProfileVideosList(list, profile, imgUrl, communityVm, navController)
    }

    @Composable
    internal fun spotsRender() {
        UserProfileSpotsList(list, navController)
    }
}
