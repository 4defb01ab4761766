/*
 * Fills a lazy column with the rows of a second-hand item's detail page. The rows are an image
 * carousel, an action bar, seller info, an optional description, shipping info, a comments header,
 * and then either a placeholder or one row per root comment thread. The order of the item calls
 * sets the order on screen. The mutable states passed in come from the caller and are handed on to
 * the child composables, so their writes change the caller's preview, carousel, report-dialog and
 * reply state. Comments are read from the shared detail state each time the list is built.
 */
package com.dravebex.client.android.ui.secondhand

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.dravebex.client.android.data.remote.api.CommentResponse
import com.dravebex.client.android.data.remote.api.SecondhandItem
import com.dravebex.client.android.ui.pkg.CommentThreadItem
import com.dravebex.client.android.ui.pkg.secondhandCommentTree

class SecondhandDetailListContent(
    private val item: SecondhandItem,
    private val previewImages: MutableState<List<String>>,
    private val previewIndex: MutableIntState,
    private val currentImage: MutableState<Int>,
    private val onBuy: () -> Unit,
    private val navController: NavHostController,
    private val itemId: String?,
    private val viewModel: SecondhandDetailViewModel,
    private val state: State<SecondhandDetailState>,
    private val showReport: MutableState<Boolean>,
    private val replyComment: MutableState<CommentResponse?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
                // A null images string gives an empty list. Entries are trimmed, and blank ones
                // are dropped, so "a.jpg, ,b.jpg" yields ["a.jpg", "b.jpg"].
                val images = item.images?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() }
                    ?: emptyList()
                        lazyColumn.item {
                    ImageCarousel(
                        images = images,
                        previewImages = previewImages,
                        previewIndex = previewIndex,
                        currentImage = currentImage
                            )
                    }

                        lazyColumn.item {
                    ActionBar(
                        item = item,
                        onBuy = onBuy,
                        navController = navController,
                        itemId = itemId,
                        viewModel = viewModel,
                        state = state,
                        showReport = showReport
                            )
                    }

                        lazyColumn.item {
                    SellerInfo(item = item)
                    }

                    // The description row is added only when the text is non-null and not blank.
                    if (!item.description.isNullOrBlank()) {
                        lazyColumn.item {
                    DescriptionBlock(item = item)
                        }
                    }

                        lazyColumn.item {
                    ShippingInfo(item = item, navController = navController)
                    }

                        lazyColumn.item {
                    CommentsHeader(state = state)
                    }

                        // With no comments a single placeholder row is shown instead of any thread
                        // rows.
                        if (state.value.comments.isEmpty()) {
                        lazyColumn.item { NoCommentsPlaceholder() }
                        } else {
                            // The list gets one row per element of this tree, and each row draws
                            // one root comment.
                            val tree = secondhandCommentTree(state.value.comments)
                            val onMention = mentionClickHandler(navController)
                        // With a null key the rows are keyed by position, so inserting a root
                        // comment shifts the identity of the rows below it.
                        lazyColumn.items(
                            count = tree.size,
                            key = null,
                        itemContent = { index ->
                                val root = tree[index]
                            val onReply = remember {
                                // Remembered per row, so the same reply handler is kept across
                                // recompositions of that thread row instead of being rebuilt each
                                // time.
                                ReplyCommentHandler(
                                replyComment = replyComment
                                )
                            }
                            CommentThreadItem(
                                root,
                                false,
                                onNavigateToProfile = onMention,
                                onReply = onReply,
                                loadReplies = { parentId, page ->
                                    viewModel.loadReplies(parentId, page)
                                },
                                onRequireLogin = {
                                    navController.navigate("login")
                                }
                            )
                        }
                        )
                    }
    }
}
