/*
 * Renders a header item for a lazy list: a full-width gradient box with square top corners and
 * rounded bottom corners, holding one translucent white card. The card's content is chosen on each
 * recomposition from the shared MineState. Logged-in users whose user info is present get
 * MineUserInfoContent, and everyone else gets MineLoginPromptContent. The navigation controller
 * and view model given to the constructor are only passed on to those child composables, and this
 * class reads the state without changing it.
 */
package com.dravebex.client.android.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.dravebex.client.android.ui.theme.LureColors
import com.dravebex.client.android.ui.theme.LureDimens

@Suppress("unused")
internal class MineScreenItem(
    private val state: State<MineState>,
    private val navController: NavHostController,
    private val viewModel: MineViewModel
) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be called inside a lazy list's
     * item content; reading state.value during composition subscribes this item to changes in the
     * state.
     */
    @Composable
    @Suppress("unused")
    fun LazyItemScope.Item() {
            // Setting the gradient end to positive infinity makes it run diagonally from the
            // top-left corner to the bottom-right corner of the box, whatever size the box has.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(LureColors.primary, Color(0xFF06AD56)),
                            start = Offset(0f, 0f),
                            end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                        ),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 0.dp,
                            bottomEnd = LureDimens.radiusMd,
                            bottomStart = LureDimens.radiusMd
                        )
                    )
                    .padding(bottom = 20.dp)
            ) {
                // 用户信息
                if (state.value.isLoggedIn && state.value.userInfo != null) {
                    // The non-null assertion holds because the condition just above has already
                    // checked that userInfo is not null.
                    val userInfo = state.value.userInfo!!
                    Surface(
                        shape = RoundedCornerShape(LureDimens.radiusMd),
                        color = Color.White.copy(alpha = 0.2f),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 5.dp)
                            .padding(top = 8.dp)
                    ) {
                        MineUserInfoContent(
                            userInfo = userInfo,
                            state = state,
                            navController = navController,
                            viewModel = viewModel
                        )
                    }
                } else {
                    // Shown when logged out, or when logged in but user info is still null; it
                    // uses the same card shape, colour and padding as the logged-in branch.
                    Surface(
                        shape = RoundedCornerShape(LureDimens.radiusMd),
                        color = Color.White.copy(alpha = 0.2f),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 5.dp)
                            .padding(top = 8.dp)
                    ) {
                        MineLoginPromptContent(
                            viewModel = viewModel,
                            navController = navController
                        )
                    }
                }
            }
        }
}
