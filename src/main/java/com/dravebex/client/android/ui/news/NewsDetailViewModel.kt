/*
 * Holds one news detail screen's state in a single StateFlow and changes it through the common,
 * user and community API clients. load stores the news id, fetches the article and starts the
 * first comment page. Every later action reads that stored id, and most return early while it is
 * blank. Like and favorite change the article at once and restore the earlier snapshot if the
 * request throws. submitComment uploads optional voice and images, posts the comment and then
 * reloads top-level comments, while loadReplies returns its list to the caller instead of writing
 * state.
 */
package com.dravebex.client.android.ui.news

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.jsonArrayOf
import com.dravebex.client.android.data.remote.api.CommentBody
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toNode
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class NewsDetailViewModel @Inject constructor(
    private val commonApi: CommonApi,
    private val userApi: UserApi,
    private val communityApi: CommunityApi,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NewsDetailUiState())
    val uiState: StateFlow<NewsDetailUiState> = _uiState.asStateFlow()

    /**
     * Set only by load, so every other action depends on load having been called first.
     */
    private var newsId: String = ""

    fun load(id: String) {
        newsId = id
        // The detail fetch runs in its own coroutine, so loadComments below starts without waiting
        // for it; both write the shared state through update, so neither overwrites the other's
        // fields.
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true, error = null) }
            try {
                val news = dataOrThrow(commonApi.getNewsDetail(id))
                _uiState.update { it.copy(loading = false, news = news) }
            } catch (e: Throwable) {
                // Any failure leaves news as it was and shows the exception message, or the fixed
                // fallback text when the message is null.
                _uiState.update { it.copy(loading = false, error = e.message ?: "新闻不存在或已下线") }
            }
        }
        loadComments()
    }

    /** 加载一级评论（parent_id 传 "#NULL#"）。 */
    fun loadComments() {
        if (newsId.isBlank()) return
        viewModelScope.launch {
            // commentsLoaded stays false until the request ends and becomes true even on failure,
            // which keeps the previous list.
            _uiState.update { it.copy(commentsLoaded = false) }
            try {
                val page = dataOrNull(
                    commonApi.newsComments(
                        newsId,
                        mapOf("page_num" to "1", "page_size" to "20", "parent_id" to "#NULL#")
                    )
                )
                // A null page clears the list and sets the total to 0.
                _uiState.update { it.copy(comments = page?.records ?: emptyList(), commentTotal = page?.total ?: 0, commentsLoaded = true) }
            } catch (e: Throwable) {
                _uiState.update { it.copy(commentsLoaded = true) }
            }
        }
    }

    /** 拉取某条评论下的回复，每页 10 条。 */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> {
        return try {
            val data = dataOrNull(communityApi.commentReplies(parentId, page, 10))
            // Direct replies to parentId get no replyToName; a reply to a nested reply takes
            // nickName from parentInfo. For example, loading under "c1" a record whose parent_id
            // is "c7" shows the nickname from that record's parentInfo.
            data?.records?.map { it.toNode().copy(
                replyToName = if (it.parent_id == parentId) null else
                    it.parentInfo?.get("nickName")
            ) } ?: emptyList()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's scope can stop; every other error turns
            // into an empty list.
            throw e
        } catch (e: Throwable) { emptyList() }
    }

    fun toggleLike() {
        val n = _uiState.value.news ?: return
        // 乐观更新
        val liked = !(n.liked ?: false)
        // For example, liked false with like_count 5 becomes liked true with 6; unliking from 0
        // stays at 0 because of coerceAtLeast.
        val count = ((n.like_count ?: 0) + if (liked) 1 else -1).coerceAtLeast(0)
        _uiState.update { it.copy(news = n.copy(liked = liked, like_count = count)) }
        viewModelScope.launch {
            // On failure the snapshot n, captured before the change, replaces the news object.
            try { dataOrThrow(commonApi.toggleNewsLike(newsId)) } catch (e: Throwable) { /* 回滚 */ _uiState.update { it.copy(news = n) } }
        }
    }

    fun toggleFavorite() {
        val n = _uiState.value.news ?: return
        val fav = !(n.favorited ?: false)
        val count = ((n.favorite_count ?: 0) + if (fav) 1 else -1).coerceAtLeast(0)
        _uiState.update { it.copy(news = n.copy(favorited = fav, favorite_count = count)) }
        viewModelScope.launch {
            try { dataOrThrow(commonApi.toggleNewsFavorite(newsId)) } catch (e: Throwable) { _uiState.update { it.copy(news = n) } }
        }
    }

    /** 新闻举报：走通用举报接口（report_type=news）。 */
    fun report(violationType: String, reportReason: String, description: String, onDone: () -> Unit) {
        if (newsId.isBlank()) return
        viewModelScope.launch {
            runCatching {
                // runCatching swallows request errors, and onDone runs only when the response code
                // is 200, so the caller is not notified on failure.
                userApi.submitReport(
                    mapOf(
                        "report_type" to "news",
                        "target_type" to "news",
                        "target_id" to newsId,
                        "reported_id" to "",
                        "violation_type" to violationType,
                        "report_reason" to reportReason,
                        "description" to description,
                    )
                )
            }.onSuccess { if (it.code == 200) onDone() }
        }
    }

    /**
     * 提交评论/回复：文字 + 可选语音 + 图片。成功后清空错误并重拉列表。
     * parentId 为 null = 一级评论；非 null = 回复该评论。
     */
    fun submitComment(context: Context, content: String, voiceUri: Uri? = null, voiceDuration: Int = 0, imageUris: List<Uri> = emptyList(), parentId: String? = null) {
        if (newsId.isBlank() || content.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(commentSubmitting = true) }
            try {
                // 先传语音（得到 URL 再入评论）
                val voiceUrl = voiceUri?.let {
                    // The voice Uri is copied into a file for the multipart upload, and the
                    // finally block deletes it whether or not the upload succeeds.
                    val file = ImagePickerUtil.uriToFile(context, it)
                    val body = file.asRequestBody("audio/*".toMediaTypeOrNull()).let { b -> MultipartBody.Part.createFormData("file", file.name, b) }
                    val type = "news".toRequestBody("text/plain".toMediaTypeOrNull())
                    // A null upload result leaves voiceUrl null, so the comment is posted without
                    // voice and voice_duration is sent as null too.
                    try { dataOrNull(commonApi.upload(body, type))?.url } finally { file.delete() }
                }
                // 图片：逐张上传拿 URL，组 JSON 数组传后端
                val imgUrls = imageUris.mapNotNull { uri ->
                    runCatching { ImagePickerUtil.upload(context, commonApi, uri, "news") }.getOrNull()
                }
                val imagesJson = if (imgUrls.isNotEmpty()) jsonArrayOf(imgUrls) else null
                val body = CommentBody(
                    content = content,
                    voice_url = voiceUrl,
                    voice_duration = if (voiceUrl != null) voiceDuration else null,
                    images = imagesJson,
                    parent_id = parentId,
                )
                // Throws on a failed response; the catch below turns that into commentError.
                dataOrThrow(commonApi.addNewsComment(newsId, body))
                _uiState.update { it.copy(commentSubmitting = false, commentError = null) }
                // Only the top-level list is refreshed, even when parentId marks this as a reply.
                loadComments() // 一级评论重拉
            } catch (e: Throwable) {
                _uiState.update { it.copy(commentSubmitting = false, commentError = e.message ?: "评论发送失败，请重试") }
            }
        }
    }

    /**
     * Lets the UI dismiss the error once it has been shown.
     */
    fun clearCommentError() { _uiState.update { it.copy(commentError = null) } }
}
