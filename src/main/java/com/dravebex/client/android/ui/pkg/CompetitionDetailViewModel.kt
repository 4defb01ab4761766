/*
 * Backs a competition detail screen by gathering the competition, its top-level comments and a
 * list of users that can be mentioned into one CompetitionDetailUi exposed as a StateFlow. load
 * stores the id and starts three independent coroutines, one per request, and each merges its own
 * fields into the shared state. Like and favorite toggles change the state at once and restore the
 * earlier snapshot on failure. Comments upload any voice clip and images first, then post, then
 * reload the list. competitionId is set only by load and is used by report and as addComment's
 * default, so load should run first.
 */
package com.dravebex.client.android.ui.pkg

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravebex.client.android.data.remote.api.CommentBody
import com.dravebex.client.android.data.remote.api.CommonApi
import com.dravebex.client.android.data.remote.api.CommunityApi
import com.dravebex.client.android.data.remote.api.ShopEntryApi
import com.dravebex.client.android.data.remote.api.UserApi
import com.dravebex.client.android.data.remote.dataOrNull
import com.dravebex.client.android.data.remote.dataOrThrow
import com.dravebex.client.android.data.remote.jsonArrayOf
import com.dravebex.client.android.ui.fishing.ImagePickerUtil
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

class CompetitionDetailViewModel @Inject constructor(
    private val shopEntryApi: ShopEntryApi,
    private val commonApi: CommonApi,
    private val communityApi: CommunityApi,
    private val userApi: UserApi,
) : ViewModel() {

    private val _ui = MutableStateFlow(CompetitionDetailUi())
    val ui: StateFlow<CompetitionDetailUi> = _ui.asStateFlow()

    /**
     * Empty until load runs; report does nothing while it is blank.
     */
    private var competitionId = ""

    fun load(id: String) {
        competitionId = id
        viewModelScope.launch {
            // A null payload still counts as success: competition becomes null, images empty and
            // the address an empty string.
            val result = runCatching { shopEntryApi.competitionDetail(id).dataOrNull() }
            result.onSuccess { c ->
                val images = c?.image_urls?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() } ?: emptyList()
                // Null parts are skipped, so a competition with only province "P" and city "C"
                // shows "P C".
                val addr = listOfNotNull(c?.province_name, c?.city_name, c?.area_name, c?.street_name, c?.detail_address)
                    .joinToString(" ")
                _ui.update { it.copy(loading = false, competition = c, images = images, addressText = addr) }
            }.onFailure {
                _ui.update { it.copy(loading = false) }
            }
        }
        // These start right away and do not wait for the detail request, so their results may
        // arrive in any order.
        loadComments(id)
        loadMentions()
    }

    fun toggleLike() {
        val comp = _ui.value.competition ?: return
        // A null liked counts as not liked: liked null with like_count 5 becomes liked true with
        // 6.
        val nextLiked = !(comp.liked ?: false)
        val nextCount = (comp.like_count ?: 0) + if (nextLiked) 1 else -1
        // Optimistic update; the previous state is restored if the request fails
        _ui.update { it.copy(competition = comp.copy(liked = nextLiked, like_count = nextCount)) }
        viewModelScope.launch {
            // check turns a non-200 code into an exception, so rejected requests and network
            // errors both roll back to comp, the snapshot taken before the toggle.
            runCatching { check(shopEntryApi.toggleCompetitionLike(comp.id).code == 200) }
                .onFailure { _ui.update { it.copy(competition = comp) } }
        }
    }

    fun toggleFavorite() {
        val comp = _ui.value.competition ?: return
        val nextFavorited = !(comp.favorited ?: false)
        val nextCount = (comp.favorite_count ?: 0) + if (nextFavorited) 1 else -1
        _ui.update { it.copy(competition = comp.copy(favorited = nextFavorited, favorite_count = nextCount)) }
        viewModelScope.launch {
            // Same optimistic scheme as toggleLike, applied to the favorite fields.
            runCatching { check(shopEntryApi.toggleCompetitionFavorite(comp.id).code == 200) }
                .onFailure { _ui.update { it.copy(competition = comp) } }
        }
    }

    fun report(violationType: String, reportReason: String, description: String, onDone: () -> Unit) {
        val id = competitionId
        // With no id loaded, nothing is sent and onDone is never called.
        if (id.isBlank()) return
        viewModelScope.launch {
            runCatching {
                // onDone runs only when the request succeeds with code 200; any failure is dropped
                // without feedback.
                userApi.submitReport(mapOf(
                    "report_type" to "competition",
                    "target_type" to "competition",
                    "target_id" to id,
                    "reported_id" to "",
                    "violation_type" to violationType,
                    "report_reason" to reportReason,
                    "description" to description,
                )).also { check(it.code == 200) }
            }.onSuccess { onDone() }
        }
    }

    /**
     * Fetches one page of up to 50 members; a failed request leaves mentionUsers as it was, while
     * a null payload clears it.
     */
    private fun loadMentions() = viewModelScope.launch {
        val result = runCatching {
            communityApi.anglers(mapOf("type" to "member", "page_num" to "1", "page_size" to "50"))
                .dataOrNull()?.records?.map {
                    MentionUser(id = it.id, name = it.nickName, avatar = it.avatarUrl)
                }
        }
        result.onSuccess { mentions ->
            _ui.update { it.copy(mentionUsers = mentions ?: emptyList()) }
        }
    }

    /**
     * Only the first 20 top-level comments are fetched; the parent_id value is sent exactly as
     * written.
     */
    fun loadComments(id: String) = viewModelScope.launch {
        runCatching {
            shopEntryApi.competitionComments(id, mapOf("page_num" to "1", "page_size" to "20", "parent_id" to "#NULL#"))
                .dataOrNull()
        }.onSuccess { page ->
            // The total comes from the server's page count, not from the records returned.
            _ui.update { state -> state.copy(comments = page?.records ?: emptyList(), commentTotal = page?.total ?: 0) }
        }
    }

    /**
     * Returns the replies to the caller rather than storing them in the state; pages hold 10
     * replies each.
     */
    suspend fun loadReplies(parentId: String, page: Int): List<CommentNode> = runCatching {
        shopEntryApi.commentReplies(parentId, page, 10).dataOrNull()?.records?.map {
            val node = it.toNode()
            // replyToName is set only when the reply answers another reply rather than parentId
            // itself, and is taken from parentInfo's nickName.
            val replyToName = if (it.parent_id != parentId) it.parentInfo?.get("nickName") else null
            node.copy(replyToName = replyToName)
        }
    }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: emptyList()

    /**
     * id defaults to the competition passed to load.
     */
    fun addComment(context: Context, id: String = competitionId, content: String = "", voiceUri: Uri? = null, voiceDuration: Int = 0, imageUris: List<Uri> = emptyList(), mentionedUserIds: List<String> = emptyList(), parentId: String? = null) = viewModelScope.launch {
        Log.d("CompetitionComment", "addComment start: content=$content images=${imageUris.size} voice=${voiceUri != null}")
        val result = runCatching {
            // A failed voice upload aborts the whole comment, because dataOrThrow throws inside
            // the outer runCatching.
            val voiceUrl = if (voiceUri != null) {
                val file = ImagePickerUtil.uriToFile(context, voiceUri)
                val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("audio/*".toMediaTypeOrNull()))
                try {
                    commonApi.upload(part, "competition".toRequestBody("text/plain".toMediaTypeOrNull())).dataOrThrow().url.also {
                        Log.d("CompetitionComment", "voice uploaded: $it")
                    }
                } finally { file.delete() }
            } else {
                null
            }
            // Each image is uploaded on its own; failed ones are logged and left out, and the
            // comment still posts with the rest.
            val imageUrls = imageUris.mapNotNull { uri ->
                runCatching { ImagePickerUtil.upload(context, commonApi, uri, "competition") }.onSuccess {
                    Log.d("CompetitionComment", "image uploaded: $it")
                }.onFailure {
                    Log.e("CompetitionComment", "image upload failed: ${it.message}", it)
                }.getOrNull()
            }
            Log.d("CompetitionComment", "posting comment images=${imageUrls.size}")
            val resp = shopEntryApi.addCompetitionComment(id, CommentBody(
                content = content,
                voice_url = voiceUrl,
                voice_duration = voiceDuration,
                images = imageUrls.takeIf { it.isNotEmpty() }?.let { jsonArrayOf(it) },
                mentioned_user_ids = mentionedUserIds.takeIf { it.isNotEmpty() }?.let { jsonArrayOf(it) },
                parent_id = parentId,
            ))
            // Throwing here routes a rejected post to the failure branch and its toast.
            if (resp.code != 200) throw IllegalStateException("评论提交失败: ${resp.message}")
        }
        result.onSuccess {
            Log.d("CompetitionComment", "addComment success")
            // Reloads with the id the comment was posted to, which may differ from competitionId.
            loadComments(id)
        }.onFailure {
            Log.e("CompetitionComment", "addComment failed: ${it.message}", it)
            // The toast text is the exception message, which for a rejected post includes the
            // server's message.
            Toast.makeText(context, "评论发送失败：${it.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
