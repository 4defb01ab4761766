/*
 * Drives a short-video feed screen: paged feed loading, like and favorite toggles, one-time watch
 * reporting, comment and reply loading, comment posting and video reporting. Each action launches
 * a coroutine in viewModelScope, calls CommunityApi or UserApi, and replaces the state with a
 * modified copy, so the UI only needs to observe `state`. Feed pages go through load, which guards
 * on the loading flag and sends the IDs already shown as an exclusion list. Edits to a single
 * video go through update. The watchReported and favIds caches live only as long as the view model
 * and are not part of the observed state.
 */
package com.dravebex.client.android.ui.article

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommentBody
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.api.Video
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.ui.pkg.CommentNode
import com.dravebex.client.android.ui.pkg.toNode
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * 短视频 Feed
 *
 * 含：feed 分页、点赞、收藏、观看上报、评论加载与发送、回复分页、举报。
 */
class VideoFeedViewModel @Inject constructor(
    private val communityApi: CommunityApi,
    private val userApi: UserApi,
) : ViewModel() {

    /**
     * Every change is a copy() assignment, so collectors receive a new VideoFeedState object on
     * each update.
     */
    private val _state = MutableStateFlow(VideoFeedState())
    val state: StateFlow<VideoFeedState> = _state

    /** 记录已上报的视频 ID，避免重复上报。 */
    private val watchReported = mutableSetOf<String>()
    /** videoId → 收藏记录 ID，取消收藏用。 */
    private val favIds = mutableMapOf<String, String>()

    companion object {
        // FETCH_SIZE is the number of videos requested per page. PRELOAD_AHEAD is how many items
        // before the end of the list shouldPrefetch starts returning true.
        const val FETCH_SIZE = 5
        const val PRELOAD_AHEAD = 2
    }

    /** 进入 feed：anchorId 仅在首次加载时传给接口。 */
    fun loadInitial(anchorId: String?) = load(initial = true, anchorId = anchorId)

    /**
     * finished is cleared again only when a page comes back non-empty, so once the feed is
     * finished, loadMore does nothing until a later load returns items.
     */
    fun loadMore() {
        if (state.value.loading || state.value.finished) return
        load(initial = false)
    }

    /**
     * With 10 videos, index 8 and above returns true. With an empty list the threshold is -2, so
     * every index qualifies.
     */
    fun shouldPrefetch(index: Int) = index >= state.value.list.size - PRELOAD_AHEAD

    private fun load(initial: Boolean, anchorId: String? = null) {
        // loading is set synchronously before the coroutine starts, so a second call made before
        // the request finishes returns here.
        if (state.value.loading) return
        _state.value = state.value.copy(loading = true)
        viewModelScope.launch {
            try {
                // IDs a and b become "a,b". An empty list joins to a blank string, which becomes
                // null, so the exclusion parameter is omitted.
                val exclude = state.value.list.joinToString(",") { it.id }.takeIf { it.isNotBlank() }
                val resp = communityApi.videoFeed(FETCH_SIZE, if (initial) anchorId else null, exclude)
                val items = resp.data ?: emptyList()
                if (items.isNotEmpty()) {
                    // An initial load replaces the list, even though exclude was built from any
                    // existing items. A later page is appended.
                    val merged = if (initial) items else (state.value.list + items)
                    _state.value = state.value.copy(list = merged, loading = false, error = false, finished = false)
                } else if (!initial || state.value.list.isEmpty()) {
                    // An empty later page sets finished. An empty first load sets error, but only
                    // while the list is still empty.
                    _state.value = state.value.copy(finished = !initial, error = initial)
                }
            } catch (e: Exception) {
                Log.e("VideoFeedVM", "feed 加载失败 initial=$initial", e)
                // A failed later page leaves error and finished unchanged, so loadMore can simply
                // retry.
                if (initial) _state.value = state.value.copy(error = true)
            } finally {
                // Runs on success, failure and cancellation, so the loading guard is always
                // released.
                _state.value = state.value.copy(loading = false)
            }
        }
    }

    private fun update(id: String, block: (Video) -> Video) {
        // Every entry with a matching id is transformed. An unknown id leaves the list contents
        // unchanged but still emits a new state.
        _state.value = state.value.copy(list = state.value.list.map { if (it.id == id) block(it) else it })
    }

    fun toggleLike(video: Video) {
        viewModelScope.launch {
            try {
                // 先调用点赞接口，再取详情同步后端最终状态；详情为空时本地切换。
                communityApi.likeVideo(video.id)
                // The server's detail wins when present. Otherwise the flag flips locally: a liked
                // video with 5 likes becomes unliked with 4, and the count never drops below 0.
                val detail = communityApi.videoDetail(video.id).data
                if (detail != null) update(video.id) { it.copy(likeCount = detail.likeCount, isLiked = detail.isLiked) }
                else update(video.id) { it.copy(isLiked = !it.isLiked, likeCount = (it.likeCount + if (it.isLiked) -1 else 1).coerceAtLeast(0)) }
            } catch (e: Exception) { Log.e("VideoFeedVM", "点赞失败 id=${video.id}", e) }
        }
    }

    fun toggleFavorite(video: Video) {
        viewModelScope.launch {
            try {
                // The branch is chosen from the video argument passed in, not from the current
                // entry in state.
                if (video.isCollect) {
                    val favId = favIds[video.id] ?: queryFavId(video.id)
                    // If no favorite ID can be found, the remove call is skipped but the video is
                    // still marked uncollected locally. A non-200 code makes check throw, so the
                    // catch leaves state untouched.
                    if (!favId.isNullOrBlank()) check(userApi.removeFavorite(favId).code == 200)
                    favIds.remove(video.id)
                    update(video.id) { it.copy(isCollect = false, collectCount = (it.collectCount - 1).coerceAtLeast(0)) }
                } else {
                    val fav = userApi.addFavorite(mapOf("target_type" to "video", "target_id" to video.id)).also { check(it.code == 200) }.data
                    // The ID is cached only when the response data contains an "id" key. Without
                    // it, a later unfavorite has to query for it.
                    fav?.get("id")?.let { favIds[video.id] = it }
                    update(video.id) { it.copy(isCollect = true, collectCount = it.collectCount + 1) }
                }
            } catch (e: Exception) { Log.e("VideoFeedVM", "收藏失败 id=${video.id}", e) }
        }
    }

    /** 查询并同步收藏态。 */
    fun checkFavorite(videoId: String) {
        viewModelScope.launch {
            try {
                val favId = queryFavId(videoId)
                // This only ever sets isCollect to true. A negative or failed query leaves the
                // current flag as it is.
                if (!favId.isNullOrBlank()) {
                    favIds[videoId] = favId
                    update(videoId) { it.copy(isCollect = true) }
                }
            } catch (_: Exception) { }
        }
    }

    private suspend fun queryFavId(videoId: String): String? {
        val data = userApi.checkFavorite(mapOf("target_type" to "video", "target_id" to videoId)).data
        return if (data?.isFav == true) data.favId else null
    }

    /** 观看上报（同一视频只上报一次）。 */
    fun reportWatch(video: Video) {
        // Set.add returns false for an ID already present. Because the ID is recorded before the
        // request, a failed report is never retried.
        if (video.id.isBlank() || !watchReported.add(video.id)) return
        viewModelScope.launch {
            try { communityApi.watchVideo(video.id) } catch (_: Exception) { }
        }
    }

    fun loadComments(videoId: String) {
        _state.value = state.value.copy(commentsLoading = true)
        viewModelScope.launch {
            try {
                // Fetches a single page of up to 50 comments using the parent_id filter shown. No
                // further pages are requested.
                val resp = communityApi.videoComments(videoId, mapOf("page_size" to 50, "parent_id" to "#NULL#"))
                _state.value = state.value.copy(comments = resp.data?.records ?: emptyList(), commentsLoading = false)
            } catch (e: Exception) {
                Log.e("VideoFeedVM", "评论加载失败 id=$videoId", e)
                _state.value = state.value.copy(comments = emptyList(), commentsLoading = false)
            }
        }
    }

    /** 加载评论的回复（楼中楼）；失败时返回空列表。 */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> = runCatching {
        // Pages hold 10 replies. replyToName is filled only when a record's parent differs from
        // the requested thread root. Cancellation is rethrown so the caller's scope still stops;
        // any other failure yields an empty list.
        dataOrNull(communityApi.commentReplies(parentId, page, 10))?.records
            ?.map { rec -> rec.toNode().copy(
                replyToName = rec.parentInfo?.get("nickName")?.takeIf { rec.parent_id != parentId },
            ) }
    }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: emptyList()

    /** 发送评论/回复（parentId 空即一级评论）；成功后刷新评论 + 计数 +1。 */
    fun postComment(videoId: String, content: String, parentId: String? = null, onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                communityApi.commentVideo(videoId, CommentBody(content = content, parent_id = parentId))
                // The count is bumped locally rather than re-read. onDone runs only if the request
                // did not throw.
                update(videoId) { it.copy(commentCount = it.commentCount + 1) }
                loadComments(videoId)
                onDone()
            } catch (e: Exception) { Log.e("VideoFeedVM", "评论发送失败 id=$videoId", e) }
        }
    }

    fun reportVideo(video: Video, violationType: String, reportReason: String, description: String, onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                // A non-200 code makes check throw, so onDone is skipped and the failure is only
                // logged.
                userApi.submitReport(
                    mapOf(
                        "report_type" to "video", "target_type" to "video", "target_id" to video.id,
                        "reported_id" to video.customerId, "violation_type" to violationType,
                        "report_reason" to reportReason, "description" to description,
                    ),
                ).also { check(it.code == 200) }
                onDone()
            } catch (e: Exception) { Log.e("VideoFeedVM", "举报失败 id=${video.id}", e) }
        }
    }
}
