/*
 * Keeps the state of a video detail screen in one StateFlow and updates it from API calls launched
 * in viewModelScope. load sets a loading flag, fetches the video and starts the comment fetch
 * alongside it; each fetch clears its own flag on success, on a non-200 reply or on an exception.
 * Like and favorite toggles write a changed copy of the passed video into state only after the
 * call returns code 200. Removing a favorite needs favId, which checkFavorite or a successful add
 * sets first. Replies come from a suspend function that the caller awaits.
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

class VideoDetailViewModel @Inject constructor(
    private val communityApi: CommunityApi,
    private val userApi: UserApi
) : ViewModel() {

    /**
     * Every update copies the current value, so fields written by other calls are kept.
     */
    private val _state = MutableStateFlow(VideoDetailState())
    val state: StateFlow<VideoDetailState> = _state

    /**
     * Blank means no known favorite record, so toggleFavorite takes the add branch.
     */
    private var favId: String = ""

    fun load(id: String) {
        // Set before launch, so the UI sees the loading flag at once.
        _state.value = _state.value.copy(isLoadingVideo = true)
        viewModelScope.launch {
            try {
                val resp = communityApi.videoDetail(id)
                // Only code 200 with data replaces the video; otherwise the previous video stays.
                if (resp.code == 200 && resp.data != null) {
                    _state.value = _state.value.copy(video = resp.data, isLoadingVideo = false)
                } else {
                    _state.value = _state.value.copy(isLoadingVideo = false)
                }
            } catch (e: Exception) {
                Log.e("VideoDetailVM", "failed", e)
                _state.value = _state.value.copy(isLoadingVideo = false)
            }
        }
        // Runs at the same time as the video fetch and does not wait for it.
        loadComments(id)
    }

    fun loadComments(id: String) {
        _state.value = _state.value.copy(isLoadingComments = true)
        viewModelScope.launch {
            try {
                // One request for up to 50 comments, with parent_id set to the marker value;
                // replies are fetched through loadReplies instead.
                val resp = communityApi.videoComments(id, mapOf("page_size" to 50, "parent_id" to "#NULL#"))
                if (resp.code == 200 && resp.data != null) {
                    _state.value = _state.value.copy(comments = resp.data!!.records, isLoadingComments = false)
                } else {
                    _state.value = _state.value.copy(isLoadingComments = false)
                }
            } catch (e: Exception) {
                Log.e("VideoDetailVM", "comments failed", e)
                _state.value = _state.value.copy(isLoadingComments = false)
            }
        }
    }

    fun toggleLike(video: Video) {
        viewModelScope.launch {
            try {
                // The state changes only if this call returns code 200; a thrown error leaves the
                // like unchanged.
                check(communityApi.likeVideo(video.id).code == 200)
                // Derived from the passed video, not from state: isLiked true and likeCount 10
                // become false and 9.
                val newLiked = !video.isLiked
                val newCount = video.likeCount + if (video.isLiked) -1 else 1
                _state.value = _state.value.copy(video = video.copy(likeCount = newCount, isLiked = newLiked))
            } catch (e: Exception) {}
        }
    }

    /**
     * 收藏/取消收藏。需先调用 [checkFavorite] 同步服务端收藏状态并取得 favId，
     * 再由本方法翻转。
     */
    fun toggleFavorite(video: Video) {
        viewModelScope.launch {
            try {
                // If isCollect is true but favId is blank, for example because checkFavorite has
                // not finished, this goes to the add branch.
                if (video.isCollect && favId.isNotBlank()) {
                    // 当前已收藏 → 取消
                    check(userApi.removeFavorite(favId).code == 200)
                    favId = ""
                    _state.value = _state.value.copy(video = video.copy(isCollect = false))
                } else {
                    // 未收藏 → 添加
                    val resp = userApi.addFavorite(mapOf("target_type" to "video", "target_id" to video.id))
                    check(resp.code == 200)
                    // A missing id leaves favId blank, so the next toggle adds again instead of
                    // removing.
                    favId = resp.data?.get("id") ?: ""
                    _state.value = _state.value.copy(video = video.copy(isCollect = true))
                }
            } catch (e: Exception) {
                Log.e("VideoDetailVM", "favorite toggle failed video=${video.id}", e)
            }
        }
    }

    /**
     * 向服务端确认是否已收藏，同步 isCollect 状态，
     * 并保存 favId 供取消收藏使用。
     */
    fun checkFavorite(videoId: String) {
        viewModelScope.launch {
            try {
                val resp = userApi.checkFavorite(mapOf("target_type" to "video", "target_id" to videoId))
                val data = resp.data
                // Only a positive answer changes state; if the video has not loaded yet, the copy
                // stays null.
                if (data != null && data.isFav) {
                    favId = data.favId ?: ""
                    _state.value = _state.value.copy(video = _state.value.video?.copy(isCollect = true))
                }
            } catch (e: Exception) {}
        }
    }

    fun postComment(videoId: String, content: String, onDone: () -> Unit, parentId: String? = null) {
        viewModelScope.launch {
            try {
                communityApi.commentVideo(videoId, CommentBody(content = content, parent_id = parentId))
                // Comments reload whatever code the post returns; onDone runs only when no
                // exception is thrown.
                loadComments(videoId)
                onDone()
            } catch (e: Exception) {
                Log.e("VideoDetailVM", "评论发送失败 video=$videoId", e)
            }
        }
    }

    /** 分页加载某条评论下的回复，失败时返回空列表 */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> {
        return try {
            // Pages of 10. replyToName is set only when a reply's parent is another reply rather
            // than parentId, and it takes that parent's nickName.
            dataOrNull(communityApi.commentReplies(parentId, page, 10))
                ?.records
                ?.map { raw ->
                    raw.toNode().copy(
                        replyToName = if (raw.parent_id != parentId) raw.parentInfo?.get("nickName") else null
                    )
                }
                ?: emptyList()
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still reaches the caller; any other error gives
            // an empty list.
            throw e
        } catch (e: Throwable) { emptyList() }
    }

    fun reportVideo(video: Video, violationType: String, reportReason: String, description: String, onDone: () -> Unit) {
        viewModelScope.launch {
            try {
                userApi.submitReport(mapOf(
                    "report_type"    to "video",
                    "target_type"    to "video",
                    "target_id"      to video.id,
                    "reported_id"    to video.customerId,
                    "violation_type" to violationType,
                    "report_reason"  to reportReason,
                    "description"    to description
                )).also { check(it.code == 200) }
                // onDone runs only after the report call returns code 200.
                onDone()
            } catch (e: Exception) {
                // A failure is only logged and onDone is not called, so the caller gets no
                // callback.
                Log.e("VideoDetailVM", "report failed video=${video.id}", e)
            }
        }
    }
}
