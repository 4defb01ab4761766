/*
 * Backs the secondhand item detail screen with one immutable state object in a StateFlow, which
 * every action replaces through update. load fetches the item, sets ownership by comparing the
 * session user id with the item's customer_id, and then launches comment and favorite loading as
 * separate coroutines. Comment submission uploads an optional voice file and images before
 * posting, then reloads the first comment page. The like and favorite toggles change state around
 * their network calls, and user-facing results go into the snackbar field until clearSnackbar
 * resets it.
 */
package com.dravebex.client.android.ui.secondhand

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.jsonArrayOf
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.SecondhandApi
import com.dravebex.client.android.data.remote.api.SecondhandOrderBody
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.store.SessionStore
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toNode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

// ═══════════════════════════════════════════════════════════════════════════
// SecondhandDetailViewModel
// ═══════════════════════════════════════════════════════════════════════════

@HiltViewModel
class SecondhandDetailViewModel @Inject constructor(
    private val api: SecondhandApi,
    private val commonApi: CommonApi,
    private val userApi: UserApi,
    private val sessionStore: SessionStore,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Writers change this only through update, so coroutines running at the same time each apply
     * their change to the latest value rather than to a stale copy.
     */
    private val _state = MutableStateFlow(SecondhandDetailState())
    val state: StateFlow<SecondhandDetailState> = _state.asStateFlow()

    /**
     * A failed detail fetch sets error and stops there. loadComments and checkFav start only after
     * the item is set, each in its own coroutine, so their failures never touch isLoading or
     * error.
     */
    fun load(itemId: String) = viewModelScope.launch {
        _state.update { it.copy(isLoading = true) }
        try {
            val item = api.detail(itemId).dataOrThrow()
            val currentUserId = sessionStore.getUserInfo()?.id
            // With no logged-in user, currentUserId is null, so isOwner is false unless
            // customer_id is also null.
            val isOwner = currentUserId == item.customer_id
            _state.update { it.copy(isLoading = false, item = item, isOwner = isOwner, error = null) }
            loadComments(itemId)
            checkFav(itemId)
        } catch (e: Exception) {
            _state.update { it.copy(isLoading = false, error = e.message) }
        }
    }

    fun loadComments(itemId: String) = viewModelScope.launch {
        try {
            // Only page 1 with up to 50 records is requested. A failure is swallowed and leaves
            // the previous comment list in place.
            val result = api.comments(itemId, mapOf("page_num" to "1", "page_size" to "50", "parent_id" to "#NULL#")).dataOrThrow()
            _state.update { it.copy(comments = result.records) }
        } catch (_: Exception) {}
    }

    /**
     * Unlike the other loaders, this suspends and returns the list to its caller instead of
     * writing state. Cancellation is rethrown so the caller's scope still stops, and any other
     * failure yields an empty list.
     */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> {
        return runCatching {
            val result = api.commentReplies(parentId, page, 10).dataOrNull()
            result?.records?.map { c ->
                val node = c.toNode()
                // replyToName is filled only when the reply's parent is not the thread root,
                // which names the comment it answers.
                node.copy(replyToName = if (c.parent_id != parentId) c.parentInfo?.get("nickName") else null)
            } ?: emptyList()
        }.getOrElse { if (it is CancellationException) throw it; emptyList() }
    }

    fun updateCommentContent(text: String) {
        _state.update { it.copy(commentText = text) }
    }

    fun submitComment(
        itemId: String,
        content: String,
        voiceUri: Uri? = null,
        voiceDuration: Int = 0,
        imageUris: List<Uri> = emptyList(),
        mentionedUserIds: List<String> = emptyList(),
        parentId: String? = null,
    ) = viewModelScope.launch {
        // While a submit is in progress, later calls return at once. A comment with no text, no
        // voice and no images is dropped without any state change.
        if (_state.value.isSubmitting) return@launch
        if (content.isBlank() && voiceUri == null && imageUris.isEmpty()) return@launch
        _state.update { it.copy(isSubmitting = true) }
        try {
            var voiceUrl: String? = null
            if (voiceUri != null) {
                // The voice Uri is copied to a file for the multipart upload. finally deletes that
                // file whether the upload succeeds or throws, and a failed upload aborts the whole
                // comment through the outer catch.
                val file = ImagePickerUtil.uriToFile(getApplication<Application>(), voiceUri)
                val body = okhttp3.MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("audio/*".toMediaTypeOrNull()))
                val typeBody = "secondhand".toRequestBody("text/plain".toMediaTypeOrNull())
                voiceUrl = try { commonApi.upload(body, typeBody).dataOrThrow().url } finally { file.delete() }
            }
            // An image that fails to upload is skipped, so the comment can post with fewer images
            // than were picked. For example, 3 picked with 1 failing sends 2 URLs.
            val imageUrls = imageUris.mapNotNull { uri ->
                runCatching { ImagePickerUtil.upload(getApplication<Application>(), commonApi, uri, "secondhand") }.getOrNull()
            }
            // Empty image and mention lists are sent as null rather than as empty JSON arrays.
            // voice_duration is sent only when a voice URL exists.
            val body = com.dravebex.client.android.data.remote.api.CommentBody(
                content = content,
                voice_url = voiceUrl,
                voice_duration = if (voiceUrl != null) voiceDuration else null,
                images = imageUrls.takeIf { it.isNotEmpty() }?.jsonArrayOf(),
                mentioned_user_ids = mentionedUserIds.takeIf { it.isNotEmpty() }?.jsonArrayOf(),
                parent_id = parentId,
            )
            api.addComment(itemId, body)
            _state.update { it.copy(isSubmitting = false, commentText = "") }
            loadComments(itemId)
        } catch (e: Exception) {
            _state.update { it.copy(isSubmitting = false, snackbar = e.message) }
        }
    }

    /**
     * onSuccess gets the new order id only after the success snackbar is set. On failure, the
     * exception message or a fixed fallback is shown, and onSuccess is not called.
     */
    fun buy(itemId: String, onSuccess: (String) -> Unit) = viewModelScope.launch {
        try {
            val order = api.createOrder(SecondhandOrderBody(itemId)).dataOrThrow()
            _state.update { it.copy(snackbar = "下单成功") }
            onSuccess(order.id)
        } catch (e: Exception) {
            _state.update { it.copy(snackbar = e.message ?: "下单失败") }
        }
    }

    /** 查询当前商品的收藏记录，更新 isFav / favId */
    fun checkFav(itemId: String) = viewModelScope.launch {
        val resp = runCatching {
            userApi.checkFavorite(mapOf("target_type" to "secondhand", "target_id" to itemId)).dataOrNull()
        }.getOrNull()
        // Any failure or missing response resets the state to not favorited with an empty favId,
        // which toggleFav treats as the add case.
        _state.update { it.copy(isFav = resp?.isFav ?: false, favId = resp?.favId ?: "") }
    }

    /** 点赞/取消赞（乐观更新：先变 UI，失败再回滚） */
    fun toggleLike(itemId: String) = viewModelScope.launch {
        // current is captured before the change so that a rollback restores exactly it. Example:
        // with liked=false and like_count=4, the item shows liked with 5, and a throw or a code
        // other than 200 returns it to 4 and not liked. coerceAtLeast keeps an unlike at 0 from
        // going to -1.
        val current = _state.value.item ?: return@launch
        val newLiked = !(current.liked ?: false)
        val newCount = ((current.like_count ?: 0) + if (newLiked) 1 else -1).coerceAtLeast(0)
        _state.update { it.copy(item = current.copy(like_count = newCount, liked = newLiked)) }
        runCatching { check(api.toggleLike(itemId).code == 200) }
            .onFailure {
                _state.update { it.copy(item = current) }
            }
    }

    /** 收藏/取消收藏 */
    fun toggleFav(itemId: String) = viewModelScope.launch {
        // The snapshot s picks both the branch and the snackbar text, so the message reflects the
        // state before the toggle. A blank favId forces the add branch even when isFav is true,
        // because removal needs an id.
        val s = _state.value
        runCatching {
            if (!s.isFav || s.favId.isBlank()) {
                val resp = userApi.addFavorite(mapOf("target_type" to "secondhand", "target_id" to itemId)).dataOrNull()
                val newFavId = resp?.get("id") ?: ""
                _state.update { it.copy(isFav = true, favId = newFavId) }
                // If the add response carries no id, checkFav is launched to fetch it, so that a
                // later toggle can remove the favorite.
                if (newFavId.isBlank()) checkFav(itemId)
            } else {
                check(userApi.removeFavorite(s.favId).code == 200)
                _state.update { it.copy(isFav = false, favId = "") }
            }
        }.let { r ->
            _state.update { it.copy(snackbar = if (r.isSuccess) (if (s.isFav && s.favId.isNotBlank()) "已取消收藏" else "已收藏") else "操作失败") }
        }
    }

    /**
     * A blank itemId returns without making any request. The report counts as successful only when
     * the response code is 200, and only then does onDone run, after the snackbar is set.
     */
    fun report(itemId: String, reportedId: String, violationType: String, reportReason: String, description: String, onDone: () -> Unit) {
        if (itemId.isBlank()) return
        viewModelScope.launch {
            runCatching { userApi.submitReport(mapOf(
                "report_type" to "secondhand",
                "target_type" to "secondhand",
                "target_id" to itemId,
                "reported_id" to reportedId,
                "violation_type" to violationType,
                "report_reason" to reportReason,
                "description" to description,
            )).also { check(it.code == 200) } }
                .onSuccess { _state.update { it.copy(snackbar = "举报已提交") }; onDone() }
                .onFailure { _state.update { it.copy(snackbar = "举报失败") } }
        }
    }

    /**
     * Resetting snackbar to null lets a later identical message register as a new value, because
     * StateFlow does not emit a value equal to the current one.
     */
    fun clearSnackbar() { _state.update { it.copy(snackbar = null) } }
}
