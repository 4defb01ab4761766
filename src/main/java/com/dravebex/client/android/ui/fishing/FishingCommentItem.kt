/*
 * Renders the comment section of the fishing detail screen as one lazy-list item. It reads
 * FishingDetailUiState through a State, so changes to the comments, their total or the loaded flag
 * recompose it. The flat comment list is grouped into threads by fishingCommentTree, and each
 * thread is drawn by CommentThreadItem. Its callbacks open author profiles or the login screen,
 * store the chosen reply target in replyComment, and fetch reply pages through the view model.
 */
package com.dravebex.client.android.ui.fishing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.CommentThreadItem
import com.dravebex.client.android.ui.pkg.fishingCommentTree
import com.dravebex.client.android.ui.pkg.toCommentResponse

@Composable
fun LazyItemScope.FishingCommentItem(
    ui: State<FishingDetailUiState>,
    navController: NavHostController,
    replyComment: MutableState<CommentResponse?>,
    viewModel: FishingDetailViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
    ) {
        // The header count comes from commentTotal, not from the size of the loaded list, so it
        // can be larger than the number of threads shown.
        Text(
            text = "评论 (${ui.value.commentTotal})",
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
            color = Color(0xFF333333),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
        // There are three outcomes: threads when comments exist, an empty-state message once
        // loading has finished with none, and a loading placeholder in every other case.
        if (ui.value.comments.isNotEmpty()) {
            // Comments are regrouped into threads on every recomposition of this item, and each
            // top-level thread gets its own CommentThreadItem.
            for (comment in fishingCommentTree(ui.value.comments)) {
                // Only onReply is wrapped in remember, so that lambda instance survives
                // recomposition while the other callbacks are created again each time.
                CommentThreadItem(
                    comment = comment,
                    false,
                    onAuthorClick = { uid -> navController.navigate("user_profile?userId=$uid") },
                    onReply = remember { { target: CommentNode -> replyComment.value = target.toCommentResponse() } },
                    loadReplies = { target, page -> viewModel.loadReplies(target, page) },
                    onRequireLogin = { navController.navigate("login") },
                )
            }
        } else if (ui.value.commentsLoaded) {
            Text(
                text = "暂无评论，快来发表你的看法吧",
                modifier = Modifier.padding(start = 12.dp, bottom = 12.dp),
                color = Color(0xFF999999),
                fontSize = 12.sp,
            )
        } else {
            Text(
                text = "加载中...",
                modifier = Modifier.padding(start = 12.dp, bottom = 12.dp),
                color = Color(0xFF999999),
                fontSize = 12.sp,
            )
        }
    }
}
