/*
 * Backs the fishing-spot detail screen with one immutable state object, published as a StateFlow,
 * that every action replaces through copy. load stores the spot id and starts the detail and
 * first-page comment requests. Every other action reads that id and returns early while it is
 * blank, so load must run first. Favorite and like are applied to the state at once and restored
 * if the request fails. Comment submission uploads any voice and image attachments, posts the
 * comment and then reloads the comments.
 */
package com.dravebex.client.android.ui.fishing

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.FishingApi
import com.dravebex.client.android.data.remote.api.FishingCommentBody
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.jsonArrayOf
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
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@HiltViewModel
class FishingDetailViewModel @Inject constructor(
    private val fishingApi: FishingApi,
    private val commonApi: CommonApi,
    private val userApi: UserApi
) : ViewModel() {

    /**
     * Stays empty until load runs. Each action checks it with isBlank before doing any network
     * work.
     */
    private var spotId: String = ""
    /**
     * Every change goes through update with a copy, so collectors of ui always get a whole new
     * state.
     */
    private val _ui = MutableStateFlow(FishingDetailUiState())
    val ui: StateFlow<FishingDetailUiState> = _ui.asStateFlow()

    fun load(id: String) {
        this.spotId = id
        viewModelScope.launch {
            _ui.update { it.copy(loading = true, error = null) }
            runCatching {
                dataOrNull(fishingApi.detail(spotId))
            }.onSuccess { spot ->
                _ui.update {
                    it.copy(
                        spot = spot,
                        species = spot?.species_list ?: emptyList(),
                        facilities = spot?.facility_list ?: emptyList(),
                        isFav = spot?.favorited == true,
                        loading = false
                    )
                }
            }.onFailure { e ->
                _ui.update { it.copy(loading = false, error = e.message ?: "加载失败") }
            }
        }
        // Runs straight after the launch above, not after the detail request finishes. spotId is
        // set synchronously first, so its blank check passes and both requests run at the same
        // time.
        loadComments()
    }

    fun loadComments() {
        if (spotId.isBlank()) return
        viewModelScope.launch {
            // Only the loaded flag is reset. The previous comments stay visible while the new page
            // loads.
            _ui.update { it.copy(commentsLoaded = false) }
            runCatching {
                // Always asks for page 1 with 20 items and the given parent_id filter. The total
                // comes from the response, so it can be larger than the list shown.
                dataOrNull(fishingApi.comments(spotId, mapOf("page_num" to "1", "page_size" to "20", "parent_id" to "#NULL#")))
            }.onSuccess { page ->
                _ui.update {
                    it.copy(comments = page?.records ?: emptyList(), commentTotal = page?.total ?: 0, commentsLoaded = true)
                }
            }.onFailure {
                // The flag is set to true on failure as well, so a loading indicator stops while
                // the old comments stay.
                _ui.update { it.copy(commentsLoaded = true) }
            }
        }
    }

    /**
     * Any failure gives an empty list. replyToName is set only when a reply answers another
     * reply rather than the thread's root.
     */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> {
        return runCatching {
            // Replies are fetched 10 per page. A response without data gives null, which becomes
            // an empty list below.
            dataOrNull(fishingApi.commentReplies(parentId, page, 10))?.records
                ?.map { it.toNode().copy(replyToName = if (it.parent_id != parentId) it.parentInfo?.get("nickName") else null) }
        }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: emptyList()
    }

    fun submitComment(
        context: android.content.Context,
        content: String,
        voiceUri: Uri? = null,
        voiceDuration: Int = 0,
        imageUris: List<Uri> = emptyList(),
        parentId: String? = null
    ) {
        // Text is required even when a voice note or images are attached.
        if (spotId.isBlank() || content.isBlank()) return
        viewModelScope.launch {
            _ui.update { it.copy(commentSubmitting = true) }
            runCatching {
                var audioUrl: String? = null
                if (voiceUri != null) {
                    val file = ImagePickerUtil.uriToFile(context, voiceUri)
                    val requestBody = file.asRequestBody("audio/*".toMediaTypeOrNull())
                    val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
                    // The temporary file is deleted in finally, whether the upload succeeds or
                    // throws. A response without data leaves audioUrl null.
                    audioUrl = try { dataOrNull(commonApi.upload(part, "fishing".toRequestBody("text/plain".toMediaTypeOrNull())))?.url } finally { file.delete() }
                }
                // Each image upload fails on its own. For example, with three URIs where one
                // throws, two URLs are sent and the comment still posts.
                val imageUrls = imageUris.mapNotNull { uri ->
                    runCatching { ImagePickerUtil.upload(context, commonApi, uri, "fish-spot") }.getOrNull()
                }
                dataOrNull(
                    fishingApi.addComment(
                        spotId,
                        FishingCommentBody(
                            content = content,
                            images = if (imageUrls.isNotEmpty()) jsonArrayOf(imageUrls) else null,
                            audio_url = audioUrl,
                            duration = if (audioUrl != null) voiceDuration else null,
                            parent_id = parentId
                        )
                    )
                )
            }.onSuccess {
                _ui.update { it.copy(commentSubmitting = false) }
                // The list is refetched instead of inserting the new comment locally, so the shown
                // page and the total come from the server.
                loadComments()
            }.onFailure { e ->
                _ui.update { it.copy(commentSubmitting = false, error = e.message ?: "评论失败") }
            }
        }
    }

    fun toggleFavorite() {
        if (spotId.isBlank()) return
        val currentSpot = _ui.value.spot ?: return
        val currentlyFavorited = _ui.value.isFav
        val newFavorited = !currentlyFavorited
        // With a count of 5 and no favorite, the new state is favorited with a count of 6.
        // Unfavoriting with a missing or zero count gives -1, which is clamped to 0.
        val newCount = ((currentSpot.favorite_count ?: 0) + if (newFavorited) 1 else -1).coerceAtLeast(0)
        _ui.update {
            // The state changes before the request is sent. Only an exception from the call
            // triggers the rollback below.
            it.copy(spot = currentSpot.copy(favorite_count = newCount, favorited = newFavorited), isFav = newFavorited)
        }
        viewModelScope.launch {
            runCatching { fishingApi.favorite(spotId) }
                .onFailure {
                    // Roll back optimistic update on failure
                    _ui.update { it.copy(spot = currentSpot, isFav = currentlyFavorited) }
                }
        }
    }

    fun toggleLike() {
        if (spotId.isBlank()) return
        val currentSpot = _ui.value.spot ?: return
        // A null liked counts as not liked. Unlike favorite, this state lives only inside the
        // spot.
        val currentlyLiked = currentSpot.liked ?: false
        val newLiked = !currentlyLiked
        val newCount = ((currentSpot.like_count ?: 0) + if (newLiked) 1 else -1).coerceAtLeast(0)
        _ui.update {
            it.copy(spot = currentSpot.copy(like_count = newCount, liked = newLiked))
        }
        viewModelScope.launch {
            // check turns any response code other than 200 into a failure, so the rollback covers
            // both rejected and thrown requests.
            runCatching { check(fishingApi.toggleLike(spotId).code == 200) }
                .onFailure {
                    // A thrown error or a code other than 200 restores the spot as it was before this toggle.
                    _ui.update { it.copy(spot = currentSpot) }
                }
        }
    }

    fun checkIn() {
        if (spotId.isBlank()) return
        viewModelScope.launch {
            // Once a check-in succeeds, later calls do nothing. A failed call leaves the flag
            // false, so it can be tried again.
            if (_ui.value.hasCheckedIn) return@launch
            runCatching { fishingApi.checkIn(spotId) }
                .onSuccess { _ui.update { it.copy(hasCheckedIn = true) } }
        }
    }

    fun report(violationType: String, reportReason: String, description: String, onDone: () -> Unit) {
        if (spotId.isBlank()) return
        viewModelScope.launch {
            runCatching {
                userApi.submitReport(
                    mapOf(
                        "report_type" to "fishing_spot",
                        "target_type" to "fishing_spot",
                        "target_id" to spotId,
                        "reported_id" to "",
                        "violation_type" to violationType,
                        "report_reason" to reportReason,
                        "description" to description
                    )
                ).also { check(it.code == 200) }
            }.onSuccess { onDone() }
        }
    }
}
