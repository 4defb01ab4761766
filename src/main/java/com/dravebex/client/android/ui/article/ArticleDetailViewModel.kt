/*
 * Backs an article detail screen: it loads the article, its first comments and pages of replies,
 * and sends likes, favorites, new comments and reports through the community and user APIs. Each
 * action runs in a coroutine on viewModelScope and, on success, replaces the single state flow
 * value with a copy, so the screen observes one ArticleDetailState. checkFavorite only changes an
 * article that is already in state, so it is meant to run after load has filled it in. Failures
 * are logged or dropped, leaving state as it was except for cleared loading flags.
 */
package com.dravebex.client.android.ui.article

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.Article
import com.dravebex.client.android.data.remote.api.CommentBody
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toNode
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ArticleDetailViewModel @Inject constructor(
    private val communityApi: CommunityApi,
    private val userApi: UserApi,
) : ViewModel() {

    /**
     * Every update reads the current value and writes back a copy, so the fields an action does
     * not touch keep their values.
     */
    private val _state = MutableStateFlow(ArticleDetailState())
    val state: StateFlow<ArticleDetailState> = _state
    /**
     * Id of the favorite record, used when removing it; empty means none is known.
     */
    private var favId = ""

    fun load(id: String) {
        // Set before the launch, so the loading flag is visible straight away.
        _state.value = _state.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                val resp = communityApi.articleDetail(id)
                // A non-200 code or null data only clears the flag, and any article already in
                // state stays as it was.
                if (resp.code == 200 && resp.data != null) {
                    _state.value = _state.value.copy(article = resp.data, isLoading = false)
                } else _state.value = _state.value.copy(isLoading = false)
            } catch (e: Exception) {
                android.util.Log.e("ArticleDetailVM", "failed", e)
                _state.value = _state.value.copy(isLoading = false)
            }
        }
    }

    fun loadComments(id: String) {
        _state.value = _state.value.copy(isLoadingComments = true)
        viewModelScope.launch {
            try {
                // Asks for up to 50 comments, filtered by the parent_id value; replies come
                // through loadReplies.
                val resp = communityApi.articleComments(id, mapOf("page_size" to 50, "parent_id" to "#NULL#"))
                if (resp.code == 200 && resp.data != null) {
                    // commentTotal comes from the server and can be larger than the number of
                    // records returned.
                    _state.value = _state.value.copy(comments = resp.data!!.records, commentTotal = resp.data!!.total, isLoadingComments = false)
                } else _state.value = _state.value.copy(isLoadingComments = false)
            } catch (e: Exception) {
                android.util.Log.e("ArticleDetailVM", "comments failed", e)
                _state.value = _state.value.copy(isLoadingComments = false)
            }
        }
    }

    /**
     * Returns ten replies per page to the caller and leaves state unchanged.
     */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> {
        return try {
            val data = communityApi.commentReplies(parentId, page, 10).dataOrNull()
            data?.records?.map { r ->
                val node = r.toNode()
                // Only replies to another reply name the comment they answer.
                val replyToName = if (r.parent_id != parentId) {
                    r.parentInfo?.get("nickName")
                } else null
                node.copy(replyToName = replyToName)
            } ?: emptyList()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine stops; any other error returns an
            // empty list, which looks the same as having no replies.
            throw e
        } catch (_: Throwable) { emptyList() }
    }

    fun toggleLike(article: Article) {
        viewModelScope.launch {
            try {
                // check throws on a non-200 code, and the catch below swallows it, so state stays
                // unchanged.
                check(communityApi.likeArticle(article.id).code == 200)
                val nowLiked = !article.isLiked
                // Built from the article passed in: isLiked false with likeCount 7 becomes true
                // with 8.
                val newCount = article.likeCount + if (article.isLiked) -1 else 1
                _state.value = _state.value.copy(article = article.copy(isLiked = nowLiked, likeCount = newCount))
            } catch (_: Exception) {}
        }
    }

    fun toggleFavorite(article: Article) {
        viewModelScope.launch {
            try {
                // Removes only when the article is collected and favId is known; if isCollect is
                // true but favId is blank, the else branch adds it again.
                if (article.isCollect && favId.isNotBlank()) {
                    check(userApi.removeFavorite(favId).code == 200)
                    favId = ""
                    _state.value = _state.value.copy(article = article.copy(isCollect = false))
                } else {
                    val resp = userApi.addFavorite(mapOf("target_type" to "article", "target_id" to article.id))
                    check(resp.code == 200)
                    // A response without an id leaves favId empty, so the next toggle adds instead
                    // of removing.
                    favId = resp.data?.get("id") ?: ""
                    _state.value = _state.value.copy(article = article.copy(isCollect = true))
                }
            } catch (e: Exception) {
                Log.e("ArticleDetailVM", "favorite toggle failed article=${article.id}", e)
            }
        }
    }

    fun checkFavorite(articleId: String) {
        viewModelScope.launch {
            try {
                val resp = userApi.checkFavorite(mapOf("target_type" to "article", "target_id" to articleId))
                // Only sets isCollect to true, never clears it.
                if (resp.data?.isFav == true) {
                    favId = resp.data?.favId ?: ""
                    _state.value = _state.value.copy(article = _state.value.article?.copy(isCollect = true))
                }
            } catch (_: Exception) {}
        }
    }

    fun postComment(articleId: String, content: String, onDone: () -> Unit, parentId: String? = null) {
        viewModelScope.launch {
            try {
                communityApi.commentArticle(articleId, CommentBody(content, parent_id = parentId))
                // Any response that does not throw counts as success. loadComments starts its own
                // coroutine, so onDone runs before the reload finishes.
                loadComments(articleId); onDone()
            } catch (_: Exception) {}
        }
    }

    fun reportArticle(article: Article, violationType: String, reportReason: String, description: String, onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                userApi.submitReport(mapOf(
                    "report_type" to "article", "target_type" to "article", "target_id" to article.id,
                    "reported_id" to article.customerId,
                    "violation_type" to violationType, "report_reason" to reportReason,
                    "description" to description,
                )).also { check(it.code == 200) }
                // Runs only after the code check passes; on failure the error is logged and onDone
                // is skipped.
                onDone()
            } catch (e: Exception) {
                Log.e("ArticleDetailVM", "report failed article=${article.id}", e)
            }
        }
    }

    fun reportComment(commentId: String, content: String, onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                // Unlike the article report, this sends no reported_id.
                userApi.submitReport(mapOf(
                    "report_type" to "comment", "target_type" to "comment", "target_id" to commentId,
                    "description" to content,
                )).also { check(it.code == 200) }
                onDone()
            } catch (e: Exception) {
                Log.e("ArticleDetailVM", "report failed comment=$commentId", e)
            }
        }
    }
}
